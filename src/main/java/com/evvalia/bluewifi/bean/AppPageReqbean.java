package com.evvalia.bluewifi.bean;

/**
 * 分页查询
 */
public class AppPageReqbean {
    //当前页码，从1开始
    private int currentPageNo;
    //每页条数
    private int pageSize;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
