/*
 * Serializable value holder for one country entry, pairing Chinese and English display names with
 * a country code. All three fields are set together by the constructor and can be replaced one by
 * one with the setters. No serialVersionUID is declared, so Java derives one from the class shape,
 * and adding or changing fields changes it.
 */
package com.dorbevio.digeamkit.common.bean;

import java.io.Serializable;

public class CountryCodeBean implements Serializable {

    private String ChineseName; // 中文名
    private String EnglishName; // 英文名
    private String countryCode; // 国家代码
    /**
     * Values are stored as given; null is not checked.
     */
    public CountryCodeBean(String ChineseName, String EnglishName,
                           String countryCode) {
        super();
        this.ChineseName = ChineseName;
        this.EnglishName = EnglishName;
        this.countryCode = countryCode;
    }
    public String getChineseName() {
        return ChineseName;
    }
    public String getCountryCode() {
        return countryCode;
    }
    public String getEnglishName() {
        return EnglishName;
    }
    public void setChineseName(String chineseName) {
        ChineseName = chineseName;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

}
