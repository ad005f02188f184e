/*
 * Icon item for the video playing area, with the resource id, URL and text all set by the
 * constructor.
 */
package com.evvalia.bluewifi.bean;

//视频播放区域Icon数据
public class VideoIconBean {
    public int iconResId;
    public String iconUrl;
    public String iconText;
    public VideoIconBean(int iconResId,String iconUrl,String iconText){
        this.iconResId=iconResId;
        this.iconUrl=iconUrl;
        this.iconText=iconText;
    }
}
