/*
 * Shows a web page under the shared title bar. Following BaseActivity's call order, initTitle sets
 * the "title" extra with a back button, initView prepares the WebView and initData loads the "url"
 * extra.
 */
package com.dorvelix.xiaojiangyizhan.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvelix.xiaojiangyizhan.R;

import org.json.JSONObject;

/**
 * 网页界面：标题取 "title"，加载 "url"
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void handleResponse(JSONObject data, String code, boolean requestOk) {

    }

    @Override
    protected void handleError(String code, String msg, JSONObject data) {

    }

    @Override
    protected void initTitle() {
        setTitle(getIntent().getExtras().getString("title"), true);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
