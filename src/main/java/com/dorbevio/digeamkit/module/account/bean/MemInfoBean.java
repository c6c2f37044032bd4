/*
 * Plain holder for one member record. DorbeVioKit.mMemInfoBean keeps the current one, and
 * AccountFragment and CsFragment read its DorbevioUID after checking the bean for null. No
 * serialVersionUID is declared, so the runtime derives one from the class, and changing the fields
 * changes it.
 */
package com.dorbevio.digeamkit.module.account.bean;

import java.io.Serializable;

/**
 * The member record of getMemInfo.
 */
public class MemInfoBean implements Serializable {
    /**
     * AccountFragment shows a null DorbevioUID as "", while CsFragment puts it into the record
     * query as it is.
     */
    private String DorbevioUID;
    private String PrimaryUID;
    /**
     * These two ints read 0 when never set, so an absent value cannot be told apart from an
     * explicit 0.
     */
    private int is_bound_uid;
    private int is_register;
    private String membership_level;
    private String mobile_number;
    private String email;
    private String birthday;

    public String getDorbevioUID() {
        return DorbevioUID;
    }

    public void setDorbevioUID(String dorbevioUID) {
        DorbevioUID = dorbevioUID;
    }

    public String getPrimaryUID() {
        return PrimaryUID;
    }

    public void setPrimaryUID(String primaryUID) {
        PrimaryUID = primaryUID;
    }

    public int getIs_bound_uid() {
        return is_bound_uid;
    }

    public void setIs_bound_uid(int is_bound_uid) {
        this.is_bound_uid = is_bound_uid;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public String getMembership_level() {
        return membership_level;
    }

    public void setMembership_level(String membership_level) {
        this.membership_level = membership_level;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
