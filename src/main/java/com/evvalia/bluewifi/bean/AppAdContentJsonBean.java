/*
 * Public-field holder for the app's ad settings: the picture, the link and a display flag for each
 * of the launch-page, home-page insert and bottom banner ads.
 */
package com.evvalia.bluewifi.bean;

public class AppAdContentJsonBean {
    /**
     * Values expected in the three display fields: "1" means shown and "0" means not shown.
     */
    public static final String display_yes="1";
    public static final String display_no="0";
    /**
     * 启动页广告图
     */
    public String indexAdPicUrl;
    /**
     * 启动页广告链接地址
     */
    public String indexAdUrl;
    /**
     * 启动页是否显示
     */
    public String indexAdDisplay;

    /**
     * 首页插入广告
     */
    public String insertAdPicUrl;
    /**
     * 首页广告链接地址
     */
    public  String insertAdUrl;
    /**
     * 首页广告图是否显示
     */
    public  String insertAdDisplay;

    /**
     * 首页底部绚幅广告
     */
    public  String bannerAdPicUrl;
    /**
     * 首页底部绚幅广告页面链接
     */
    public  String bannerAdUrl;
    /**
     * 首页底部绚幅广告是否显示
     */
    public  String bannerAdDisplay;
}
