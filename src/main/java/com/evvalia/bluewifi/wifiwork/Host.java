package com.evvalia.bluewifi.wifiwork;

/**
 * 扫描到的一台设备，随扫描记录上报 (fastjson 写成 ip, mac, hostName, local)。
 */
public class Host {

    private String ip;
    /**
     * MAC地址，ARP 表里没有时为 null
     */
    private String mac;
    /**
     * 主机名
     */
    private String hostName;
    /**
     * 是否本机
     */
    private boolean local;

    public Host(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
