/*
 * Shows the one-day payment screen for a finished scan and walks the user through an Alipay
 * purchase before opening the scan result. On creation, reqData asks the server for the pay-choice
 * switch, and the reply decides which of the one-day payment block and the VIP button are visible
 * and whether the daily price is fetched. The price reply stores numDay, which the later pre-order
 * request sends, so numDay stays 0 until that reply arrives. Paying requires the agreement box to
 * be ticked. It then requests an order string, hands it to JPay, and on success waits three
 * seconds under a loading dialog before goResult forwards scanRecordId to the result screen.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jpay.alipay.JPay;
import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.PackageOffReqBean;
import com.evvalia.bluewifi.bean.PackageOffRespBean;
import com.evvalia.bluewifi.bean.PayPreOrderReqBean;
import com.evvalia.bluewifi.bean.PayResultRespBean;
import com.evvalia.bluewifi.bean.VipPayWayDayBean;
import com.evvalia.bluewifi.bean.enums.ScanTypeEnum;
import com.evvalia.bluewifi.dialog.AALoadingDialog;
import com.evvalia.bluewifi.dialog.AAShowDialog;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;
import com.evvalia.bluewifi.utils.MethodUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pay_oneday)
public class PayOneDayActivity extends BaseFragmentActivity{

    /**
     * Filled from the launching intent in initView; scanRecordId and scanType are read again only
     * by goResult when the result screen is opened.
     */
    private Integer scanRecordId;
    private String scanType;
    private Integer hostSize;
    /**
     * Days bought by the one-day payment, taken from the first entry of the day price list and
     * sent with the pre-order request.
     */
    private int numDay;

    @ViewInject(R.id.paywayone_constraint)
    private ConstraintLayout paywayone_constraint;
    @ViewInject(R.id.vippaytip_textView)
    private TextView vippaytip_textView;
    @ViewInject(R.id.hostSize_textView)
    private TextView hostSize_textView;
    @ViewInject(R.id.govip_btn)
    private Button govip_btn;
    @ViewInject(R.id.alipaymoney_TextView)
    private TextView alipaymoney_TextView;
    @ViewInject(R.id.pay_bnt)
    private Button pay_bnt;
    @ViewInject(R.id.agree_checkBox)
    private CheckBox agree_checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // Missing extras fall back to 0 for the two integers, and scanType becomes null, in which
        // case goResult opens nothing.
        scanRecordId = getIntent().getIntExtra("scanRecordId", 0);
        scanType = getIntent().getStringExtra("scanType");
        hostSize = getIntent().getIntExtra("hostSize", 0);
        // vippay_tip is a format string filled with hostSize, and Html.fromHtml renders any markup
        // in the resource, so a hostSize of 3 appears in place of its placeholder with the
        // string's styling.
        String sText = String.format(getString(R.string.vippay_tip), hostSize);
        vippaytip_textView.setText(Html.fromHtml(sText));
        hostSize_textView.setText("" + hostSize);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
        getSelectOffstatus();
    }

    /**
     * xUtils binds each listed id to this method; tapping the checkbox does nothing here because
     * its checked state is only read when pay is pressed.
     */
    @Event({R.id.userPolicy_textView, R.id.agree_checkBox, R.id.pay_bnt, R.id.govip_btn})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.userPolicy_textView:
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("mytitle", "用户协议");
                intent.putExtra("bundleData", ApiConstantParam.Html_AppUserPolicyHtml);
                animStartActivity(intent);
                break;
            case R.id.agree_checkBox:
                break;
            case R.id.pay_bnt:
                // The payment request starts only when the agreement box is ticked; otherwise a
                // toast asks the user to tick it.
                if (agree_checkBox.isChecked() == false) {
                    toastShow("您需要同意《用户协议》，请选中勾选框");
                } else {
                    reqAlipay();
                }
                break;
            case R.id.govip_btn:
                animStartActivity(PayActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * 请求选择支付的开关
     */
    public void getSelectOffstatus(){
        // The package name, channel name and version code identify this build, so the server can
        // return the pay-choice switch for it.
        PackageOffReqBean reqBean = new PackageOffReqBean();
        reqBean.setPname(x.app().getPackageName());
        reqBean.setCname(MethodUtil.getChannelName(this));
        reqBean.setVersionCode(MethodUtil.getVersionCode(this));

        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.PackageOff_SelectOffstatus, reqBean, true);
        reqShowAlert = false;
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String jsonStringBean) {
                // The parsed body comes from dataContent, a field of the callback, not from the
                // jsonStringBean argument.
                PackageOffRespBean rspBean = FastJsonUtil.toBean(dataContent, PackageOffRespBean.class);
                if(rspBean != null && rspBean.getChoosePayStatus() != null){
                    // "0" shows the one-day block and the VIP button and loads the price, "1"
                    // shows only the VIP button, and "2" shows only the one-day block and loads
                    // the price; any other value or a null status leaves the layout as inflated.
                    if(rspBean.getChoosePayStatus().equals("0")){
                        paywayone_constraint.setVisibility(View.VISIBLE);
                        govip_btn.setVisibility(View.VISIBLE);
                        reqPriceList();
                    }else if(rspBean.getChoosePayStatus().equals("1")){
                        paywayone_constraint.setVisibility(View.GONE);
                        govip_btn.setVisibility(View.VISIBLE);
                    }else if(rspBean.getChoosePayStatus().equals("2")){
                        paywayone_constraint.setVisibility(View.VISIBLE);
                        govip_btn.setVisibility(View.GONE);
                        reqPriceList();
                    }
                }

            }

        });
    }

    //获取每日支付价格
    private void reqPriceList() {

        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Price_DayList, null, true);
        reqShowAlert = false;//   不现实提示对话框
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String jsonStringBean) {
                List<VipPayWayDayBean> list = FastJsonUtil.toList(dataContent, VipPayWayDayBean.class);
                // Only the first list entry is used; for example, an entry with numDay 1 and
                // moneyTotal "9.9" sets numDay to 1 and shows ￥9.9元.
                numDay = list.get(0).getNumDay();
                String totalMoney = list.get(0).getMoneyTotal();
                alipaymoney_TextView.setText("￥" + totalMoney + "元");
            }
        });

    }
