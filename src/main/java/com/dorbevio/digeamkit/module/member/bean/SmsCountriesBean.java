/*
 * Serializable holder for one country entry with a language code and a name, both stored and
 * returned exactly as given.
 */
package com.dorbevio.digeamkit.module.member.bean;

import java.io.Serializable;

public class SmsCountriesBean implements Serializable {

    private String lang_code;
    private String name;

    public String getLang_code() {
        return lang_code;
    }

    public String getName() {
        return name;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
