/*
 * Serializable wrapper around a featured_img list of FeaturedImgBean entries, null until
 * setFeatured_img stores a list.
 */
package com.dorbevio.digeamkit.module.dalteno.bean;

import java.io.Serializable;
import java.util.List;

public class DalteNoBean implements Serializable {

    private List<FeaturedImgBean> featured_img;

    public List<FeaturedImgBean> getFeatured_img() {
        return featured_img;
    }

    public void setFeatured_img(List<FeaturedImgBean> featured_img) {
        this.featured_img = featured_img;
    }
}
