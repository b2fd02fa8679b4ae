/*
 * Runs the login screen. The login button first asks for READ_PHONE_STATE, then login() reads and
 * checks the two fields. It either calls DoLoginPresenterImpl directly or, on devices TDevice
 * reports as MIUI or EMUI, starts push registration and waits for an AC_REGISTER or AC_HW_REGISTER
 * broadcast, whose receiver then sends the same request. Results return through loginCallback,
 * from the presenter via IDoLoginView or from an Otto LoginSuccessCallbackEvent, and failures
 * through loginErrorCallback or LoginFailCallbackEvent. On success it stores the credentials and
 * login data, starts ParentService with a login bundle and opens the next screen.
 */
package com.alvolio.music.modules.login.widget;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.huawei.android.pushagent.api.PushManager;
import com.squareup.otto.Subscribe;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.service.ParentService;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.LoginFailCallbackEvent;
import com.alvolio.music.event.LoginSuccessCallbackEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.presenter.DoLoginPresenterImpl;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;

import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends StudentBaseActivity implements IDoLoginView, View.OnClickListener, CustomeEditText.OnClearCallback {
    @Bind(R.id.et_name)
    CustomeEditText et_name;

    @Bind(R.id.et_password)
    CustomeEditText et_password;

    @Bind(R.id.tv_login)
    TextView tv_login;

    @Bind(R.id.tv_toregist)
    TextView tv_toregist;

    @Bind(R.id.tv_forget)
    TextView tv_forget;

    @Bind(R.id.tv_pass_visiable)
    TextView tv_pass_visiable;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.text_version)
    TextView text_version;

    /**
     * Used by login() and by the broadcast receiver, which sends the same request once push
     * registration reports back.
     */
    private DoLoginPresenterImpl mLoginPresenter;

    /**
     * name and password are snapshots taken in login() when the button is tapped. The receiver and
     * loginCallback reuse them, so later edits to the fields do not change what is sent or saved.
     */
    private String name;

    private String password;

    @Bind(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * True while the password is masked, so the first tap on tv_pass_visiable reveals it.
     */
    private boolean isHidden = true;

    String upload_url_release = "http://upload.music-app.example/api2?c=file&m=upFile&dataType=json";
    String upload_url_debug = "http://test.upload.music-app.example/api2?c=file&m=upFile&dataType=json";
    String check_update_url_release = "http://content.music-app.example/api/getClientVersion?client_type=2&type=3&school_id=";
    String check_update_url_debug = "http://test.content.music-app.example/api/getClientVersion?client_type=2&type=3&school_id=";
    String host_p_release = "http://content.music-app.example/api2/";
    String host_p_debug = "http://test.content.music-app.example/api2/";
    String host_release = "http://content.music-app.example";
    String host_debug = "http://test.content.music-app.example";
    /**
     * Holds the last non-empty push registration id from the broadcast. It is added to the
     * ParentService bundle only when it is non-empty.
     */
    private String mRegId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only on the same devices that login() sends through push registration, since
        // only there does login wait for the broadcast. onDestroy applies the identical check
        // before unregistering.
        if (TDevice.isMIUI(this) || TDevice.isEMUI(this)) {
            //开启广播接收器监听是否注册成功
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("AC_REGISTER");
            intentFilter.addAction("AC_HW_REGISTER");
            // Passing a broadcast permission means only senders holding that permission can
            // deliver these actions to the receiver.
            registerReceiver(miPushReceiver, intentFilter, com.alvolio.music.Manifest.permission.MIPUSH_RECEIVE, null);
        }
    }

    private BroadcastReceiver miPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "AC_REGISTER":
                case "AC_HW_REGISTER":
                    // An empty or missing regId keeps the previous mRegId, but the login request
                    // is sent either way, so a failed registration still leads to a login attempt.
                    if (!StringUtils.isEmpty(intent.getStringExtra("regId"))) {
                        mRegId = intent.getStringExtra("regId");
                    }
                    // Uses the name and the password hash from the snapshot taken in login(), the
                    // same request the direct path builds.
                    mLoginPresenter.login(new LoginRequest(name, MD5.getMD5Code(password)));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initEvent() {
        et_name.setOnClearCallback(this);
        et_password.setOnClearCallback(this);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login runs only after the permission is granted and only while the inherited
                // isPaused flag is false. A denial does nothing here.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(LoginActivity.this, new String[]{Manifest.permission
                        .READ_PHONE_STATE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (!isPaused) {
                            login();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (isPaused){

                        }
                    }
                });
            }
        });

        tv_forget.setOnClickListener(this);
        tv_toregist.setOnClickListener(this);
        tv_pass_visiable.setOnClickListener(this);
    }

    /**
     * With name "abc" and an empty password this shows 请填写密码, and with both empty it shows
     * 请填写帐号/密码. With both filled, the progress dialog stays until loginCallback,
     * loginErrorCallback or the fail event hides it.
     */
    public void login() {
        name = et_name.getText().toString();
        password = et_password.getText().toString();
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(password)) {
            showProgress("请稍等");
            // MIUI is checked first, so a device matching both checks goes through initMiPush.
            if (TDevice.isMIUI(LoginActivity.this)) {
                initMiPush();
            } else if (TDevice.isEMUI(LoginActivity.this)) {
                initHwPush();
            } else {
                mLoginPresenter.login(new LoginRequest(name, MD5.getMD5Code(password)));
            }
        } else {
            if (StringUtils.isEmpty(name) && StringUtils.isEmpty(password)) {
                showToast("请填写帐号/密码");
            } else {
                if (StringUtils.isEmpty(name)) {
                    showToast("请填写帐号");
                } else if (StringUtils.isEmpty(password)) {
                    showToast("请填写密码");
                }
            }
        }
    }

    /**
     * Forwards results to PermissionsManager, which is how the PermissionsResultAction set up in
     * initEvent gets onGranted or onDenied after the system prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void initHwPush() {
        PushManager.requestToken(LoginActivity.this);
    }

    private void startRightService(Bundle bundle) {
        startService(ParentService.class, bundle);
    }

    /**
     * Returns true only when a running process has this process's pid and a name equal to the
     * package name, meaning the code runs in the app's main process. In any other process, MiPush
     * registration is skipped.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initMiPush() {
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    @Override
    protected void initData() {
        initUAndP();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        initUAndP();
    }

    /**
     * Prefills from the preference keys that loginCallback writes after a successful login, then
     * focuses the name field when it is empty and the password field otherwise. Both initData and
     * onNewIntent call it, so a reused instance refreshes too.
     */
    private void initUAndP() {
        et_name.setText(BaseApplication.getPreferences().getString("P_USERNAME", ""));
        et_password.setText(BaseApplication.getPreferences().getString("P_PASSWORD", ""));
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            et_name.requestFocus();
        } else {
            et_password.requestFocus();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initPresenter() {
        mLoginPresenter = new DoLoginPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText(getResources().getString(R.string.login));
        // Shows the app version name after the 版本号：V prefix.
        text_version.setText("版本号：V" + TDevice.getVersionName());
        // The toolbar back icon and the back key both just finish this activity.
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                toHomeActivity();
            }
        });
    }


    @Override
    public void loginCallback(LoginResponse loginResponse) {
        hideProgress();
        if (loginResponse.code == 0) {
            if (!StringUtils.isEmpty(loginResponse.data.uid)) {
                BaseApplication.isLogOut = false;
                // version_tip_show is reset to false when there is no stored login info or its
                // popup_content or popup_url is null. It is also reset when the response carries a
                // non-empty popup_content or popup_url that differs from the stored one. For
                // example, a stored popup_url "a" and a response value "b" reset it, while an
                // empty response value leaves it unchanged.
                LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
                if (loginInfo == null) {
                    SharedPreferencesUtils.setParam(LoginActivity.this, "version_tip_show", false);
                } else {
                    if (loginInfo.popup_content == null || loginInfo.popup_url == null) {
                        SharedPreferencesUtils.setParam(LoginActivity.this, "version_tip_show", false);
                    } else {
                        if (loginResponse != null && loginResponse.data != null) {
                            if (!StringUtils.isEmpty(loginResponse.data.popup_content)) {
                                if (!loginInfo.popup_content.equals(loginResponse.data.popup_content)) {
                                    SharedPreferencesUtils.setParam(LoginActivity.this, "version_tip_show", false);
                                }
                            }
                            if (!StringUtils.isEmpty(loginResponse.data.popup_url)) {
                                if (!loginInfo.popup_url.equals(loginResponse.data.popup_url)) {
                                    SharedPreferencesUtils.setParam(LoginActivity.this, "version_tip_show", false);
                                }
                            }
                        }
                    }
                }

                // If the first value of loginMap in iteration order is 1, that same first entry is
                // changed to 2.
                if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                    if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 1) {
                        BaseApplication.loginMap.entrySet().iterator().next().setValue(2);
                    } else if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 2) {

                    }
                }
                // commit writes synchronously, so initUAndP can prefill these values on a later
                // visit.
                BaseApplication.getPreferences().edit().putString("P_USERNAME", name).putString("P_PASSWORD", password).commit();

                AppContext.getInstance().saveLoginInfo2Db(loginResponse.data);

                // Builds the bundle for ParentService: cmd 1, the user name, the MD5 of the
                // password and, only when present, the push regId.
                Bundle udpBundle = new Bundle();
                udpBundle.putInt("cmd", 1);
                udpBundle.putString("username", name);
                udpBundle.putString("pwd", MD5.getMD5Code(password));
                if (!StringUtils.isEmpty(mRegId)) {
                    udpBundle.putString("regId", mRegId);
                }
                startRightService(udpBundle);

                // Navigates only when AppManager reports this activity as current, so a callback
                // arriving while another screen is on top stores the login without switching
                // screens. children_num 0 opens BoundStudentActivity with canJump true, and any
                // other count opens PHomeActivity.
                if (AppManager.getAppManager().currentActivity() instanceof LoginActivity) {
                    if (loginResponse.data.children_num == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("canJump", true);
                        toActivity(BoundStudentActivity.class, bundle);
                    } else {
                        toActivity(PHomeActivity.class);
                    }
                }


            } else {
                showToast("账户异常");
            }
        } else {
            showToast(StringUtils.isEmpty(loginResponse.msg) ? "帐号或者密码错误" : loginResponse.msg);
        }
    }

    @Override
    public void loginErrorCallback(int errorCode) {
        hideProgress();
        showToast("请求失败");
    }

    /**
     * Both links open RegistActivity, where flag 1 selects the registration title and flag 2 the
     * find title. The forgot case also passes the typed name as tel.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.tv_toregist:
                bundle.putInt("flag", 1);
                toActivity(RegistActivity.class, bundle);
                break;
            case R.id.tv_forget:
                bundle.putString("tel", et_name.getText().toString());
                bundle.putInt("flag", 2);
                toActivity(RegistActivity.class, bundle);
                break;
            case R.id.tv_pass_visiable:
                if (isHidden) {
                    //设置EditText文本为可见的
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置EditText文本为隐藏的
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Flips after the method is chosen, so isHidden describes the new state.
                isHidden = !isHidden;
                et_password.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = et_password.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    @Override
    public void onClear() {
        et_password.setText("");
    }

    @Override
    public void onBackPressed() {
        toHomeActivity();
    }

    private void toHomeActivity() {
        finish();
    }

    /**
     * Ignored while BaseApplication.isLogOut is true, and loginCallback sets it to false on
     * success.
     */
    @Subscribe
    public void subscribeLoginCallbackEvent(LoginSuccessCallbackEvent loginCallbackEvent) {
        if (!BaseApplication.isLogOut) {
            LoginResponse loginResponse = loginCallbackEvent.loginResponse;
            loginCallback(loginResponse);
        }
    }

    @Subscribe
    public void subscribeLoginCallbackEvent(LoginFailCallbackEvent loginCallbackEvent) {
        hideProgress();
        showToast(loginCallbackEvent.msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the check in onCreate, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (TDevice.isMIUI(LoginActivity.this) || TDevice.isEMUI(LoginActivity.this)) {
            unregisterReceiver(miPushReceiver);
        }
    }
}
