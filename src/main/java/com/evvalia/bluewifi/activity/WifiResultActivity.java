/*
 * 探测设备结果列表: lists the devices found in one scan record, grouped by risk, with a count per group.
 * initView sets up the RecyclerView with an empty adapter, then reads scanRecordId and busType
 * from the intent. "REALTIME" loads the analysis list for that record and "HISTORY" loads the
 * stored detail list. Both paths clear the adapter, skip the request for id 0, and pass results
 * through listSort, which reorders them and writes the four summary views. Pull-to-refresh and
 * load-more only close their indicators and do not reload anything.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.Footer.BottomProgressView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.adapter.WifiResultAdapter;
import com.evvalia.bluewifi.bean.AnalyzeScanRecordListReqBean;
import com.evvalia.bluewifi.bean.DeviceRecordResultRespBean;
import com.evvalia.bluewifi.bean.ScanDeviceAnalyzeRespBean;
import com.evvalia.bluewifi.bean.UserScanRecordDetailListReqBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 探测设备结果列表
 */
@ContentView(R.layout.activity_wifi_result)
public class WifiResultActivity extends BaseFragmentActivity {

  private WifiResultAdapter wifiResultAdapter;

  @ViewInject(R.id.wifi_RecyclerView)
  private RecyclerView wifi_RecyclerView;

  @ViewInject(R.id.warnResult_textView)
  private TextView warnResult_textView;

  @ViewInject(R.id.normalResult_textView)
  private TextView normalResult_textView;

  @ViewInject(R.id.dangerResult_textView)
  private TextView dangerResult_textView;


  @ViewInject(R.id.hostSize_textView)
  private TextView hostSize_textView;

