/*
 * Describes one device found by a network scan: its analysis text, host name, IPv4 address, MAC
 * address, MAC vendor, brand, danger level, radar marker flag and distance from the center. Each
 * field is read and written through its own getter and setter, with no checks.
 */
package com.evvalia.bluewifi.bean;

public class ScanDeviceAnalyzeRespBean {
    /**
     * Values expected in dangerLevel, from danger through warn and normal to unknown; the setter
     * does not reject other strings.
     */
    public  static  final  String danger="danger";
    public  static  final  String warn="warn";
    public  static  final  String normal="normal";
    public  static  final  String unknown="unknown";

    //分析结果
    private String slogon;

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

    /**
     * 雷达内标志黄色点
     */
    private boolean local;

    /**
     * 距离中心
     */
    private Float distance;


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
     * The boolean getter is named isLocal, so bean tools see the property as local; true marks the
     * yellow point on the radar.
     */
    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Boxed Float, so a device with no distance set returns null rather than 0.
     */
    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }
}
