/*
 * Holds the parameters of an Alipay pre-order request: the payment mode plus a month count or a
 * use count, read and written through plain getters and setters.
 */
package com.evvalia.bluewifi.bean;

public class AlipayPreOrderReqBean {
    /**
     * Codes for payWay: "1" pays per use with numCount, and "2" pays by month with numMonth.
     */
    public static   final String payWay_count="1";
    public static   final String payWay_month="2";
    /**
     * 支付方式（1:按次；2：按月）
     */
    private String payWay;
    /**
     * 支付月数
     */
    private int numMonth;
    /**
     * 支付次数
     */
    private int numCount;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getNumMonth() {
        return numMonth;
    }

    public void setNumMonth(int numMonth) {
        this.numMonth = numMonth;
    }

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }
}
