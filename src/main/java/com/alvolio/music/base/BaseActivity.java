/*
 * Shared base for the app's screens: it keeps each screen in AppManager's stack and on the event
 * bus for its lifetime, sets up the toolbar, and implements IBaseView's progress, toast and event
 * methods for presenters. It also owns the app-wide "logged in elsewhere" dialog. A flag set while
 * the screen is in the background is acted on in onResume. The dialog is held in BaseApplication,
 * so a second request while it is open shows nothing. Confirming it logs out, finishes every
 * screen in AppManager and opens the login screen.
 */
package com.alvolio.music.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.anthonycr.grant.PermissionsManager;

import java.io.File;

/**
 * Activity base. onCreate runs initContentView, binds the views, then initPresenter, initData,
 * initView and initEvent. The screen is on the otto bus from onCreate to onDestroy and in
 * AppManager's stack while alive.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView,
        DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {

    /** Tag of the "logged in elsewhere" dialog */
    private static final String LOGIN_OTHER = "login_other";

    /**
     * Simple name of the runtime subclass, so each screen logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected LoginInfo mLoginInfo;
    protected MyToolBar mToolbar;
    protected FragmentManager fragmentManager;
    protected int type;
    /**
     * Read by AppManager.isTopActivity; it is false from onResume to onPause.
     */
    public boolean isPaused;
    /** Logged in elsewhere while not on top: the hint waits for onResume */
    public boolean isLoginOther;
    /** Message of a password change made elsewhere */
    public String otherChange;
    /** The user changes the password here, so the server's push about it is ignored */
    public boolean isChangePswBySelf;

    private ProgressDialog mProgressDialog;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before the init steps, so this screen is already the current activity while they
        // run.
        AppManager.getAppManager().addActivity(this);
        fragmentManager = getSupportFragmentManager();
        // Read once at creation; nothing in this class refreshes it later.
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        BusProvider.getBusInstance().register(this);

        initContentView();
        // Binding needs the views that initContentView has just inflated, so these two calls must
        // stay in this order.
        ButterKnife.bind(this);
        View toolbar = findViewById(R.id.toolbar);
        // Also false when the layout has no R.id.toolbar. In that case mToolbar stays null, so
        // subclasses that use it need the toolbar in their layout.
        if (toolbar instanceof MyToolBar) {
            mToolbar = (MyToolBar) toolbar;
            setSupportActionBar(mToolbar);
            initActionBar(getSupportActionBar());
        }
        initPresenter();
        initData();
        initView();
        initEvent();
    }

    /** setContentView */
    protected abstract void initContentView();

    public abstract void initPresenter();

    protected void initData() {
    }

    protected void initView() {
    }

    protected abstract void initEvent();

    /** The layouts carry their own title views */
    protected void initActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /** Hosts of BaseTestingFragment wire each question fragment here */
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int index) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Moves this screen back to the top of the stack when the user returns to it.
        AppManager.getAppManager().addActivity(this);
        if (isLoginOther) {
            // A recorded password-change message selects that dialog; without one, the generic
            // "logged in elsewhere" hint is shown.
            if (otherChange == null) {
                showHint();
            } else {
                showChangePsw(otherChange);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still showing; otherwise Android reports a leaked
        // window when the activity is destroyed.
        hideProgress();
        BusProvider.getBusInstance().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to PermissionsManager, so requests it made get their answers.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    public int getType() {
        return type;
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** The bundle travels as the extra "bundle" */
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Receivers read it with getBundleExtra(G.BUNDLE), as SplashAdDetailActivity does.
        intent.putExtra(G.BUNDLE, bundle);
        startActivity(intent);
    }

    public void toActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startService(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(G.BUNDLE, bundle);
        startService(intent);
    }

    public void stopService(Class<?> cls) {
        stopService(new Intent(this, cls));
    }

    /**
     * 安装下载到G.APP_MUSIC的apk
     */
    public void installProcess(String apkName) {
        // The name is appended straight to G.APP_MUSIC, and no separator is added.
        File apk = new File(G.APP_MUSIC + apkName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // The installer starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void setLoginOther(boolean loginOther) {
        isLoginOther = loginOther;
    }

    /**
     * 帐号在其他设备登录
     */
    public void showHint() {
        showLoginOtherDialog("您的帐号已在其他设备登录，请重新登录");
    }

    /**
     * 密码已在别处修改 (or the server's message for code 700)
     */
    public void showChangePsw(String message) {
        // A null or empty message falls back to the default text. For example, "" shows the
        // default, while "abc" shows "abc".
        showLoginOtherDialog(message == null || message.length() == 0 ? "您的密码已修改，请重新登录" : message);
    }

    /** One such dialog at a time, app-wide; confirming it logs out */
    private void showLoginOtherDialog(String message) {
        // Cleared first, even when a dialog already exists, so the next onResume does not try
        // again.
        isLoginOther = false;
        if (BaseApplication.dialogFragmentWithSingleConfirm != null) {
            return;
        }
        DialogFragmentWithSingleConfirm dialog = DialogFragmentWithSingleConfirm.newInstance(message, "提示", "重新登录");
        // The dialog cannot be cancelled, so the only way out is the confirm button, which forces
        // a new login.
        dialog.setCancelable(false);
        dialog.setOnSingleConfirmClickListener(this);
        BaseApplication.dialogFragmentWithSingleConfirm = dialog;
        // commitAllowingStateLoss lets this run after onSaveInstanceState, for example when
        // triggered from a bus event, without an IllegalStateException.
        fragmentManager.beginTransaction().add(dialog, LOGIN_OTHER).commitAllowingStateLoss();
    }

    @Override
    public void onConfirmClick(String tag) {
        // Confirms from dialogs with any other tag do nothing here.
        if (LOGIN_OTHER.equals(tag)) {
            if (BaseApplication.dialogFragmentWithSingleConfirm != null) {
                BaseApplication.dialogFragmentWithSingleConfirm.dismissAllowingStateLoss();
                BaseApplication.dialogFragmentWithSingleConfirm = null;
            }
            // Clears the UDP login states and the shared request headers before logout.
            BaseApplication.loginMap.clear();
            OkHttpNetCenter.getInstance().removeAllHeaders();
            AppContext.getInstance().logout();
            // This screen is in the stack too, so it is finished along with the rest. The login
            // screen is started after that.
            AppManager.getAppManager().finishAllActivity();
            toActivity(LoginActivity.class);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showProgress() {
        showProgress(true, null);
    }

    @Override
    public void showProgress(String message) {
        showProgress(true, message);
    }

    @Override
    public void showProgress(boolean isShow) {
        showProgress(isShow, null);
    }

    @Override
    public void showProgress(boolean isShow, String message) {
        // A false argument only hides the dialog, whatever the message is.
        if (!isShow) {
            hideProgress();
            return;
        }
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused by later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is replaced on every call; null shows the default loading text.
        mProgressDialog.setMessage(message == null ? "加载中..." : message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(int strId) {
        showToast(getString(strId));
    }

    @Override
    public void showToast(String content) {
        // Cancelling the previous toast lets a new one replace it instead of queuing behind it.
        cancelToast();
        // The application context keeps the toast from holding on to this activity.
        mToast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    public <T extends BaseEvent> void sendEvent(T event) {
        BusProvider.getBusInstance().post(event);
    }
}
