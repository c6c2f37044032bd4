/*
 * Serializable data holder for a verification code and a count of remaining seconds, exposed
 * through plain getters and setters that apply no validation.
 */
package com.dorbevio.digeamkit.module.member.bean;

import java.io.Serializable;

public class BindCodeBean implements Serializable {

    private int remaining_seconds;

    private String verify_code;

    public int getRemaining_seconds() {
        return remaining_seconds;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setRemaining_seconds(int remaining_seconds) {
        this.remaining_seconds = remaining_seconds;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
