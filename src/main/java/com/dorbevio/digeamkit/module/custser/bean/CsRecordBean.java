/*
 * Serializable record with an int id and six string fields: category_name, device_type, send_time,
 * content, stage and reply_content. Each field is read and written only through its getter and
 * setter, and CsRecordListBean carries these records in its history list.
 */
package com.dorbevio.digeamkit.module.custser.bean;

import java.io.Serializable;

public class CsRecordBean implements Serializable {
    /**
     * Reads 0 until setId is called, while the string fields read null.
     */
    private int id;
    private String category_name;
    private String device_type;
    private String send_time;
    private String content;
    private String stage;
    private String reply_content;
    /**
     * Declared explicitly so Java serialization does not compute the id from the class shape;
     * editing the fields leaves this value unchanged.
     */
    private static final long serialVersionUID = 7208922318703577039L;

    public String getCategory_name() {
        return category_name;
    }

    public String getContent() {
        return content;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getId() {
        return id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getStage() {
        return stage;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }
}
