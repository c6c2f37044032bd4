/*
 * Serializable pairing of an ImageType with a file path, used to fill the image list that is shown
 * in a preview dialog. Both fields stay null until set.
 */
package com.dorbevio.digeamkit.common.bean;

import model.ImageType;

import java.io.Serializable;

public class ImageLayoutBean implements Serializable {
    private static final long serialVersionUID = 7747640007713019585L;
    private ImageType imageType;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }
}
