/*
 * Serializable snapshot of SDK and app metadata: game code, SDK version level, app version, build
 * time, an active flag, a mobile OS value and a screen direction setting. The accessors are plain
 * get/set pairs named after the snake_case fields. No serialVersionUID is declared.
 */
package com.dorbevio.digeamkit.common.bean;

import java.io.Serializable;

public class SDKInfoBean implements Serializable {
    private String game_code;
    private String sdk_version_level;
    private String app_version;
    private String build_time;
    /**
     * Int fields default to 0 when never set, so a bean built without a setter call reads as
     * is_active 0.
     */
    private int is_active; // Sdk是否啟用
    private int mobile_os;
    private int direction_type; // 游戏横竖屏设定

    public String getApp_version() {
        return app_version;
    }

    public String getBuild_time() {
        return build_time;
    }

    public int getDirection_type() {
        return direction_type;
    }

    public String getGame_code() {
        return game_code;
    }

    public int getIs_active() {
        return is_active;
    }

    public int getMobile_os() {
        return mobile_os;
    }

    public String getSdk_version_level() {
        return sdk_version_level;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBuild_time(String build_time) {
        this.build_time = build_time;
    }

    public void setDirection_type(int direction_type) {
        this.direction_type = direction_type;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public void setMobile_os(int mobile_os) {
        this.mobile_os = mobile_os;
    }

    public void setSdk_version_level(String sdk_version_level) {
        this.sdk_version_level = sdk_version_level;
    }
}
