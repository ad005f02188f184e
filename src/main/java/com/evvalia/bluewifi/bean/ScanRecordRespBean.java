package com.evvalia.bluewifi.bean;

/**
 * 用户扫描记录
 */
public class ScanRecordRespBean {
    //记录id
    private Integer id;
    //扫描名称(wifi名)
    private String scanName;
    //设备数量
    private Integer deviceNumber;
    //创建时间 yyyy-MM-dd HH:mm:ss
    private String createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public Integer getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(Integer deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
