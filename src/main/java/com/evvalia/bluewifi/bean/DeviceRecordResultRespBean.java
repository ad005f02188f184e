package com.evvalia.bluewifi.bean;

import java.util.List;

/**
 * 扫描记录分析结果
 */
public class DeviceRecordResultRespBean {
    //状态 "1" 显示结果 "2" 需要付费
    private String stateCode;
    //设备列表
    private List<ScanDeviceAnalyzeRespBean> wifiDeviceRespBeanList;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public List<ScanDeviceAnalyzeRespBean> getWifiDeviceRespBeanList() {
        return wifiDeviceRespBeanList;
    }

    public void setWifiDeviceRespBeanList(List<ScanDeviceAnalyzeRespBean> wifiDeviceRespBeanList) {
        this.wifiDeviceRespBeanList = wifiDeviceRespBeanList;
    }
}
