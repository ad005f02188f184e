package com.evvalia.bluewifi.bean;

/**
 * 应用版本与上下架状态返回
 */
public class PackageOffRespBean {
    //上下架状态 "1" 隐藏付费相关内容
    private String offstatus;
    //支付选择开关 "0" "1" "2"
    private String choosePayStatus;
    //最新版本号
    private int versionCode;
    //最新版本名
    private String versionName;
    //安装包下载地址
    private String apkUrl;

    public String getOffstatus() {
        return offstatus;
    }

    public void setOffstatus(String offstatus) {
        this.offstatus = offstatus;
    }

    public String getChoosePayStatus() {
        return choosePayStatus;
    }

    public void setChoosePayStatus(String choosePayStatus) {
        this.choosePayStatus = choosePayStatus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
