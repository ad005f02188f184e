/*
 * Paged query for a user's scan records, adding a scan type filter to the paging fields inherited
 * from AppPageReqbean.
 */
package com.evvalia.bluewifi.bean;

import com.evvalia.bluewifi.bean.enums.ScanTypeEnum;

/**
 * 扫描用户记录查询
 */
public class UserScanRecordListReqBean extends AppPageReqbean{

    /**
     * 扫描类型
     */
    private ScanTypeEnum scanType;

    public ScanTypeEnum getScanType() {
        return scanType;
    }

    public void setScanType(ScanTypeEnum scanType) {
        this.scanType = scanType;
    }
}
