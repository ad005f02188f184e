/*
 * Shows the page whose address arrives in the "bundleData" extra, with the title bar set from
 * "mytitle", and enables JavaScript and cache-first loading in the WebView.
 */
package com.evvalia.bluewifi.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvalia.bluewifi.R;
import com.evvalia.bluewifi.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseFragmentActivity {
    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // The title is replaced only when "mytitle" is non-empty; otherwise the title bar keeps
        // its default.
        if(!StringUtil.isEmpty(getIntent().getStringExtra("mytitle")))
            mTitleBar.setTitle(getIntent().getStringExtra("mytitle"));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // bundleData holds a page address, such as the ApiConstantParam policy pages that the
        // other screens pass in.
        webView.loadUrl(getIntent().getStringExtra("bundleData"));

        //通过webSet类给网页设置参数,使得网页不要放大缩小
        WebSettings webSettings = webView.getSettings();
        //使得WebView支持JavaScript,Js是网页的一种标识性语言
        webSettings.setJavaScriptEnabled(true);
        //设置WebSet的缓存模式，优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 设置缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
    }

    @Override
    public void reqData() {

    }

    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is destroyed after the base cleanup, then the reference is dropped; any
            // exception is only printed.
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
