package com.evvalia.bluewifi.bean;

/**
 * 发送短信验证码
 */
public class MessageCodeReqBean {
    //手机号
    private String telphone;

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
