package com.dorbevio.digeamkit.common.bean;

import java.io.Serializable;

/**
 * One option of a bottom sheet: the id that is sent and the name that is shown.
 */
public class BottomSheetBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
