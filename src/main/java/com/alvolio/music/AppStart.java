/*
 * Shows the start screen, decides where the app goes next, and on the way logs in again with saved
 * credentials. In onResume the start view fades in, then READ_PHONE_STATE is requested, and
 * granting or denying it both run login() once. login() first records in `first` whether this is a
 * fresh install or a version change, then either logs in with mLoginInfo or takes the login path.
 * On MIUI or EMUI devices the login waits for a push registration broadcast, which fills mRegId.
 * The result arrives through presenter callbacks or Otto events, and routing then picks the guide,
 * the splash ad, the home screen or the login screen.
 */
package com.alvolio.music;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.huawei.android.pushagent.api.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.ParentService;
import com.alvolio.music.event.LoginFailCallbackEvent;
import com.alvolio.music.event.LoginSuccessCallbackEvent;
import com.alvolio.music.modules.guide.widget.GuideActivity;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.presenter.DoLoginPresenterImpl;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.SplashAdBean;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.List;

public class AppStart extends BaseActivity implements IDoLoginView {

    @Bind(R.id.app_start_view)
    View app_start_view;

    /**
     * Set by miPushReceiver only when the broadcast carries a non-empty "regId". It is added to
     * the service bundle only when non-empty, so a failed registration still lets login proceed.
     */
    private String mRegId;

    private DbUtils adDBUtils;
    /**
     * The first SplashAdBean row, read in initData. It stays null when the table is empty or the
     * query throws, and then both routing paths skip the ad.
     */
    private SplashAdBean mAdBean;
    /**
     * The default true is always overwritten by firstStart(), because login() calls it before
     * redirectTo(), which is the first place that reads this flag.
     */
    private boolean first = true;
    /**
     * onResume runs on every resume and restarts the fade, so the permission callbacks can fire
     * more than once. This flag makes login() run at most once per instance.
     */
    private boolean loginStarted = false;

    private DoLoginPresenterImpl mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a LoginActivity is alive and not finishing, this screen closes itself. The rest of
        // onCreate still runs, so the receiver below is still registered and is released in
        // onDestroy.
        Activity aty = AppManager.getActivity(LoginActivity.class);
        if (aty != null && !aty.isFinishing()) {
            finish();
        }