/*******************************************支付宝支付**********************************/
    private void reqAlipay() {
        PayPreOrderReqBean reqBean = new PayPreOrderReqBean();
        // Sends the fixed pay-way code "3" together with the numDay stored by the price reply.
        reqBean.setPayWay("3");
        reqBean.setNumDay(numDay);

        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.AliPay_PreOrder, reqBean, true);
        reqShowAlert = false;//   不现实提示对话框
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String jsonStringBean) {
                PayResultRespBean rspBean = FastJsonUtil.toBean(dataContent, PayResultRespBean.class);
                // The order string from the server is passed unchanged to JPay, which drives the
                // Alipay payment and reports back through the three listener methods.
                pullAliPay(rspBean.getOrderInfoStr());
            }
        });
    }

    private void pullAliPay(String message) {
        JPay.getIntance(myActivity).toAliPay(message, new JPay.AliPayListener() {
            @Override
            public void onPaySuccess() {
                toastShow("支付成功");
                final AALoadingDialog myAlert = new AALoadingDialog(myActivity);
                myAlert.setMsg("正在分析设备信息");
                myAlert.show();
                // This Handler runs on the calling thread's Looper; after 3000 ms it dismisses the
                // loading dialog and then calls goResult, so the dialog is closed before the
                // result screen opens.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        myAlert.dismiss();
                        goResult();
                    }
                }, 3000);
            }

            @Override
            public void onPayError(int code, String message) {
                // Errors and cancellation only show an alert and keep the user on this screen, so
                // pay can be pressed again.
                AAShowDialog.showAlert(true, myActivity, "支付失败");
            }

            @Override
            public void onPayCancel() {
                AAShowDialog.showAlert(true, myActivity, "取消了支付");
            }
        });
    }

    private void goResult() {
        if (scanType != null) {
            Intent intent = null;
            // Enum.valueOf needs scanType to match a ScanTypeEnum constant name exactly and throws
            // IllegalArgumentException otherwise.
            ScanTypeEnum scanTypeEnum = ScanTypeEnum.valueOf(scanType);
            switch (scanTypeEnum) {
                // WIFI is the only scan type mapped to a result activity.
                case WIFI:
                    intent = new Intent(myActivity, WifiResultActivity.class);
                    break;
                default:
                    break;
            }
            intent.putExtra("scanRecordId", scanRecordId);
            // The result screen gets the scan record id and the fixed business type "REALTIME".
            intent.putExtra("busType", "REALTIME");
            animStartActivity(intent);
        }
    }
}
