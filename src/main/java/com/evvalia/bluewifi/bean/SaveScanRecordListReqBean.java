package com.evvalia.bluewifi.bean;

import com.evvalia.bluewifi.bean.enums.ScanTypeEnum;
import com.evvalia.bluewifi.wifiwork.Host;

import java.util.List;

/**
 * 上报扫描记录
 */
public class SaveScanRecordListReqBean {
    //扫描名称(wifi名)
    private String scanName;
    //扫描类型
    private ScanTypeEnum scanType;
    //扫描到的设备
    private List<Host> hostList;

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public ScanTypeEnum getScanType() {
        return scanType;
    }

    public void setScanType(ScanTypeEnum scanType) {
        this.scanType = scanType;
    }

    public List<Host> getHostList() {
        return hostList;
    }

    public void setHostList(List<Host> hostList) {
        this.hostList = hostList;
    }
}
