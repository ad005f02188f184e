/*
 * One row of a user's video query history: record id, how the query was made, the source link, the
 * generated cover image, the local result path and the creation time, all exposed through getters
 * and setters.
 */
package com.evvalia.bluewifi.bean;

public class VideoRecordListRespBean {
    /**
     * Boxed id, null until set.
     */
    private Integer id;

    /**
     * 查询方式（1视频地址；3图形；2：文件）
     */
    private String queryContent;

    /**
     * 原视频链接地址，当查询方式为1的时候有值
     */
    private String queryContentUrl;

    /**
     * 分析生成图片
     */
    private String resultContentCoverurl;

    /**
     * 结果存放的本地路径
     */
    private String resultLocalUrl;

    /**
     * 创建时间
     */
    private String createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Holds the mode code as a String ("1" video link, "2" file, "3" image), so compare it with
     * equals.
     */
    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContentUrl() {
        return queryContentUrl;
    }

    public void setQueryContentUrl(String queryContentUrl) {
        this.queryContentUrl = queryContentUrl;
    }

    public String getResultContentCoverurl() {
        return resultContentCoverurl;
    }

    public void setResultContentCoverurl(String resultContentCoverurl) {
        this.resultContentCoverurl = resultContentCoverurl;
    }

    public String getResultLocalUrl() {
        return resultLocalUrl;
    }

    public void setResultLocalUrl(String resultLocalUrl) {
        this.resultLocalUrl = resultLocalUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The creation time is passed through as text, with no parsing or format check.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
