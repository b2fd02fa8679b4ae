/*
 * Hosts the registration, password-finding and password-change steps. The flag in the intent's
 * "bundle" extra picks the toolbar title, and the same bundle becomes the arguments of a
 * YzmFragment placed in frag_content. next() replaces that fragment with a DetailFragment.
 */
package com.alvolio.music.modules.login.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragmentActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.modules.login.view.ISwitchFragmentView;

/**
 * 注册
 */
public class RegistActivity extends BaseFragmentActivity implements ISwitchFragmentView {

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Needs a "bundle" extra, because getInt is called on it directly. LoginActivity's links
        // send flag 1 or 2.
        Bundle args = getIntent().getBundleExtra("bundle");
        flag = args.getInt("flag");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only flag is updated from the new intent.
        Bundle args = intent.getBundleExtra("bundle");
        flag = args.getInt("flag");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment baseFragment, int mExerciseId) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mToolbar = (MyToolBar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundResource(R.mipmap.status_toolbar_bg);

        // Values 1, 2 and 3 pick the regist, find and modify_password strings, and any other value
        // leaves the layout's title text. This relies on initData having already read flag.
        if (flag == 1) {
            toolbar_title.setText(getResources().getString(R.string.regist));
        } else if (flag == 2) {
            toolbar_title.setText(getResources().getString(R.string.find));
        } else if (flag == 3) {
            toolbar_title.setText(getResources().getString(R.string.modify_password));
        }
        setSupportActionBar(mToolbar);

        YzmFragment yzmFragment = new YzmFragment();
        // Forwards the whole bundle, so the fragment receives flag and, from the forgot link, tel.
        yzmFragment.setArguments(getIntent().getBundleExtra("bundle"));
        fragmentManager.beginTransaction().replace(R.id.frag_content, yzmFragment).commit();
    }

    @Override
    public void next() {
        // Uses replace rather than add, so only one step fragment sits in frag_content at a time.
        fragmentManager.beginTransaction().replace(R.id.frag_content, new DetailFragment()).commit();
    }
}
