// Stand-in for the JPay billing library (com.jpay.alipay.JPay, not served here), which hands the
// order to the Alipay app. Nothing is ever charged: every order answers unpaid (onPayCancel) on the
// main thread; an empty order answers onPayError. Only a test can make it pay, by setting the
// private static field "paid" through reflection; no app code, setting or property can.
package com.jpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class JPay {

    /**
     * 订单信息为空时的错误码
     */
    private static final int ERROR_ORDER_EMPTY = 1;

    /**
     * 仅供测试：通过反射置为 true 时支付成功
     */
    private static boolean paid = false;

    private final Activity activity;

    private JPay(Activity activity) {
        this.activity = activity;
    }

    public static JPay getIntance(Activity activity) {
        return new JPay(activity);
    }

    /**
     * 发起支付宝支付，结果在主线程回调
     */
    public void toAliPay(final String orderInfo, final AliPayListener listener) {
        if (listener == null) {
            return;
        }
        final boolean pay = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (orderInfo == null || orderInfo.trim().isEmpty()) {
                    listener.onPayError(ERROR_ORDER_EMPTY, "订单信息为空");
                } else if (pay) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayCancel();
                }
            }
        });
    }

    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(int code, String error);

        void onPayCancel();
    }
}
