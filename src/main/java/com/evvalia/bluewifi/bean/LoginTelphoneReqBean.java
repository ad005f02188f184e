package com.evvalia.bluewifi.bean;

/**
 * 手机号验证码登录: the phone number and SMS code, with the app's package, channel and version.
 */
public class LoginTelphoneReqBean extends PackageOffReqBean {
    //手机号
    private String telphone;
    //短信验证码
    private String code;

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
}
