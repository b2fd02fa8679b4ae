/*
 * About screen showing the app's version name and a share button. It sets the activity_about
 * layout, fills the version label once the views exist, and on a tap shares a fixed title,
 * description, image and download link through ShareUtil. No presenter is used.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.TDevice;

public class AboutActivity extends StudentBaseActivity {

    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.share_btn)
    ImageButton share_btn;
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initEvent() {
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareImageAndUrl(AboutActivity.this, "乐音+帮助孩子成长的有效工具", "乐音+家长版", "http://test.musicapp.example/static/images/download/download_code.png", "http://www.musicapp.example/download");

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        super.initView();
        // Prefixes the version name with "v", so a version name of 2.1.0 shows as v2.1.0 after the
        // label text.
        tv_version.setText("当前版本号：v" + TDevice.getVersionName());
    }
}
