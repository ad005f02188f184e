/*
 * Request that updates an md5 record with the new file's local path.
 */
package com.evvalia.bluewifi.bean;

public class UpdateVideoMd5RecordReqBean {
    /**
     * md5记录id
     */
    private int md5RecordId;
    /**
     * 新文件存放的本地路径
     */
    private String newLocalUrl;

    public int getMd5RecordId() {
        return md5RecordId;
    }

    public void setMd5RecordId(int md5RecordId) {
        this.md5RecordId = md5RecordId;
    }

    public String getNewLocalUrl() {
        return newLocalUrl;
    }

    /**
     * Trims surrounding whitespace before storing; a null argument stays null and does not throw.
     */
    public void setNewLocalUrl(String newLocalUrl) {
        this.newLocalUrl = newLocalUrl == null ? null : newLocalUrl.trim();
    }
}
