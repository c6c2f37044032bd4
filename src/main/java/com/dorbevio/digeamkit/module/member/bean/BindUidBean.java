/*
 * Serializable holder for one bound UID string, with a getter and a setter.
 */
package com.dorbevio.digeamkit.module.member.bean;

import java.io.Serializable;

public class BindUidBean implements Serializable {

    private String bind_uid;

    public String getBind_uid() {
        return bind_uid;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }
}
