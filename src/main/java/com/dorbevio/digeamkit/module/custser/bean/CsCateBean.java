/*
 * Serializable holder for a list of CsCateListBean entries, each pairing an id with a
 * categories_title; the setter stores the list it is given.
 */
package com.dorbevio.digeamkit.module.custser.bean;

import java.io.Serializable;
import java.util.List;

public class CsCateBean implements Serializable {

    private List<CsCateListBean> cateLists;

    public List<CsCateListBean> getCateLists() {
        return cateLists;
    }

    public void setCateLists(List<CsCateListBean> cateLists) {
        this.cateLists = cateLists;
    }
}
