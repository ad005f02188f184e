package com.evvalia.bluewifi.bean;

/**
 * 轮播图
 */
public class SlideBean {
    //图片地址
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
