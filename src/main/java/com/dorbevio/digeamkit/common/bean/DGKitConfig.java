/*
 * Mutable settings bag that collects user, game, device and language identifiers plus two flags
 * before being handed to other SDK code. There is no constructor logic or validation: each getter
 * returns exactly what the matching setter last stored, and any field never set stays null
 * (strings, list) or false (flags). Callers must therefore set every value they need before
 * passing the object on.
 */
package com.dorbevio.digeamkit.common.bean;

import java.util.List;

public class DGKitConfig {
    private String userId; // 用户唯一id
    private String userName; // 用户名称
    /**
     * gameAccountId and gameUid carry the same Chinese label but are separate fields with separate
     * accessors; setting one does not fill the other.
     */
    private String gameAccountId; // 游戏账号ID
    private String gameCode; // 游戏代码
    private String appVersionName; // 游戏版本信息
    private String adid; // 用户日志ID
    private String imei; // 设备号
    private String langCode; // 语言代码
    /**
     * Holds the caller's list reference itself, because setGameServerList assigns it directly;
     * later changes to that list show up here.
     */
    private List<DGKitGameServerBean> gameServerList; // 服务器角色数据
    private String gameUid; // 游戏账号ID

    /**
     * Both flags default to false, so logging and the test environment stay off unless a setter
     * turns them on.
     */
    private boolean printLog = false; // 是否打印Log
    /**
     * The field is named isTestEnv, but its accessors are isTestEnv() and setTestEnv().
     */
    private boolean isTestEnv = false; // 是否使用测试环境

    public String getAdid() {
        return adid;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public List<DGKitGameServerBean> getGameServerList() {
        return gameServerList;
    }

    public String getGameUid() {
        return gameUid;
    }

    public String getImei() {
        return imei;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public boolean isTestEnv() {
        return isTestEnv;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGameServerList(List<DGKitGameServerBean> gameServerList) {
        this.gameServerList = gameServerList;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public void setTestEnv(boolean testEnv) {
        isTestEnv = testEnv;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
