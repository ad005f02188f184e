/*
 * Lists the user's WiFi scan records in a RecyclerView inside a pull-to-refresh layout, asking for
 * pages of ten. onCreate loads page 1; pulling down resets currentPageNo to 1, clears the adapter
 * and reloads, and pulling up advances currentPageNo and appends the next page. Each request reads
 * currentPageNo when it is sent, and an empty reply steps it back by one, so all paging state
 * lives in that one field.
 */
package com.evvalia.bluewifi.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.Footer.BottomProgressView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.adapter.MyWifiRecordAdapter;
import com.evvalia.bluewifi.bean.ScanRecordRespBean;
import com.evvalia.bluewifi.bean.UserScanRecordListReqBean;
import com.evvalia.bluewifi.bean.enums.ScanTypeEnum;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mywifi_search_record)
public class MyWifiSearchRecordActivity extends BaseFragmentActivity {

    private MyWifiRecordAdapter myWifiRecordAdapter;
    /**
     * Sent as the page size of every request; how many records a page actually holds is up to the
     * server.
     */
    private int pageSize = 10;
    private int currentPageNo = 1;
    @ViewInject(R.id.wifi_RecyclerView)
    private RecyclerView wifi_RecyclerView;
    @ViewInject(R.id.refreshLayout)
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wifi_RecyclerView.setLayoutManager(linearLayoutManager);

        // Starts empty; rows arrive only through addAll in reqHistoryRecordList.
        myWifiRecordAdapter = new MyWifiRecordAdapter(myActivity, new ArrayList<>());
        wifi_RecyclerView.setAdapter(myWifiRecordAdapter);
    }

    @Override
    public void initListener() {
        ProgressLayout headerView=new ProgressLayout(this);
        {
            headerView.setColorSchemeResources(R.color.colorAccent);
            refreshLayout.setHeaderView(headerView);
        }
        BottomProgressView bottomProgressView=new BottomProgressView(this);
        {
            bottomProgressView.setNormalColor(getResources().getColor(R.color.colorAccent));
            bottomProgressView.setAnimatingColor(getResources().getColor(R.color.colorAccent));
            bottomProgressView.setIndicatorId(16);
            refreshLayout.setBottomView(bottomProgressView);
        }
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPageNo = 1;
                        // Cleared before the request so page 1 replaces the list instead of being
                        // appended to the old rows.
                        myWifiRecordAdapter.clear();
                        reqHistoryRecordList();
                        refreshLayout.finishRefreshing();
                    }
                },2000);

            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page counter moves forward before the response is known. An empty
                        // page moves it back, so the next load asks for that page again.
                        currentPageNo = currentPageNo+1;
                        // From page 2, a load asks for page 3; if page 3 comes back empty,
                        // currentPageNo returns to 2 and the next load asks for page 3 again.
                        // finishLoadmore below runs right after sending, not on the reply.
                        reqHistoryRecordList();
                        refreshLayout.finishLoadmore();
                    }
                },2000);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
        // Loads whatever page currentPageNo holds, which is 1 when called from onCreate.
        reqHistoryRecordList();
    }

    private void reqHistoryRecordList() {
        UserScanRecordListReqBean bean = new UserScanRecordListReqBean();
        bean.setScanType(ScanTypeEnum.WIFI);
        bean.setCurrentPageNo(currentPageNo);
        bean.setPageSize(pageSize);
        // The request carries the WIFI scan type plus the current page number and page size.
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Wifibluetooth_RecordList, bean, true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String result) {
                // The list is parsed from dataContent, a member of RequestCallBack, not from the
                // result argument.
                List<ScanRecordRespBean> scanRecordRespBeans = FastJsonUtil.toList(dataContent, ScanRecordRespBean.class);
                if (scanRecordRespBeans != null && scanRecordRespBeans.size() > 0) {
                    myWifiRecordAdapter.addAll(scanRecordRespBeans);
                } else {
                    // A null or empty page shows a toast and steps the page counter back;
                    // records already listed are kept.
                    currentPageNo--;
                    toastShow("没有数据了");
                }
            }
        });
    }

}
