package com.evvalia.bluewifi.bean;

/**
 * 手机号验证码登录
 */
public class LoginTelphoneReqBean {
    //手机号
    private String telphone;
    //短信验证码
    private String code;
    //包名
    private String pname;
    //渠道名
    private String cname;
    //版本号
    private int versionCode;
    //版本名
    private String versionName;

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
