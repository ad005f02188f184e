/*
 * Request recording where an uploaded video's result was stored: the upload record id as a
 * primitive int, which defaults to 0, and the local path string.
 */
package com.evvalia.bluewifi.bean;

/**
 * 修改上传服务器的返回结果
 */
public class UpdateLocalpathReqBean {
    /**
     * 上传记录id
     */
    private  int videoRecordId;
    /**
     * 存放的本地路径
     */
    private String resultLocalUrl;

    public int getVideoRecordId() {
        return videoRecordId;
    }

    public void setVideoRecordId(int videoRecordId) {
        this.videoRecordId = videoRecordId;
    }

    public String getResultLocalUrl() {
        return resultLocalUrl;
    }

    public void setResultLocalUrl(String resultLocalUrl) {
        this.resultLocalUrl = resultLocalUrl;
    }
}
