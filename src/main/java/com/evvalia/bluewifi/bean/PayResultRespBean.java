/*
 * Payment result returned for a pre-order: the order info string and the outTradeNo trade number,
 * both plain strings with getters and setters.
 */
package com.evvalia.bluewifi.bean;

public class PayResultRespBean {
   private String orderInfoStr;
   private String outTradeNo;

    public String getOrderInfoStr() {
        return orderInfoStr;
    }

    public void setOrderInfoStr(String orderInfoStr) {
        this.orderInfoStr = orderInfoStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