  @ViewInject(R.id.refreshLayout)
  private TwinklingRefreshLayout refreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    reqData();

  }

  @Override
  public void initView() {

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(RecyclerView.VERTICAL);
    wifi_RecyclerView.setLayoutManager(manager);
    List<ScanDeviceAnalyzeRespBean> deviceWeblistBeans = new ArrayList<>();
    wifiResultAdapter = new WifiResultAdapter(myActivity, deviceWeblistBeans);
    wifi_RecyclerView.setAdapter(wifiResultAdapter);

    // getIntExtra returns 0 when the extra is missing, and boxing that int never yields null, so a
    // missing id shows up as 0 and the loaders below return without sending a request.
    Integer scanRecordId = getIntent().getIntExtra("scanRecordId", 0);
    String busType = getIntent().getStringExtra("busType");

    // Any busType other than these two leaves the list empty and the summary views untouched.
    if (busType.equals("REALTIME")) {
      reqWifiResultList(scanRecordId);
    } else if (busType.equals("HISTORY")) {
      reqWifiResultHistoryList(scanRecordId);
    }


  }

  @Override
  public void initData() {
  }


  @Override
  public void reqData() {

  }


  @Override
  public void initListener() {

    ProgressLayout headerView = new ProgressLayout(this);
    headerView.setColorSchemeResources(R.color.colorAccent);
    refreshLayout.setHeaderView(headerView);

    BottomProgressView bottomProgressView = new BottomProgressView(this);
    bottomProgressView.setNormalColor(getResources().getColor(R.color.colorAccent));
    bottomProgressView.setAnimatingColor(getResources().getColor(R.color.colorAccent));
    bottomProgressView.setIndicatorId(16);

    refreshLayout.setBottomView(bottomProgressView);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
        // Closes the header right away; pulling down does not fetch the data again.
        refreshLayout.finishRefreshing();
      }

      @Override
      public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore();
      }
    });
  }

  private void reqWifiResultList(Integer scanRecordId) {
    // Clearing before the id check means a 0 id still empties whatever was shown.
    wifiResultAdapter.clear();
    if (scanRecordId == null || scanRecordId == 0) {
      return;
    }
    AnalyzeScanRecordListReqBean analyzeScanRecordListReqBean = new AnalyzeScanRecordListReqBean();
    analyzeScanRecordListReqBean.setScanRecordId(scanRecordId);
    HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.ScanRecord_List, analyzeScanRecordListReqBean, true);
    httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
      @Override
      public void onMySuccess(String response) {
        DeviceRecordResultRespBean deviceRecordResultRespBean = FastJsonUtil.toBean(dataContent, DeviceRecordResultRespBean.class);
        // stateCode "2" opens the payment screen in place of results and "1" shows the list; any
        // other code changes nothing.
        if (deviceRecordResultRespBean.getStateCode().equals("2")) {
          goVipDatePayActivity();
        } else if (deviceRecordResultRespBean.getStateCode().equals("1")) {
          List<ScanDeviceAnalyzeRespBean> deviceWeblistBeans = deviceRecordResultRespBean.getWifiDeviceRespBeanList();
          if (deviceWeblistBeans != null && deviceWeblistBeans.size() > 0) {
            wifiResultAdapter.addAll(listSort(deviceWeblistBeans));
          } else {
            toastShow("没有数据");
          }

        }
      }
    });

  }

  private void reqWifiResultHistoryList(Integer scanRecordId) {
    wifiResultAdapter.clear();

    if (scanRecordId == null || scanRecordId == 0) {
      return;
    }

    UserScanRecordDetailListReqBean userScanRecordResultReqBean = new UserScanRecordDetailListReqBean();
    userScanRecordResultReqBean.setScanRecordId(scanRecordId);
    HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Wifibluetooth_RecordDetail, userScanRecordResultReqBean, true);

    httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
      @Override
      public void onMySuccess(String response) {

        // This endpoint returns a bare device list with no state code, so there is no payment
        // redirect on this path.
        List<ScanDeviceAnalyzeRespBean> scanDeviceAnalyzeRespBeans = FastJsonUtil.toList(dataContent, ScanDeviceAnalyzeRespBean.class);
        if (scanDeviceAnalyzeRespBeans != null && scanDeviceAnalyzeRespBeans.size() > 0) {
          wifiResultAdapter.addAll(listSort(scanDeviceAnalyzeRespBeans));
        } else {
          toastShow("没有数据");
        }


      }
    });

  }

  private void goVipDatePayActivity() {
    animStartActivity(new Intent(this, PayActivity.class));
  }

  /**
   * 按本机、正常、警告、危险、未知排序，并显示各类数量
   */
  private List<ScanDeviceAnalyzeRespBean> listSort(List<ScanDeviceAnalyzeRespBean> deviceBeans) {

    // Sorts devices as local, normal, warn, danger, unknown and shows the counts; for example, 1
    // local, 2 normal, 1 warn, 0 danger and 3 unknown give a normal count of 3, a warning count of
    // 1, a danger count of 3 and a host size of 7. A non-local device whose dangerLevel matches
    // none of the four strings is left out of the list and all counts.
    List<ScanDeviceAnalyzeRespBean> newLists = new ArrayList<>();
    List<ScanDeviceAnalyzeRespBean> localLists = new ArrayList<>();
    List<ScanDeviceAnalyzeRespBean> normalLists = new ArrayList<>();

    List<ScanDeviceAnalyzeRespBean> warningLists = new ArrayList<>();
    List<ScanDeviceAnalyzeRespBean> dangerLists = new ArrayList<>();
    List<ScanDeviceAnalyzeRespBean> unknownLists = new ArrayList<>();

    // A null input gives an empty list, and every count is written as 0.
    if (deviceBeans != null) {

      for (ScanDeviceAnalyzeRespBean deviceBean : deviceBeans) {
        if (deviceBean.isLocal()) {
          localLists.add(deviceBean);
        } else {
          if (deviceBean.getDangerLevel().equals("normal")) {
            normalLists.add(deviceBean);
          } else if (deviceBean.getDangerLevel().equals("warn")) {
            warningLists.add(deviceBean);
          } else if (deviceBean.getDangerLevel().equals("danger")) {
            dangerLists.add(deviceBean);
          } else if (deviceBean.getDangerLevel().equals("unknown")) {
            unknownLists.add(deviceBean);
          }
        }

      }
    }

    newLists.addAll(localLists);
    newLists.addAll(normalLists);
    newLists.addAll(warningLists);
    newLists.addAll(dangerLists);
    newLists.addAll(unknownLists);

    // Local devices are counted as normal in the summary.
    int normalCout = localLists.size() + normalLists.size();

    // Each count is formatted into a string resource and rendered as HTML, so markup in the
    // resource is shown as styling.
    String warn1 = String.format(getString(R.string.searchresult1_tip), normalCout);
    normalResult_textView.setText(Html.fromHtml(warn1));

    int warningCount = warningLists.size();
    String warn2 = String.format(getString(R.string.searchresult2_tip), warningCount);
    warnResult_textView.setText(Html.fromHtml(warn2));

    // Unknown devices are counted together with dangerous ones.
    int dangerCount = dangerLists.size() + unknownLists.size();
    String warn3 = String.format(getString(R.string.searchresult3_tip), dangerCount);
    dangerResult_textView.setText(Html.fromHtml(warn3));

    // The host count is the size of the sorted list, so devices with an unrecognised danger level
    // are not counted.
    hostSize_textView.setText(newLists.size() + "");

    return newLists;

  }

}
