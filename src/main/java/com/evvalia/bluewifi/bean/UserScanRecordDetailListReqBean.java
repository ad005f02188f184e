/*
 * Request naming one scan record by id so its detail list can be fetched; the boxed id is null
 * until set.
 */
package com.evvalia.bluewifi.bean;

/**
 * 请求扫描结果分析
 */
public class UserScanRecordDetailListReqBean {
    /**
     * 记录id
     */
    private Integer scanRecordId;

    public Integer getScanRecordId() {
        return scanRecordId;
    }

    public void setScanRecordId(Integer scanRecordId) {
        this.scanRecordId = scanRecordId;
    }
}
