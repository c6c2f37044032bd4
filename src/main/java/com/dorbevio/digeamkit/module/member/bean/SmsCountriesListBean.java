/*
 * Serializable wrapper around a list of SmsCountriesBean entries; the list is stored and returned
 * as the same reference and is null until set.
 */
package com.dorbevio.digeamkit.module.member.bean;

import java.io.Serializable;
import java.util.List;

public class SmsCountriesListBean implements Serializable {

    private List<SmsCountriesBean> countries;

    public List<SmsCountriesBean> getCountries() {
        return countries;
    }

    public void setCountries(List<SmsCountriesBean> countries) {
        this.countries = countries;
    }
}
