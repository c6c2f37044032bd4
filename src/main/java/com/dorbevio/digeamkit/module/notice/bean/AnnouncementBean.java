/*
 * Plain holder for one announcement's title, content, url and open flag. It is Serializable with
 * no declared serialVersionUID, so changing the fields changes the derived one.
 */
package com.dorbevio.digeamkit.module.notice.bean;

import java.io.Serializable;

/**
 * One announcement. open_in_new_tab 0 opens its url inside the kit, any other value in a browser.
 */
public class AnnouncementBean implements Serializable {
    private String title;
    private String content;
    private String url;
    /**
     * An int, so a missing value reads 0, which by the rule above opens the url inside the kit.
     */
    private int open_in_new_tab;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOpen_in_new_tab() {
        return open_in_new_tab;
    }

    public void setOpen_in_new_tab(int open_in_new_tab) {
        this.open_in_new_tab = open_in_new_tab;
    }
}
