package com.alvolio.music.modules.parents.vo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.StringUtils;

/**
 * Tells the parent that this version of the app is too old and offers the update page from the
 * login info ("url" in the bundle).
 */
public class HaveVersionTipActivity extends ParentBaseActivity {
    private String url;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_have_version_tip);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra(G.BUNDLE);
        url = bundle == null ? null : bundle.getString("url");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_version_url = (TextView) findViewById(R.id.tv_version_url);
        if (StringUtils.isEmpty(url)) {
            tv_version_url.setVisibility(View.GONE);
        } else {
            tv_version_url.setText(url);
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_version_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the update page opens in the browser
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app opens this url; the tap is ignored
                }
            }
        });
    }
}
