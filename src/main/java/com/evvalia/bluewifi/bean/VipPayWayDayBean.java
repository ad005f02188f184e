/*
 * One VIP price row billed by day: the day count, a description, and the average and total price
 * as strings, ordered by numDay.
 */
package com.evvalia.bluewifi.bean;

/**
 * VIP按天收费行返回数据
 */
public class VipPayWayDayBean implements Comparable<VipPayWayDayBean> {
    private int numDay;
    private String desrction;
    private String moneyAverage;
    private String moneyTotal;

    public int getNumDay() {
        return numDay;
    }

    public void setNumDay(int numDay) {
        this.numDay = numDay;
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
     * Returns 1, -1 or 0 by numDay alone; for example, a 7-day row against a 30-day row gives -1.
     * Rows with equal numDay compare as 0 even when their prices differ, and a null argument
     * throws NullPointerException.
     */
    @Override
    public int compareTo(VipPayWayDayBean vipPayWayDayBean) {
        if (this.numDay>vipPayWayDayBean.getNumDay()){
            return 1;
        }else if (this.numDay<vipPayWayDayBean.getNumDay()){
            return -1;
        }else {
            return 0;
        }
    }
}
