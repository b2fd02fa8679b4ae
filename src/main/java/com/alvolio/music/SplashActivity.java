/*
 * Full-screen splash screen that shows a locally cached ad image for five seconds. It then moves
 * on to the parent home screen or the login screen, depending on a login flag passed in the launch
 * intent. initData reads the ad row and the flag, and onStart starts the countdown. The screen is
 * left through the skip button, a tap on the ad or the end of the countdown. Tapping an ad that
 * has a URL opens its detail page instead and passes the login flag along.
 */
package com.alvolio.music;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.SplashAdBean;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.sp_bg)
    ImageView sp_bg;
    @Bind(R.id.sp_jump_btn)
    TextView sp_jump_btn;
    private boolean mLoginState;
    private SplashAdBean mAdBean;
    private DbUtils adDBUtils; //广告图数据库

    //这里设置广告图展示5s
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: at 3500 ms left the button reads 3s跳过.
            sp_jump_btn.setText(millisUntilFinished / 1000 + "s跳过");
        }

        @Override
        public void onFinish() {
            // Reached only when the five seconds run out, because a skip or an ad tap cancels the
            // timer first.
            sp_jump_btn.setVisibility(View.GONE);
            toMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏和状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Window window = this.getWindow();

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#000000"));
        window.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams params = window.getAttributes();
        // 隐藏底部导航栏
        params.systemUiVisibility = 0x802;
        window.setAttributes(params);

        // requestWindowFeature must run before any content is added, so the window is set up ahead
        // of super.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        //加载广告图片
        adDBUtils = DBUtil.init_AD_DB(this);
        try {
            // Reads the first stored ad row; the image path below uses it directly.
            mAdBean = adDBUtils.findFirst(SplashAdBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Keeps only the text after the last slash as the local file name: images/a.png gives
        // a.png, which is loaded from G.APP_SPLASH + a.png; with no slash, index -1 keeps the
        // whole string.
        int lastStrIndex = mAdBean.image1.lastIndexOf("/");
        String fileName = mAdBean.image1.substring(lastStrIndex + 1);
        sp_bg.setImageURI(Uri.fromFile(new File(G.APP_SPLASH + fileName)));

        // The caller must pass a Bundle extra named bundle that holds loginSuccess; this flag
        // decides where the splash leads.
        mLoginState = getIntent().getBundleExtra("bundle").getBoolean("loginSuccess");
    }

    @Override
    protected void initView() {

        super.initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The timer is null after a skip or an ad tap, so it is not restarted in that case.
        if (countDownTimer != null) {
            countDownTimer.start(); //开始计时任务
        }
    }

    @Override
    protected void initEvent() {
        sp_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an ad without a URL are ignored and the countdown keeps running.
                if (!StringUtils.isEmpty(mAdBean.url)) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        // Nulled so that onStart and onDestroy skip it.
                        countDownTimer = null;
                    }
                    Bundle bundle = new Bundle();
                    // The login flag goes to the detail screen together with the ad id and URL.
                    bundle.putBoolean("loginSuccess", mLoginState);
                    bundle.putString("id", mAdBean.id);
                    bundle.putString("url", mAdBean.url);
                    toActivity(SplashAdDetailActivity.class, bundle);
                }

            }
        });
        sp_jump_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel(); //取消计时更新view
                    countDownTimer = null;
                }
                toMainActivity();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initPresenter() {

    }

    private void toMainActivity() {
        // true leads to the parent home screen, false to the login screen.
        if (mLoginState) {
            toActivity(PHomeActivity.class);
        } else {
            toActivity(LoginActivity.class);
        }
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from opening another screen after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel(); //取消计时更新view
            countDownTimer = null;
        }
    }

}
