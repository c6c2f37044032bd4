/*
 * Serializable description of one featured image: a file name, a url and two int settings,
 * direction_type and open_in_new_tab, which DalteNoBean collects in its featured_img list.
 */
package com.dorbevio.digeamkit.module.dalteno.bean;

import java.io.Serializable;

public class FeaturedImgBean implements Serializable {
    private String file_name;
    private String url;//图片路径
    /**
     * Both int fields read 0 until their setters run.
     */
    private int direction_type;
    private int open_in_new_tab;

    public int getDirection_type() {
        return direction_type;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getOpen_in_new_tab() {
        return open_in_new_tab;
    }

    public String getUrl() {
        return url;
    }

    public void setDirection_type(int direction_type) {
        this.direction_type = direction_type;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setOpen_in_new_tab(int open_in_new_tab) {
        this.open_in_new_tab = open_in_new_tab;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
