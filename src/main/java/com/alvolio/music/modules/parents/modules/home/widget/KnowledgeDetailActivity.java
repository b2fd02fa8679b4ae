package com.alvolio.music.modules.parents.modules.home.widget;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;

/**
 * 知识详情: a knowledge or shared-game page, shown from the bundle's url; the hot-knowledge list
 * passes only an id, whose article is then shown on the knowledge base's page for it.
 */
public class KnowledgeDetailActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_knowledge_detail);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        mWebView = (WebView) findViewById(R.id.wv_knowledge);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        Bundle bundle = getIntent().getBundleExtra(G.BUNDLE);
        if (bundle != null && bundle.getString("url") != null) {
            mWebView.loadUrl(bundle.getString("url"));
        } else if (bundle != null && bundle.getString("id") != null) {
            // the article's page of the knowledge base, as RepositoryActivity opens it for an id
            mWebView.loadUrl("http://" + RepositoryActivity.LESSONS_HOST + "/zhishi/#related/" + bundle.getString("id") + "/");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
