/*
 * Serializable pair of a string id and a categories_title, used as the element type of
 * CsCateBean's list; both fields stay null until their setters run.
 */
package com.dorbevio.digeamkit.module.custser.bean;

import java.io.Serializable;

public class CsCateListBean implements Serializable {
    private String categories_title;
    private String id;

    public String getCategories_title() {
        return categories_title;
    }

    public String getId() {
        return id;
    }

    public void setCategories_title(String categories_title) {
        this.categories_title = categories_title;
    }

    public void setId(String id) {
        this.id = id;
    }
}
