/*
 * Request creating an md5 record for a watermark-removal job: the traffic record id, the source
 * file's path and md5, and the new file's md5 and path.
 */
package com.evvalia.bluewifi.bean;

/**
 * 创建视频去水印md5
 */
public class VideoMd5RecordSaveReqBean {
    /**
     * 流量统计记录id
     */
    private Integer adRewardRecordId;
    /**
     * 源本地路径
     */
    private String oldLocalUrl;
    /**
     * 源md5
     */
    private String oldMd5Str;
    /**
     * 新md5
     */
    private String newMd5Str;
    /**
     * 新文件存放的本地路径
     */
    private String newLocalUrl;

    /**
     * Boxed Integer, so it is null until set; unlike the string setters, this one does not trim.
     */
    public Integer getAdRewardRecordId() {
        return adRewardRecordId;
    }

    public void setAdRewardRecordId(Integer adRewardRecordId) {
        this.adRewardRecordId = adRewardRecordId;
    }

    public String getOldLocalUrl() {
        return oldLocalUrl;
    }

    /**
     * Each of the four string setters trims surrounding whitespace before storing, so "abc \n" is
     * stored as "abc"; null is kept as null.
     */
    public void setOldLocalUrl(String oldLocalUrl) {
        this.oldLocalUrl = oldLocalUrl == null ? null : oldLocalUrl.trim();
    }

    public String getOldMd5Str() {
        return oldMd5Str;
    }

    public void setOldMd5Str(String oldMd5Str) {
        this.oldMd5Str = oldMd5Str == null ? null : oldMd5Str.trim();
    }

    public String getNewMd5Str() {
        return newMd5Str;
    }

    public void setNewMd5Str(String newMd5Str) {
        this.newMd5Str = newMd5Str == null ? null : newMd5Str.trim();
    }

    public String getNewLocalUrl() {
        return newLocalUrl;
    }

    public void setNewLocalUrl(String newLocalUrl) {
        this.newLocalUrl = newLocalUrl == null ? null : newLocalUrl.trim();
    }
}
