/*
 * Payment pre-order request that adds a per-day mode to the two modes of the Alipay request;
 * payWay picks the mode, and numCount, numMonth or numDay gives the quantity.
 */
package com.evvalia.bluewifi.bean;

public class PayPreOrderReqBean {
    /**
     * Codes for payWay: "1" is per use, "2" is per month and "3" is per day; any int quantity left
     * unset stays 0.
     */
    public static   final String payWay_count="1";
    public static   final String payWay_month="2";
    public static   final String payWay_day="3";
    /**
     * 支付方式（1:按次；2：按月）（3:按天）
     */
    private String payWay;
    /**
     * 支付天数
     */
    private int numDay;
    /**
     * 支付月数
     */
    private int numMonth;
    /**
     * 支付次数
     */
    private int numCount;

    public int getNumDay() {
        return numDay;
    }

    public void setNumDay(int numDay) {
        this.numDay = numDay;
    }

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
