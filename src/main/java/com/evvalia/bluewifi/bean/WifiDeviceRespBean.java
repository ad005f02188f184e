/*
 * Saves the result for one device found on the connected Wi-Fi: analysis text, host name, IPv4
 * address, MAC address, MAC vendor, brand and danger level, plus a string flag marking the local
 * machine. Fields are plain strings behind getters and setters with no checks.
 */
package com.evvalia.bluewifi.bean;

/**
 * 保存wifi链接扫描结果
 */
public class WifiDeviceRespBean {
    /**
     * Expected dangerLevel values, the same four as in the scan analysis bean.
     */
    public  static  final  String danger="danger";
    public  static  final  String warn="warn";
    public  static  final  String normal="normal";
    public  static  final  String unknown="unknown";
    /**
     * Values for the local field: "1" marks this device as the local machine and "0" any other
     * device; unlike in the scan analysis bean, local here is a String, not a boolean.
     */
    public  static  final  String local_yes="1";
    public  static  final  String local_no="0";

    //分析结果
    private String slogon;
    /**
     * 是否为本地机标志
     */
    private String local;
    /**
     * 主机名
     */
    private String hostName;

    /**
     * IP地址
     */
    private String ipv4;

    /**
     * MAC地址
     */
    private String macAddress;

    /**
     * MAC地址厂商
     */
    private String macCompany;

    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 危险等级
     */
    private String dangerLevel;

    public String getSlogon() {
        return slogon;
    }

    public void setSlogon(String slogon) {
        this.slogon = slogon;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacCompany() {
        return macCompany;
    }

    public void setMacCompany(String macCompany) {
        this.macCompany = macCompany;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDangerLevel() {
        return dangerLevel;
    }

    public void setDangerLevel(String dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    /**
     * The flag is null until set, so compare it against local_yes with equals.
     */
    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