        // The receiver is registered only on MIUI or EMUI. onDestroy uses the same check, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so the two conditions must change together.
        if (TDevice.isMIUI(this) || TDevice.isEMUI(this)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("AC_REGISTER");
            intentFilter.addAction("AC_HW_REGISTER");
            // Passing the app's MIPUSH_RECEIVE permission as the broadcast permission limits which
            // senders can deliver these two actions.
            registerReceiver(miPushReceiver, intentFilter, com.alvolio.music.Manifest.permission.MIPUSH_RECEIVE, null);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();

        adDBUtils = DBUtil.init_AD_DB(this);
        try {
            mAdBean = adDBUtils.findFirst(SplashAdBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.app_start);
    }

    @Override
    public void initPresenter() {
        mPresenter = new DoLoginPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fades the start view from half to full opacity over 1000 ms. Login only begins once the
        // fade has ended and the permission request has been answered.
        ObjectAnimator animator = ObjectAnimator.ofFloat(app_start_view, "alpha", 0.5f, 1.0f);
        animator.setDuration(1000).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }


            @Override
            public void onAnimationEnd(Animator animation) {
                // If the permission is already held, onGranted is called at once. Otherwise the
                // answer comes back through onRequestPermissionsResult, which forwards it to
                // PermissionsManager.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AppStart.this, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // When the activity is paused, loginStarted stays false, so the next
                        // onResume replays the fade and tries again.
                        if (!isPaused && !loginStarted){
                            loginStarted = true;
                            login();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        // nothing the start does reads the phone state, so it goes on without it
                        if (!isPaused && !loginStarted){
                            loginStarted = true;
                            login();
                        }
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The order matters: firstStart() sets `first`, which both routing methods reached from
     * redirectTo() read.
     */
    public void login() {
        firstStart();
        redirectTo();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forward, the PermissionsResultAction passed in onResume would never hear
        // the answer.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

    }

    /**
     * With saved credentials, MIUI registers for Mi push and EMUI requests a Huawei token. In both
     * cases the login request is sent from miPushReceiver when the registration broadcast arrives.
     * Other devices log in straight away. Without credentials, the flow goes to the login path.
     */
    private void redirectTo() {
        if (mLoginInfo != null) {
            if (TDevice.isMIUI(this)) {
                initMiPush();
            } else if (TDevice.isEMUI(this)) {
                initHwPush();
            } else {
                mPresenter.login(new LoginRequest(mLoginInfo.mobile, mLoginInfo.password));
            }

        } else {
            toLoginActivity();
        }
    }

    /**
     * On the first start after an install or an update, this goes to GuideActivity and sets
     * AppContext.isFirst. Otherwise it shows the splash ad if one applies, and if not it goes to
     * PHomeActivity. "loginSuccess" true tells the next screen that login worked.
     */
    private void toMainActivity() {
        if (first) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("loginSuccess", true);
            AppContext.getInstance().isFirst = true;
            startActivity(intent);
            finish();
        } else {
            // 对比是否下载广告和显示广告的时间
            if (mAdBean != null && !StringUtils.isEmpty(mAdBean.image1)) {
                // The ad file name is the text after the last slash of image1, for example
                // "img/ad/a1.png" gives "a1.png". With no slash, lastIndexOf returns -1 and the
                // whole string is used.
                int lastStrIndex = mAdBean.image1.lastIndexOf("/");
                String fileName = mAdBean.image1.substring(lastStrIndex + 1);
                File file = new File(G.APP_SPLASH + fileName);
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginSuccess", true);
                // Ad type 1 is shown whenever the downloaded file exists. Any other type also has
                // to fall inside the time window.
                if (mAdBean.show_type == 1) {// 只要有广告就显示广告
                    if (file.exists()) {
                        toActivity(SplashActivity.class, bundle);
                        finish();
                    } else {
                        nextMainActivity();
                    }
                } else {
                    // 时间控制类型
                    long currentTime = System.currentTimeMillis();
                    if (file.exists()) {
                        // start_time and end_time are compared as seconds: multiplying by 1000L
                        // turns them into milliseconds using long arithmetic. Both ends are
                        // inclusive, so start 1000 and end 2000 show the ad from 1,000,000 ms
                        // through 2,000,000 ms.
                        if (currentTime <= mAdBean.end_time * 1000L
                                && currentTime >= mAdBean.start_time * 1000L) {
                            toActivity(SplashActivity.class, bundle);
                            finish();
                        } else {
                            nextMainActivity();
                        }
                    } else {
                        nextMainActivity();
                    }
                }
            } else {
                nextMainActivity();
            }
        }
    }

    private void nextMainActivity() {
        toActivity(PHomeActivity.class);
        finish();
    }

    /**
     * Makes the same guide, splash ad and fallback decisions as toMainActivity. The differences
     * are that "loginSuccess" is false and the fallback opens LoginActivity.
     */
    private void toLoginActivity() {
        // 对比是否下载广告和显示广告的时间
        if (first) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("loginSuccess", false);
            AppContext.getInstance().isFirst = true;
            startActivity(intent);
            finish();
        } else {
            if (mAdBean != null && !StringUtils.isEmpty(mAdBean.image1)) {
                int lastStrIndex = mAdBean.image1.lastIndexOf("/");
                String fileName = mAdBean.image1.substring(lastStrIndex + 1);
                File file = new File(G.APP_SPLASH + fileName);
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginSuccess", false);
                if (mAdBean.show_type == 1) {// 只要有广告就显示广告
                    if (file.exists()) {
                        toActivity(SplashActivity.class, bundle);
                        finish();
                    } else {
                        nextLoginActivity();
                    }
                } else {
                    // 时间控制类型
                    long currentTime = System.currentTimeMillis();
                    if (file.exists()) {
                        if (currentTime <= mAdBean.end_time * 1000L
                                && currentTime >= mAdBean.start_time * 1000L) {
                            toActivity(SplashActivity.class, bundle);
                            finish();
                        } else {
                            nextLoginActivity();
                        }
                    } else {
                        nextLoginActivity();
                    }
                }
            } else {
                nextLoginActivity();
            }
        }
    }

    private void nextLoginActivity() {
        toActivity(LoginActivity.class);
        finish();
    }

    /**
     * 启动对应身份的service
     */
    private void startRightService(Bundle bundle) {
        // Starts ParentService with the login bundle built in doLoginCallback, using the base
        // class's startService helper.
        startService(ParentService.class, bundle);
    }



    /**
     * Returns true only when a running process has this process's pid and is named exactly after
     * the package, so Mi push registers only from the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 注册MiPush推送服务
     */
    private void initMiPush() {
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    private void initHwPush() {
        PushManager.requestToken(this);
    }



    /**
     * Reads "FIRST" (default true) and "VERSION" (default "1.0") from the "AppSP" preferences. A
     * fresh install clears FIRST and stores the current version. A stored version different from
     * the current one, for example "1.0" against "1.1", stores the new version. Both of these
     * cases set `first` and reset version_tip_show to false. A matching version sets `first` to
     * false.
     */
    private void firstStart() {
        SharedPreferences setting = BaseApplication.getPreferences("AppSP");
        MyLogUtil.d(setting.getBoolean("FIRST", true) + "");
        MyLogUtil.d(BaseApplication.getVersion().equals(setting.getString("VERSION", "1.0")) + "");
        // 第一次启动应用
        if (setting.getBoolean("FIRST", true)) {
            first = true;
            setting.edit().putBoolean("FIRST", false).commit();
            setting.edit().putString("VERSION", BaseApplication.getVersion()).commit();
            MyLogUtil.i("安装：第一次启动");
            SharedPreferencesUtils.setParam(AppStart.this, "version_tip_show", false);
            // 版本更新启动
        } else if (!BaseApplication.getVersion().equals(
                setting.getString("VERSION", "1.0"))) {
            first = true;
            setting.edit().putString("VERSION", BaseApplication.getVersion()).commit();
            MyLogUtil.i("更新版本：第一次启动");
            SharedPreferencesUtils.setParam(AppStart.this, "version_tip_show", false);
        } else {
            first = false;
            MyLogUtil.i("不是第一次启动");
        }
    }

    @Override
    public void loginCallback(final LoginResponse loginResponse) {
        doLoginCallback(loginResponse);
    }

    @Override
    public void loginErrorCallback(int errorCode) {
        toLoginActivity();
    }

    /**
     * Otto events carry the same outcomes as the presenter callbacks. Success goes through
     * loginCallback, and failure also shows the event's message.
     */
    @Subscribe
    public void subscribeLoginCallbackEvent(LoginSuccessCallbackEvent event){
        loginCallback(event.loginResponse);
    }

    @Subscribe
    public void subscribeLoginCallbackEvent(LoginFailCallbackEvent event){
        showToast(event.msg);
        toLoginActivity();
    }

    /**
     * Success needs code 0 and a non-empty uid. Anything else goes to the login path.
     */
    private void doLoginCallback(LoginResponse loginResponse){
        if (loginResponse.code == 0) {// 登录成功
            if (!StringUtils.isEmpty(loginResponse.data.uid)) {
                BaseApplication.isLogOut = false;

                // The stored login info must be read before saveLoginInfo2Db below overwrites it.
                // Otherwise the popup comparison would compare the new data with itself.
                LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
                // version_tip_show is reset when there is no stored info, when either stored popup
                // field is null, or when a non-empty popup content or url in the response differs
                // from the stored one.
                if(loginInfo == null){
                    SharedPreferencesUtils.setParam(this, "version_tip_show",false);
                }else{
                    if(loginInfo.popup_content == null || loginInfo.popup_url ==null){
                        SharedPreferencesUtils.setParam(this, "version_tip_show",false);
                    }else{
                        if(loginResponse != null && loginResponse.data != null){
                            if(!StringUtils.isEmpty(loginResponse.data.popup_content) && !loginInfo.popup_content.equals(loginResponse.data.popup_content) ){
                                SharedPreferencesUtils.setParam(this, "version_tip_show",false);
                            }
                            if(!StringUtils.isEmpty(loginResponse.data.popup_url)){
                                if( !loginInfo.popup_url.equals(loginResponse.data.popup_url)){
                                    SharedPreferencesUtils.setParam(this, "version_tip_show",false);
                                }
                            }
                        }
                    }
                }
                // This looks at the first value of loginMap in iteration order. A 1 is changed to
                // 2 through the first entry, a 2 is left as it is, and an empty map is skipped.
                if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                    if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 1) {
                        BaseApplication.loginMap.entrySet().iterator().next().setValue(2);
                    } else if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 2) {

                    }
                }
                AppContext.getInstance().saveLoginInfo2Db(loginResponse.data);
                Bundle bundle = new Bundle();
                // The service gets the saved mobile and password from mLoginInfo, not from the
                // response.
                bundle.putInt("cmd", 1);// 1登录
                bundle.putString("username", mLoginInfo.mobile);
                bundle.putString("pwd", mLoginInfo.password);
                if (!StringUtils.isEmpty(mRegId)) {
                    bundle.putString("regId", mRegId);
                }
                startRightService(bundle);
                toMainActivity();
            } else {
                toLoginActivity();
            }
        } else {
            toLoginActivity();
        }
    }

    /**
     * Handles both push registration actions the same way: it keeps a non-empty regId, then always
     * sends the login request. This is what finishes redirectTo() on MIUI and EMUI devices.
     */
    private BroadcastReceiver miPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "AC_REGISTER":
                case "AC_HW_REGISTER":
                    if (!StringUtils.isEmpty(intent.getStringExtra("regId"))) {
                        mRegId = intent.getStringExtra("regId");
                    }
                    mPresenter.login(new LoginRequest(mLoginInfo.mobile,
                            mLoginInfo.password));
                    break;

            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same device check as in onCreate, so unregistering happens exactly when registering
        // did.
        if (TDevice.isMIUI(this) || TDevice.isEMUI(this)) {
            unregisterReceiver(miPushReceiver);
        }
    }
}
