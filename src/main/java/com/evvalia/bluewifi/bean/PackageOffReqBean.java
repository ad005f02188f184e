package com.evvalia.bluewifi.bean;

/**
 * 应用版本与上下架状态查询
 */
public class PackageOffReqBean {
    //包名
    private String pname;
    //渠道名
    private String cname;
    //版本号
    private int versionCode;
    //版本名
    private String versionName;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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
}
