/*
 * Response listing the Huawei ad slot ids for the splash, banner and reward ads, plus a flag
 * saying whether the reward ad comes from Huawei. All fields are plain strings with getters and
 * setters.
 */
package com.evvalia.bluewifi.bean;

public class HuaweiAdListRespBean {
    /**
     * Values for huaweiRewardUseFlag: "1" means the Huawei reward ad is used, and "0" means it is
     * not.
     */
    public  static  final  String USE_YES="1";
    public  static  final  String USE_NO="0";
    /**
     * Ad slot id for the splash ad; the two fields after it hold the banner and reward slot ids.
     */
    private String huaweiSplashAdid;

    private String huaweiBannerAdid;

    private String huaweiRewardAdid;
    /**
     * 激励是否为华为激励
     */
    private String huaweiRewardUseFlag;

    public String getHuaweiSplashAdid() {
        return huaweiSplashAdid;
    }

    public void setHuaweiSplashAdid(String huaweiSplashAdid) {
        this.huaweiSplashAdid = huaweiSplashAdid;
    }

    public String getHuaweiBannerAdid() {
        return huaweiBannerAdid;
    }

    public void setHuaweiBannerAdid(String huaweiBannerAdid) {
        this.huaweiBannerAdid = huaweiBannerAdid;
    }

    public String getHuaweiRewardAdid() {
        return huaweiRewardAdid;
    }

    public void setHuaweiRewardAdid(String huaweiRewardAdid) {
        this.huaweiRewardAdid = huaweiRewardAdid;
    }

    public String getHuaweiRewardUseFlag() {
        return huaweiRewardUseFlag;
    }

    public void setHuaweiRewardUseFlag(String huaweiRewardUseFlag) {
        this.huaweiRewardUseFlag = huaweiRewardUseFlag;
    }
}
