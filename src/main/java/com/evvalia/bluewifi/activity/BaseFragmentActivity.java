/*
 * Base for the app's screens. onCreate registers the activity with AppActivityManagerUtil, forces
 * portrait and keeps the soft keyboard hidden. It then injects xUtils views and looks up the
 * optional title bar. Finally it calls setListener, initView, initListener and initData in that
 * order. reqData is not called here, so subclasses call it after super.onCreate, once the view
 * hooks have run. The class also reports resume and pause to Umeng and pairs starts and finishes
 * with slide transitions. Its view, toast and dialog helpers all act through myActivity.
 */
package com.evvalia.bluewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.dialog.AAShowDialog;
import com.evvalia.bluewifi.utils.AppActivityManagerUtil;
import com.evvalia.bluewifi.utils.ToastUtil;
import com.evvalia.bluewifi.utils.ViewControlUtil;
import com.evvalia.bluewifi.widget.AppTitleBar;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * When true, the back key goes to onBackPressed instead of animFinish.
     */
    private boolean closeBackAnimation = false;
    /**
     * Assigned before the init hooks run, so subclasses and the helpers below can use it from
     * initView on.
     */
    public Activity myActivity;//上下文
    public boolean reqShowAlert = true;//网络请求后弹框提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManagerUtil.getInstance().addActivity(this);
        try {
            //强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Fills the subclass's @ViewInject fields and binds its @Event methods. This must happen
        // before the hooks that read those fields.
        x.view().inject(this);//注入视图
        reqShowAlert = true;
        myActivity = this;
        // Null when the layout has no app_title_bar. setListener checks for that, but subclasses
        // that use mTitleBar directly need the bar in their layout.
        mTitleBar = findViewById(R.id.app_title_bar);

        setListener();

        initView();
        initListener();
        initData();

    }

    /**
     * 初始化布局
     */
    abstract public void initView();

    /**
     * 加载网络数据
     */
    abstract public void reqData();

    /**
     * 初始化监听
     */
    abstract public void initListener();

    /**
     * 初始化相关数据
     */
    abstract public void initData();

    @Override
    protected void onResume() {
        super.onResume();
        myActivity = this;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 返回键
     *
     * @param view
     */
    public void goback(View view) {
        myActivity.finish();
    }

    /**
     * 标题栏
     */
    protected AppTitleBar mTitleBar;

    protected void setListener() {
        if (mTitleBar != null) {
            // The title-bar back button finishes the screen and hides the keyboard. It plays the
            // same back transition as the back key.
            mTitleBar.getBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myActivity.finish();
                    BaseFragmentActivity.this.hideSoftKeyboard();
                    //退出的动画特殊处理
                    myActivity.overridePendingTransition(R.anim.fragment_back_enter, R.anim.fragment_back_exit);

                }
            });
        }


    }

    @Override
    public void onClick(View v) {

    }


    protected void hideSoftKeyboard() {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // is done.
            if (BaseFragmentActivity.this.getCurrentFocus() == null || imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(BaseFragmentActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 以下为常用方法
    public void animStartActivity(Class<?> cls) {
        startActivity(new Intent(myActivity, cls));
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    /**
     * Intent extra key shared by screens. For example, AdsActivity puts the ad URL under it for
     * WebViewActivity.
     */
    static public final String bundleData = "bundleData";

    /**
     * The int is passed as the request code, which comes back in onActivityResult. AdsActivity,
     * for example, uses 99.
     */
    public void animStartActivityForResult(Class<?> cls, int resultCode) {
        startActivityForResult(new Intent(myActivity, cls), resultCode);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animStartActivityForResult(Intent intent, int resultCode) {
        startActivityForResult(intent, resultCode);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animStartActivity(Intent intent) {
        startActivity(intent);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }


    public void setCloseBackAnimation(boolean closeBackAnimation) {
        this.closeBackAnimation = closeBackAnimation;
    }

    /**
     * Consumes the first back press (repeat count 0), so a dialog with this listener does not
     * close on back. Held or other keys pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is always consumed here. With closeBackAnimation set, the activity's own
        // onBackPressed runs, without the back transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 监听返回键
            if (closeBackAnimation) {
                onBackPressed();
            } else {
                animFinish();
                myActivity.overridePendingTransition(R.anim.fragment_back_enter, R.anim.fragment_back_exit);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    //删除界面
    @Override
    protected void onDestroy() {
        // Pairs with the addActivity call in onCreate.
        AppActivityManagerUtil.getInstance().killActivity(this);
        super.onDestroy();

    }

    /**
     * Finishes with the reverse slide transition used for going back.
     */
    public void animFinish() {
        finish();
        myActivity.overridePendingTransition(R.anim.fragment_back_enter, R.anim.fragment_back_exit);
    }

    //定义一些方法
    public String getStrFrEdit(int e_id) {//获取EditText文字
        return ViewControlUtil.getStrFrEdit(myActivity, e_id);
    }

    //定义在EditText中设置文字
    public void setStrToEdit(int e_id, String text) {

        EditText e = ViewControlUtil.getEt(myActivity, e_id);
        e.setText(text);

    }

    //定义在TextView中设置文字
    public void setStrToTv(int e_id, String text) {

        TextView e = ViewControlUtil.getTv(myActivity, e_id);
        e.setText(text);

    }

    public String getStrFrTv(int e_id) {//获取TextView文字
        return ViewControlUtil.getStrFrTv(myActivity, e_id);
    }

    public boolean isEditEmpty(int e_id) {//判断编辑框是否有数据
        return ViewControlUtil.isEditEmpty(myActivity, e_id);
    }

    public boolean isTvEmpty(int e_id) {//判断TextView
        return ViewControlUtil.isTvEmpty(myActivity, e_id);
    }


    //Toast提示
    public void toastShow(String text) {
        ToastUtil.toastShow(myActivity, text);
    }


    public void showAlert(String title, String text) {
        AAShowDialog.showAlert(myActivity, title, text);
    }


    public void showAlert(String text) {
        AAShowDialog.showAlert(myActivity, text);
    }

    /**
     * 自定义警告框
     */
    public void showAlert(boolean noFinish, String buttonText, String title, String text) {

        AAShowDialog.showAlert(noFinish, myActivity, buttonText, title, text);
    }

    /**
     * 判断EditText是否有内容为null的情况,有限制文字为空提示文字
     *
     * @param ids
     * @return
     */
    public boolean checkHaveEditEmpty(Integer... ids) {
        // Stops at the first empty field. With no hint it returns true without a toast. A hint
        // such as "手机号" is shown as "请输入手机号", while a hint already starting with "请输入" is shown
        // unchanged. The method returns false only when every field has text, including when no
        // ids are given.
        for (Integer id : ids
        ) {
            if (isEditEmpty(id)) {
                if (ViewControlUtil.getEt(myActivity, id).getHint() == null) {
                    return true;
                }
                String mStr = ViewControlUtil.getEt(myActivity, id).getHint().toString();
                if (!mStr.startsWith("请输入")) {
                    mStr = "请输入" + mStr;
                }
                toastShow(mStr);
                return true;
            }
        }
        return false;
    }


    /**
     * Disables each listed EditText so it shows its text but cannot be edited.
     */
    public void setEditUnEnabled(Integer... ids) {
        for (Integer id : ids
        ) {
            ViewControlUtil.getEt(myActivity, id).setEnabled(false);
        }
    }

}
