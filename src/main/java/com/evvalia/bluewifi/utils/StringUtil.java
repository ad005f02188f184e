/*
 * Small string helpers. A blank check treats null or whitespace-only text as empty. Two price
 * formatters parse a string to a double and print it with two decimals or none, returning "" when
 * parsing fails. A time formatter turns a count of seconds into mm:ss or hh:mm:ss.
 */
package com.evvalia.bluewifi.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class StringUtil {

    /***
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String in) {
        if (in == null || in.trim().equals(""))
            return true;
        else
            return false;
    }


    /**
     * 获取字符串的2位小数的价格 示例: 0.111 返回的是 0.11
     */
    public static String get2price(String money) {

        try {

            // Prints exactly two decimals and at least one integer digit, rounding half-even by
            // default. For example, "0.125" gives "0.12" and "5" gives "5.00".
            DecimalFormat df = new DecimalFormat("######0.00");
            Double totalg = Double.valueOf(money);
            return df.format(totalg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取不带小数的价格 示例: 0.111 返回的是 0
     */
    public static String get2nopointprice(String money) {

        try {

            // Rounds half-even to a whole number, so "2.5" gives "2" and "1.5" gives "2".
            DecimalFormat df = new DecimalFormat("#0");
            Double totalg = Double.valueOf(money);
            return df.format(totalg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化时间 单位为秒, 返回 时分秒
     */
    public static String formatSeconds(long time){
        String yTime;
        if(time<=0){
            yTime = "00:00";
        }else if(time<60){
            yTime = String.format(Locale.getDefault(),"00:%02d",time%60);
        }else if(time<3600){
            yTime = String.format(Locale.getDefault(),"%02d:%02d",time/60,time%60);
        }else{
            // Hours are not capped at 24. For example, 3725 gives 3725/3600 = 1, 125/60 = 2 and 5,
            // so "01:02:05".
            yTime = String.format(Locale.getDefault(),"%02d:%02d:%02d",time/3600,time%3600/60,time%60);
        }
        return yTime;
    }



}
