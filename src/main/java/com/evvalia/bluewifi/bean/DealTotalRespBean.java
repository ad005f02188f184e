/*
 * Response holding one int, the number of scan records the site has handled; it defaults to 0.
 */
package com.evvalia.bluewifi.bean;

public class DealTotalRespBean {
    /**
     * 网站处理扫描记录数
     */
    private int dealTotal;

    public int getDealTotal() {
        return dealTotal;
    }

    public void setDealTotal(int dealTotal) {
        this.dealTotal = dealTotal;
    }
}
