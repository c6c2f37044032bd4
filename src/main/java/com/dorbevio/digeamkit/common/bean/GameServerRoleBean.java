/*
 * Serializable record of a single game character: a display name, an int level and a role id
 * string. Instances sit in the roles list of DGKitGameServerBean. Level defaults to 0 and the
 * strings stay null until set.
 */
package com.dorbevio.digeamkit.common.bean;

import java.io.Serializable;

public class GameServerRoleBean implements Serializable {
    private static final long serialVersionUID = 8015102067738896901L;
    private String char_name;
    private int level;
    private String role_id;

    public String getChar_name() {
        return char_name;
    }

    public int getLevel() {
        return level;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setChar_name(String char_name) {
        this.char_name = char_name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
