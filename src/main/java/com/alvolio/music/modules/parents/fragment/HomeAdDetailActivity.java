package com.alvolio.music.modules.parents.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.parents.PHomeActivity;

/**
 * 广告详情: the page of a banner ad or of an ad push (bundle url; type 1 = from a push, which
 * may have started the app, so closing it then goes on to the parent home).
 */
public class HomeAdDetailActivity extends BaseActivity {

    private WebView mWebView;
    private int mType;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home_ad_detail);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra(G.BUNDLE);
        mWebView = (WebView) findViewById(R.id.wv_home_ad);
        // Links open inside the page, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (bundle != null) {
            mType = bundle.getInt("type");
            String url = bundle.getString("url");
            if (url != null) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        if (mType == 1 && AppManager.getActivity(PHomeActivity.class) == null) {
            toActivity(PHomeActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
