/*
 * Watermark history item: the video's cover image URL, its time text and its URL.
 */
package com.evvalia.bluewifi.bean;

//水印历史记录
public class WaterRecordBean  {
    public String videoImgUrl;
    public String videoTime;
    public String videoUrl;
}
