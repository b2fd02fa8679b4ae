package com.alvolio.music;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.parents.PHomeActivity;

/**
 * 启动广告详情: shows the ad's url; closing it goes on to the parent home or the login screen,
 * as SplashActivity would have (bundle {loginSuccess, id, url}).
 */
public class SplashAdDetailActivity extends BaseActivity {

    private WebView mWebView;
    private boolean mLoginState;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_splash_ad_detail);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra(G.BUNDLE);
        mLoginState = bundle.getBoolean("loginSuccess");
        mWebView = (WebView) findViewById(R.id.wv_splash_ad);
        // Links open inside the page, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(bundle.getString("url"));
    }

    @Override
    protected void initEvent() {
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                toMainActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            toMainActivity();
        }
    }

    private void toMainActivity() {
        if (mLoginState) {
            toActivity(PHomeActivity.class);
        } else {
            toActivity(LoginActivity.class);
        }
        // The splash stopped its countdown when the ad was opened; it goes too.
        Activity splash = AppManager.getActivity(SplashActivity.class);
        if (splash != null) {
            splash.finish();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
