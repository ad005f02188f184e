/*
 * Lets the user pick one of three VIP plans and pay for it through Alipay. reqData fires two
 * independent requests: one fetches a member count that NumAnim counts up into a text view, and
 * the other fetches the plan list into beanList, whose first three entries fill the price boxes
 * and preselect the second box. Tapping a box stores that plan's month count in chooseNumCount.
 * The pay button, once the agreement box is checked and a plan is chosen, requests a pre-order
 * from the server and hands its order string to JPay, whose callbacks report the outcome.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jpay.alipay.JPay;
import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.anim.NumAnim;
import com.evvalia.bluewifi.bean.AlipayPreOrderReqBean;
import com.evvalia.bluewifi.bean.PayResultRespBean;
import com.evvalia.bluewifi.bean.VipPayWayMonthBean;
import com.evvalia.bluewifi.dialog.AALoadingDialog;
import com.evvalia.bluewifi.dialog.AAShowDialog;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.FastJsonUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pay)
public class PayActivity extends BaseFragmentActivity {
    @ViewInject(R.id.agree_checkBox)
    private CheckBox agree_checkBox;
    @ViewInject(R.id.usercount_textView)
    private TextView usercount_textView;
    @ViewInject(R.id.price1_textView)
    private TextView price1_textView;
    @ViewInject(R.id.count1_textView)
    private TextView count1_textView;
    @ViewInject(R.id.avg1_textView)
    private TextView avg1_textView;
    @ViewInject(R.id.price2_textView)
    private TextView price2_textView;
    @ViewInject(R.id.count2_textView)
    private TextView count2_textView;
    @ViewInject(R.id.avg2_textView)
    private TextView avg2_textView;
    @ViewInject(R.id.price3_textView)
    private TextView price3_textView;
    @ViewInject(R.id.count3_textView)
    private TextView count3_textView;
    @ViewInject(R.id.avg3_textView)
    private TextView avg3_textView;
    @ViewInject(R.id.price1_constraint)
    private ConstraintLayout price1_constraint;
    @ViewInject(R.id.price2_constraint)
    private ConstraintLayout price2_constraint;
    @ViewInject(R.id.price3_constraint)
    private ConstraintLayout price3_constraint;
    @ViewInject(R.id.pay_bnt)
    private Button pay_bnt;
    @ViewInject(R.id.userPolicy_textView)
    private TextView userPolicy_textView;
    //选中套餐的月数，0 表示未选中
    private int chooseNumCount = 0;
    /**
     * Null until the price list reply arrives; boxes 1, 2 and 3 read entries 0, 1 and 2.
     */
    private List<VipPayWayMonthBean> beanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // The agreement box starts checked, so pay refuses only if the user unchecks it.
        agree_checkBox.setChecked(true);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void reqData() {
        reqVipCount();
        reqPriceList();
    }

    @Event(value = {R.id.price1_constraint, R.id.price2_constraint, R.id.price3_constraint
            , R.id.pay_bnt, R.id.userPolicy_textView, R.id.agree_checkBox})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.price1_constraint:
                // Box numbers are 1-based; changeSelect reads the entry at number minus one.
                changeSelect(1);
                break;
            case R.id.price2_constraint:
                changeSelect(2);
                break;
            case R.id.price3_constraint:
                changeSelect(3);
                break;
            case R.id.pay_bnt:
                //合同协议
                Boolean isChecked = agree_checkBox.isChecked();
                // Checked first, so with the box unchecked the agreement toast shows even when no
                // plan is chosen.
                if (!isChecked) {
                    toastShow("您需要同意《用户协议》，请选中勾选框");
                    return;
                }
                // Stays 0 while beanList is null or empty, because changeSelect then does nothing,
                // so paying before the prices load stops here.
                if (chooseNumCount <= 0) {
                    toastShow("未选中套餐");
                    return;
                }
                //请求支付
                reqAlipay(chooseNumCount);
                break;
            case R.id.userPolicy_textView:
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("mytitle", "用户协议");
                intent.putExtra("bundleData", ApiConstantParam.Html_AppUserPolicyHtml);
                animStartActivity(intent);
                break;
        }
    }

    private void changeSelect(int number) {
        // Before the price list loads, this returns without changing the highlight or
        // chooseNumCount. Each branch paints the chosen box yellow and the other two gray; e.g.
        // number 3 sets chooseNumCount to beanList.get(2).getNumMonth().
        if (null != beanList && beanList.size() > 0) {
            if (number == 1) {
                price1_constraint.setBackground(getDrawable(R.drawable.shap_rect_yellow_bg));
                price2_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
                price3_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
                chooseNumCount = beanList.get(0).getNumMonth();
            } else if (number == 2) {
                price1_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
                price2_constraint.setBackground(getDrawable(R.drawable.shap_rect_yellow_bg));
                price3_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
                chooseNumCount = beanList.get(1).getNumMonth();
            } else if (number == 3) {
                price1_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
                price2_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
                price3_constraint.setBackground(getDrawable(R.drawable.shap_rect_yellow_bg));
                chooseNumCount = beanList.get(2).getNumMonth();
            }
        }
    }

    private void setViewData() {
        // Fills each box's total price, average price and description from entries 0 to 2 in
        // order, skipping any entry that is null.
        if (null != beanList && beanList.size() > 0) {
            if (beanList.get(0) != null) {
                price1_textView.setText(beanList.get(0).getMoneyTotal());
                avg1_textView.setText(beanList.get(0).getMoneyAverage());
                count1_textView.setText(beanList.get(0).getDesrction());
            }
            if (beanList.get(1) != null) {
                price2_textView.setText(beanList.get(1).getMoneyTotal());
                avg2_textView.setText(beanList.get(1).getMoneyAverage());
                count2_textView.setText(beanList.get(1).getDesrction());
            }
            if (beanList.get(2) != null) {
                price3_textView.setText(beanList.get(2).getMoneyTotal());
                avg3_textView.setText(beanList.get(2).getMoneyAverage());
                count3_textView.setText(beanList.get(2).getDesrction());
            }
            //默认选中
            changeSelect(2);
        }
    }

    /**
     * 获取会员会员用户数量，用于显示
     */
    private void reqVipCount() {
        HttpUtil httpUtil = new HttpUtil(ApiConstantParam.Public_AppUserVipBaseNum);
        // dataContent must be plain decimal integer text, since Integer.valueOf parses it for the
        // count-up animation.
        httpUtil.sendGet(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {
                //数字递增动画
                NumAnim.startAnim(usercount_textView, Integer.valueOf(dataContent));
            }
        });
    }
    /**
     * 获取会员时间(月数)与具体价格数据
     */
    private void reqPriceList() {
        // A POST with no request body; it runs alongside reqVipCount, and the two replies may
        // arrive in either order.
        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.Price_MonthList, null, true);
        reqShowAlert = false;
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {
                //数据（具体价格）
                beanList = FastJsonUtil.toList(dataContent, VipPayWayMonthBean.class);
                // setViewData runs on every successful reply and resets the selection to the
                // second plan.
                setViewData();
            }
        });
    }
    /**
     * 获取支付宝预支付订单
     * numMonth 参数传输，直接支付1,2，或者3月套餐
     */
    private void reqAlipay(int numMonth) {
        AlipayPreOrderReqBean alipayPreOrderReqBean = new AlipayPreOrderReqBean();
        alipayPreOrderReqBean.setPayWay("2");
        // numMonth is chooseNumCount, the month count read from the chosen plan entry, not the box
        // number.
        alipayPreOrderReqBean.setNumMonth(numMonth);
        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.AliPay_PreOrder, alipayPreOrderReqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {
                //返回支付宝完整预支付订单json，用于app打开支付宝
                PayResultRespBean payResultRespBean = FastJsonUtil.toBean(dataContent,PayResultRespBean.class);
                // Only the order string from the server's reply is passed on to Alipay through
                // JPay.
                pullAliPay(payResultRespBean.getOrderInfoStr());
            }
        });
    }
    /**
     * 拉起支付宝app支付
     * @param orderInfotr 预支付订单信息
     */
    private void pullAliPay(String orderInfotr) {
        // JPay reports one of three outcomes: success, error with a code and message, or cancel.
        JPay.getIntance(myActivity).toAliPay(orderInfotr, new JPay.AliPayListener() {
            @Override
            public void onPaySuccess() {
                toastShow("支付成功");
                final AALoadingDialog loadingDialog = new AALoadingDialog(myActivity);
                loadingDialog.setMsg("正在分析设备信息");
                loadingDialog.show();
                // The loading dialog stays up for a fixed three seconds, then it is dismissed and
                // WifiSearchActivity is opened.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        animStartActivity(new Intent(myActivity, WifiSearchActivity.class));
                    }
                }, 3000);
            }

            @Override
            public void onPayError(int code, String error) {
                // The error code and message from JPay are not shown; the user sees only a fixed
                // failure alert.
                AAShowDialog.showAlert(true,myActivity,"支付失败");
            }

            @Override
            public void onPayCancel() {
                AAShowDialog.showAlert(true,myActivity,"取消了支付");
            }
        });

    }
}
