/*
 * Serializable wrapper around a list of AnnouncementBean entries, kept as the same list reference
 * that was set and null until then.
 */
package com.dorbevio.digeamkit.module.notice.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {
    private List<AnnouncementBean> ann_list;

    public List<AnnouncementBean> getAnn_list() {
        return ann_list;
    }

    public void setAnn_list(List<AnnouncementBean> ann_list) {
        this.ann_list = ann_list;
    }
}
