/*
 * Serializable holder for one game server name and the list of character roles on it; DGKitConfig
 * keeps a list of these objects.
 */
package com.dorbevio.digeamkit.common.bean;

import java.io.Serializable;
import java.util.List;

public class DGKitGameServerBean implements Serializable {
    private static final long serialVersionUID = 3590811311365941994L;
    private String game_server;
    /**
     * Stores the caller's list reference as given by setRoles.
     */
    private List<GameServerRoleBean> roles;

    public String getGame_server() {
        return game_server;
    }

    public List<GameServerRoleBean> getRoles() {
        return roles;
    }

    public void setGame_server(String game_server) {
        this.game_server = game_server;
    }

    public void setRoles(List<GameServerRoleBean> roles) {
        this.roles = roles;
    }
}
