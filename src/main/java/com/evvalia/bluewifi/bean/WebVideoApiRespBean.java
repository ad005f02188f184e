package com.evvalia.bluewifi.bean;

/**
 * 视频应用图标
 */
public class WebVideoApiRespBean {
    //应用名称
    private String appName;
    //应用图标地址
    private String appLogoUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }
}
