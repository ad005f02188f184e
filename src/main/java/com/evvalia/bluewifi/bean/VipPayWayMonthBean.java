/*
 * One VIP price row billed by month: the month count, a description, and the average and total
 * price as strings, ordered by numMonth.
 */
package com.evvalia.bluewifi.bean;

/**
 * VIP按月收费行返回数据
 */
public class VipPayWayMonthBean implements Comparable<VipPayWayMonthBean>{
    private int numMonth;
    private String desrction;
    private String moneyAverage;
    private String moneyTotal;

    public int getNumMonth() {
        return numMonth;
    }

    public void setNumMonth(int numMonth) {
        this.numMonth = numMonth;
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
     * Returns 1, -1 or 0 by numMonth alone; for example, a 3-month row against a 12-month row
     * gives -1. Rows with equal numMonth compare as 0 even when their prices differ, and a null
     * argument throws NullPointerException.
     */
    @Override
    public int compareTo(VipPayWayMonthBean o) {
        if (this.numMonth>o.getNumMonth()){
            return 1;
        }else if (this.numMonth<o.getNumMonth()){
            return -1;
        }else {
            return 0;
        }
    }
}
