/*
 * One VIP price row billed per use: the use count, a description, and the average and total price
 * as strings, ordered by numCount.
 */
package com.evvalia.bluewifi.bean;

/**
 * VIP按次收费行返回数据
 */
public class VipPayWayNumberBean implements Comparable<VipPayWayNumberBean> {
    private int numCount;
    private String desrction;
    private String moneyAverage;
    private String moneyTotal;

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getMoneyAverage() {
        return moneyAverage;
    }

    public void setMoneyAverage(String moneyAverage) {
        this.moneyAverage = moneyAverage;
    }

    public String getDesrction() {
        return desrction;
    }

    public void setDesrction(String desrction) {
        this.desrction = desrction;
    }

    /**
     * Returns 1, -1 or 0 by numCount alone; for example, a 5-use row against a 20-use row gives
     * -1. Rows with equal numCount compare as 0 even when their prices differ, and a null argument
     * throws NullPointerException.
     */
    @Override
    public int compareTo(VipPayWayNumberBean o) {
        if (this.numCount>o.getNumCount()){
            return 1;
        }else if (this.numCount<o.getNumCount()){
            return -1;
        }else {
            return 0;
        }
    }
}
