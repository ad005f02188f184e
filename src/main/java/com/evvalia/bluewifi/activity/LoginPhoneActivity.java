/*
 * Collects a phone number for login, spacing its digits 3-4-4 as they are typed, and on the next
 * button posts the number without spaces to the send-code endpoint; a successful reply opens
 * SmsCodeActivity. The back key is counted in isExit: the first press shows a toast and queues a
 * message that undoes the count two seconds later, and a second press inside that window closes
 * the app.
 */
package com.evvalia.bluewifi.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.MessageCodeReqBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.AppActivityManagerUtil;
import com.evvalia.bluewifi.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login_phone)
public class LoginPhoneActivity extends BaseFragmentActivity {

    @ViewInject(R.id.next_bnt)
    private Button next_bnt;
    @ViewInject(R.id.telphone_editText)
    private EditText telphone_editText;
    /**
     * Bound to R.id.question_textView, so its taps arrive in setClick under that same id.
     */
    @ViewInject(R.id.question_textView)
    private TextView policy_textView;
    /**
     * Static, so the count is shared by every instance of this activity and outlives any one of
     * them; 0 means no back press is pending.
     */
    private static int isExit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // Back and action buttons are hidden on this screen; the hardware back key is handled by
        // onKeyDown instead.
        mTitleBar.getBack().setVisibility(View.GONE);
        mTitleBar.getAction().setVisibility(View.GONE);
        mTitleBar.getTitle().setText(R.string.title_login);

        //添加下划线
        policy_textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        //消除锯齿
        policy_textView.getPaint().setAntiAlias(true);
    }

    @Override
    public void initListener() {
        telphone_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting runs only when the text is exactly 11 characters, e.g. the eleventh
                // digit of an unspaced number. After setText the text is 13 characters long, so
                // the listener's second call fails this test and does not loop.
                if (s != null
                        && s.length() != 0
                        && s.length() == 11) {
                    //处理文本：按 3-4-4 分组插入空格
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // Spaces are dropped except at indexes 3 and 8, where the 3-4-4 layout
                        // already puts them. Trace for "13812345678": the fourth digit makes the
                        // builder 4 long and a space goes in at index 3, giving "138 1"; the
                        // eighth digit makes it 9 long and a space goes in at index 8; the result
                        // is "138 1234 5678".
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            stringBuilder.append(s.charAt(i));
                            if ((stringBuilder.length() == 4 || stringBuilder.length() == 9) && stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                                stringBuilder.insert(stringBuilder.length() - 1, ' ');
                            }
                        }
                    }
                    if (!stringBuilder.toString().equals(s.toString())) {
                        // Cursor goes just after the changed character: after as many digits
                        // as stood before it, plus the spaces the 3-4-4 groups put among them.
                        int digits = s.subSequence(0, start + count).toString().replace(" ", "").length();
                        // Typing the last digit at the end gives start 10 and count 1, so digits
                        // is 11 and the cursor lands at 13, the end of "138 1234 5678".
                        int index = digits + (digits > 7 ? 2 : digits > 3 ? 1 : 0);
                        telphone_editText.setText(stringBuilder.toString());
                        telphone_editText.setSelection(index);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void reqData() {
    }

    @Event(value = {R.id.next_bnt, R.id.question_textView})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.next_bnt:
                sendSmsCode(telphone_editText.getText().toString());
                break;
            case R.id.question_textView:
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("mytitle", "用户协议");
                intent.putExtra("bundleData", ApiConstantParam.Html_AppUserPolicyHtml);
                animStartActivity(intent);
                break;
        }
    }

    /**
     * 发送手机验证码
     * @param telPhone
     */
    private void sendSmsCode(String telPhone) {
        if (StringUtil.isEmpty(telPhone)) {
            toastShow("手机号必须填写");
            return;
        }
        MessageCodeReqBean messageCodeReqBean = new MessageCodeReqBean();
        // The server receives digits only, e.g. "138 1234 5678" becomes "13812345678".
        messageCodeReqBean.setTelphone(telPhone.trim().replace(" ", ""));
        HttpUtil httpUtil = new HttpUtil(this, ApiConstantParam.Message_SendTelCode, messageCodeReqBean);
        httpUtil.sendPost(new RequestCallBack<String>(this,httpUtil) {
            @Override
            public void onMySuccess(String result) {
                //发送手机验证码执行成功，跳转
                Intent intent = new Intent(myActivity, SmsCodeActivity.class);
                // This extra is the field text as typed, group spaces included, not the stripped
                // value sent to the server.
                intent.putExtra("telPhone", telPhone);
                animStartActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not reach super.onKeyDown; each press is counted and passed to exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExit++;
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit--;
        }
    };

    /**
     * Two back presses within two seconds bring isExit to 2 and close the app, leaving it at 0.
     * After a single press the delayed message returns it to 0.
     */
    private void exit() {
        if (isExit < 2) {
            toastShow("再点击一次返回退出程序");
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Drops the pending decrement so it cannot push the counter below 0 after the reset on
            // the next line.
            handler.removeMessages(0);
            isExit = 0;
            AppActivityManagerUtil.getInstance().AppExit(this);
        }
    }

}
