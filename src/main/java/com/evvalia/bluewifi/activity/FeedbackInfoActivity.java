/*
 * Feedback form that limits the text to 3000 characters. A watcher updates the remaining-count
 * label on each change and trims any overflow. Submit rejects blank input and otherwise posts the
 * text, in a FeedbackInfoReqBean, to the feedback_add endpoint through HttpUtil. On success the
 * screen shows a thanks toast and closes.
 */
package com.evvalia.bluewifi.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.bean.FeedbackInfoReqBean;
import com.evvalia.bluewifi.http.HttpUtil;
import com.evvalia.bluewifi.http.RequestCallBack;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feedback_info)
public class FeedbackInfoActivity extends BaseFragmentActivity {
    @ViewInject(R.id.submit_bnt)
    private Button submit_bnt;

    @ViewInject(R.id.desrc_editText)
    private EditText desrc_editText;

    @ViewInject(R.id.leftcharcount_textView)
    private TextView leftcharcount_textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    /**
     * Maximum length in characters, shared by the initial label and the watcher.
     */
    int all = 3000;
    @Override
    public void initView() {
        // Assumes the layout has the title bar, since mTitleBar is used without a null check.
        mTitleBar.getTitle().setText(R.string.title_feedback);
        leftcharcount_textView.setText("还可以输入" + all + "字数");

    }

    @Override
    public void reqData() {

    }

    @Override
    public void initListener() {
        desrc_editText.addTextChangedListener(new TextWatcher() {
            int DefaultLength = 0;
            String inputafterText;
            Editable editText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputafterText = s.toString();
                editText = desrc_editText.getEditableText();
                DefaultLength = editText.length();


                // Example: pasting text that makes 3010 characters shows a toast and keeps the
                // first 3000. The cursor goes back to its old end position, clamped to 3000, and
                // the label reads 0. The setText call triggers this method again, now with length
                // 3000, and the else branch also shows 0.
                if (DefaultLength > all) {
                    toastShow("超出字数限制");
                    int editStart = Selection.getSelectionEnd(editText);
                    // 截断到最大字数
                    inputafterText = editText.toString().substring(0, all);
                    desrc_editText.setText(inputafterText);
                    Editable mEditable = desrc_editText.getText();
                    int newLen = mEditable.length();
                    // The old cursor end can lie past the trimmed text, and setSelection needs a
                    // position within it.
                    if (editStart > newLen) {
                        editStart = mEditable.length();
                    }
                    Selection.setSelection(mEditable, editStart);
                    leftcharcount_textView.setText("还可以输入" + (0) + "字数");
                } else {
                    leftcharcount_textView.setText("还可以输入" + (all - DefaultLength) + "字数");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {


            }
        });
    }

    @Event(R.id.submit_bnt)
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.submit_bnt:

                String desrc = desrc_editText.getText().toString();
                // Rejects whitespace-only text as well as empty text.
                if (StringUtil.isEmpty(desrc) || StringUtil.isEmpty(desrc.trim())) {
                    toastShow("请输入内容");
                } else {
                    reqFeedbackAdd(desrc);
                }
                break;
        }
    }

    /**
     * 请求反馈提交
     */
    private void reqFeedbackAdd(String desrc) {
        FeedbackInfoReqBean reqBean = new FeedbackInfoReqBean();
        reqBean.setDesrc(desrc);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.feedback_add, reqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            // Only success is handled here: a thanks toast, then the screen closes so the text is
            // not sent twice.
            @Override
            public void onMySuccess(String data) {
                toastShow("提交成功，感谢您的宝贵意见");
                finish();
            }
        });
    }


    @Override
    public void initData() {

    }
}
