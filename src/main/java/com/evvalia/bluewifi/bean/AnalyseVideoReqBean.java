/*
 * Carries a video scan request: the id of the traffic statistics record it belongs to and the path
 * of the file, both null until set.
 */
package com.evvalia.bluewifi.bean;

/**
 * 视频扫描结果
 */
public class AnalyseVideoReqBean {
    /**
     * 流量统计记录id
     */
    private Integer adRewardRecordId;
    /**
     * 文件路径
     */
    private String urlContent;


    public Integer getAdRewardRecordId() {
        return adRewardRecordId;
    }

    public void setAdRewardRecordId(Integer adRewardRecordId) {
        this.adRewardRecordId = adRewardRecordId;
    }

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }
}
