/*
 * Serializable wrapper whose history list holds CsRecordBean entries; the list is null until
 * setHistory stores one, and the serialVersionUID is fixed.
 */
package com.dorbevio.digeamkit.module.custser.bean;

import java.io.Serializable;
import java.util.List;

public class CsRecordListBean implements Serializable {
    private List<CsRecordBean> history;

    private static final long serialVersionUID = 9070301868374823701L;

    public List<CsRecordBean> getHistory() {
        return history;
    }

    public void setHistory(List<CsRecordBean> history) {
        this.history = history;
    }
}
