/*
 * Feedback request carrying one string whose characters mark which of the listed feedback items
 * the user picked.
 */
package com.evvalia.bluewifi.bean;

/**
 * 创建用户意见反馈记录;
 * 根据网站的意见反馈说明中的标题和内容，来按条件区分内容
 */
public class FeedbackInfoReqBean {
    /**
     * 意见反馈：
     *字符串，类型字符格式：如  0010，表示选择第三项里面的"手机WIFI的使用说明"
     *
     */
    private String desrc;

    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }
}
