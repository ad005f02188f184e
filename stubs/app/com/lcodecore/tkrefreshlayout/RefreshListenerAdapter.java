// Stand-in for com.lcodecore:tkrefreshlayout's RefreshListenerAdapter (the library is not served
// here): the listener TwinklingRefreshLayout calls; both callbacks do nothing unless overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /**
     * 下拉刷新
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * 上拉加载更多
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
