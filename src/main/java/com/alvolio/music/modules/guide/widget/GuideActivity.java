/*
 * Shows a four-slide introduction, then sends the user to a splash ad, the parent home screen or
 * login when they skip, finish or swipe left past the last slide. Which screen comes next depends
 * on a cached ad record and the "loginSuccess" intent extra. Separately, initData requests missing
 * storage and location permissions on Android M and above. Once that step resolves, updateApp
 * loads config.xml asynchronously and checks for a newer version. A newer version leads to a
 * dialog whose confirmation downloads the APK, straight away on Wi-Fi or after a second
 * confirmation on other networks. The fields updateInfo and dialogFragmentWithConfirm carry state
 * from the update callbacks to the onCLickOk and onClickCancle listener methods.
 */
package com.alvolio.music.modules.guide.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.SplashActivity;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogProgressFragment;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.alvolio.music.interfaces.InitListen;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.SplashAdBean;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 ************************************************************
 * 功能说明： 引导页
 ************************************************************
 */
public class GuideActivity extends AppIntro implements LastPageSwipeLeftCallback,
        OnClickCancleListener, OnClickOkListener, IDownloadView {

    /**
     * First SplashAdBean row from the ad database, or null if there is none or the query fails;
     * null makes loadMainActivity skip the splash ad entirely.
     */
    private SplashAdBean mAdBean;
    private DbUtils       adDBUtils;

    /**
     * Built the first time an update is confirmed on a non-Wi-Fi network, then reused and re-shown
     * on later confirmations; onCLickOk and onClickCancle both dismiss it.
     */
    DialogFragmentWithConfirm dialogFragmentWithConfirm;
    /**
     * Tag used both when creating the non-Wi-Fi confirm dialog and when re-showing it through the
     * FragmentManager.
     */
    private static final String DOWNLOAD = "DOWNLOAD";
    private IDownloadPersenter mIDownloadPersenter;
    /** 显示进度的  DialogProgressFragment */
    private DialogProgressFragment mProgressDialog;
    /** 版本更新 */
    private UpdateInfo             updateInfo;

    /**
     * Copied from the intent extra in init; it picks home or login in toNextActivity and is
     * forwarded in the bundle passed to SplashActivity.
     */
    boolean loginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        adDBUtils = DBUtil.init_AD_DB(this);
        try {
            // Only the first row is read; on a DbException the trace is printed and mAdBean stays
            // null.
            mAdBean = adDBUtils.findFirst(SplashAdBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        loginSuccess = getIntent().getBooleanExtra("loginSuccess", false);

        // Every slide receives the same loginSuccess flag.
        addSlide(SampleSlide.newInstance(R.layout.intro, loginSuccess));
        addSlide(SampleSlide.newInstance(R.layout.intro2, loginSuccess));
        addSlide(SampleSlide.newInstance(R.layout.intro3, loginSuccess));
        addSlide(SampleSlide.newInstance(R.layout.intro4, loginSuccess));

        // Registers this activity so that swiping left on the last page calls swipeLeftCallback,
        // which routes the same way as Skip and Done.
        setLastPageSwipeLeftCallback(this);
    }

    @Override
    public void onSkipPressed() {
        // Skip and Done lead to the same routing, so the user reaches the same next screen however
        // they leave the intro.
        loadMainActivity();
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    @Override
    public void onSlideChanged() {
    }

    @Override
    public void onNextPressed() {
    }

    private void loadMainActivity() {
        // The splash ad is considered only when an ad record exists and has a non-empty image1;
        // otherwise the user goes straight to home or login.
        if (mAdBean != null && !StringUtils.isEmpty(mAdBean.image1)) {
            // The local file name is the part after the last slash, for example "x/ads/a.jpg"
            // gives "a.jpg", checked under G.APP_SPLASH; with no slash, lastIndexOf gives -1 and
            // substring(0) keeps the whole string.
            int lastStrIndex = mAdBean.image1.lastIndexOf("/");
            String fileName = mAdBean.image1.substring(lastStrIndex + 1);
            File file = new File(G.APP_SPLASH + fileName);
            Bundle bundle = new Bundle();
            bundle.putBoolean("loginSuccess", loginSuccess);
            // With show_type 1 the ad is shown whenever its image file exists; any other type also
            // requires the current time to fall inside the ad's start/end window.
            if (mAdBean.show_type == 1) {
                if (file.exists()) {
                    toActivity(SplashActivity.class, bundle);
                    finish();
                } else {
                    toNextActivity();
                }
            } else {
                long currentTime = System.currentTimeMillis();
                if (file.exists()) {
                    // start_time and end_time are in seconds and multiplied by 1000L to compare as
                    // long milliseconds, so start_time 1000 becomes 1,000,000 ms; a time exactly
                    // at either bound still shows the ad.
                    if (currentTime > mAdBean.end_time * 1000L || currentTime < mAdBean.start_time * 1000L) {
                        toNextActivity();
                    } else {
                        toActivity(SplashActivity.class, bundle);
                        finish();
                    }
                } else {
                    toNextActivity();
                }
            }
        } else {
            toNextActivity();
        }
    }

    /**
     * Both branches finish this activity, so pressing back from the next screen does not return to
     * the intro.
     */
    private void toNextActivity() {
        if (loginSuccess) {
            toActivity(PHomeActivity.class);
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void swipeLeftCallback() {
        loadMainActivity();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The presenter must exist before the permission flow can reach downloadApk, which uses
        // it.
        mIDownloadPersenter = new DownloadPresenterImpl(this);
        applyPermissions();
    }

    @Override
    protected void initContentView() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 matches the call in applyPermissions; the update check runs whether or
        // not the permissions were granted.
        if (requestCode == 2) {
            updateApp();
        }
    }

    /**
     * Missing permissions are gathered into a set and requested in one call; below Android M, or
     * when all three are already held, the update check starts at once.
     */
    private void applyPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> ps = new HashSet<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ps.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ps.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ps.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ps.size() > 0) {
                requestPermissions(ps.toArray(new String[0]),2);
            } else {
                updateApp();
            }
        } else {
            updateApp();
        }
    }

    /**
     * Runs the config task and, on success, a version check against result.CheckUpdataURL. A newer
     * version opens a single-button dialog that leads to downloadApk or to the non-Wi-Fi
     * confirmation. A config failure is only logged, and no check is made.
     */
    private void updateApp() {
        final InitConfigAsync config = new InitConfigAsync(this);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        config.setInitListener(new InitListen() {
            @Override
            public void initSuccess(Config result) {
                MyLogUtil.d("初始化配置成功");
                config.cancel(false);
                // When offline, the version check is skipped for this launch and never retried
                // here.
                if (NetUtils.isNetworkConnected(GuideActivity.this)) {
                    new CheckUpdateUtil().doCheckNetVersion(GuideActivity.this,
                            result.CheckUpdataURL,
                            new CheckUpdateUtil.CheckVersionCallback() {
                                @Override
                                public void noversion() {
                                    MyLogUtil.d("没有新版本");
                                }
                                @Override
                                public void newversion(final UpdateInfo updateInfo) {
                                    // Stored on the activity so onCLickOk can later pass it to
                                    // downloadApk after the non-Wi-Fi confirmation.
                                    GuideActivity.this.updateInfo = updateInfo;
                                    MyLogUtil.d("有新版本:" + updateInfo.number);
                                    DialogHelp.getConfirmDialogWithSingle(GuideActivity.this, "系统提示",
                                            GuideActivity.this.getString(R.string.has_new_version) + updateInfo.contents,
                                            GuideActivity.this.getString(R.string.update), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // Connectivity is checked again on click because it
                                                    // may have changed since the dialog opened.
                                                    if (NetUtils.isNetworkConnected(GuideActivity.this)) {
                                                        int connectedType = NetUtils.getConnectedType(GuideActivity.this);
                                                        if (connectedType == ConnectivityManager.TYPE_WIFI) {
                                                            downloadApk(updateInfo);
                                                        } else {
                                                            if (GuideActivity.this.dialogFragmentWithConfirm == null) {
                                                                GuideActivity.this.dialogFragmentWithConfirm = DialogHelp.showFragmentDialog("当前网络非WIFI，是否继续下载？",
                                                                        "下载", "取消", GuideActivity.this, GuideActivity.this, DOWNLOAD);
                                                                // Made non-cancelable so the user must pick download
                                                                // or cancel, each of which calls back into this
                                                                // activity with the DOWNLOAD tag.
                                                                GuideActivity.this.dialogFragmentWithConfirm.setCancelable(false);
                                                            } else {
                                                                GuideActivity.this.dialogFragmentWithConfirm.show(fragmentManager, DOWNLOAD);
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(GuideActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }).show();
                                }
                            });
                }
            }

            @Override
            public void initFailed(String message) {
                MyLogUtil.d("初始化配置失败");
                config.cancel(false);
            }
        });
        // "config.xml" is passed as the task's argument; the listener above receives its outcome.
        config.execute("config.xml");
    }

    /**
     * Requests write-storage permission through PermissionsManager before downloading to a fixed
     * APK file name. On denial it shows a toast pointing to the app settings, unless the activity
     * is paused.
     */
    private void downloadApk(final UpdateInfo updateInfo) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Nothing is started while the activity is paused, which avoids showing
                        // dialogs when the activity is not in the foreground.
                        if (isPaused)
                            return;
                        if (SdCardUtil.getSDPath() != null) {
                            try {
                                // The progress dialog is created once and reused; it is re-shown
                                // only when it is neither visible nor added, so the same fragment
                                // is not shown twice.
                                if (mProgressDialog == null) {
                                    mProgressDialog = new DialogProgressFragment();
                                    mProgressDialog.setCancelable(false);
                                    DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, "download");
                                } else if (!mProgressDialog.isVisible() && !mProgressDialog.isAdded()) {
                                    DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, "download");
                                }
                                mIDownloadPersenter.download(updateInfo.url,
                                        "示例应用家长端.apk", new UIProgressListener() {
                                    @Override
                                    public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                                        // On completion the dialog is dismissed and the same file
                                        // name is handed to installProcess; otherwise the byte
                                        // counts update the progress display.
                                        if (done) {
                                            // dismissAllowingStateLoss lets the dismissal go
                                            // through even if the activity state has already been
                                            // saved.
                                            mProgressDialog.dismissAllowingStateLoss();
                                            installProcess("示例应用家长端.apk");
                                        } else {
                                            mProgressDialog.onProgressChange(currentBytes, contentLength);
                                        }
                                    }

                                    @Override
                                    public void onFailed(Object tag) {
                                        mProgressDialog.dismissAllowingStateLoss();
                                        UIHelper.showToast(GuideActivity.this, "下载失败");
                                    }
                                });
                                // This toast appears as soon as download returns, before any
                                // progress is reported.
                                UIHelper.showToast(GuideActivity.this, "开始下载新版本");
                            } catch (Exception e) {
                                // Any exception while starting the download is only printed; no
                                // toast is shown and a progress dialog shown above stays on
                                // screen.
                                e.printStackTrace();
                            }
                        } else {
                            UIHelper.showToast(GuideActivity.this, "SD卡不存在");
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (!isPaused)
                            Toast.makeText(GuideActivity.this, "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限",
                                    Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClickCancle(String tag) {
        // The tag is ignored; cancelling only dismisses the shared confirm dialog.
        dialogFragmentWithConfirm.dismiss();
    }

    @Override
    public void onCLickOk(String tag) {
        dialogFragmentWithConfirm.dismiss();
        // Uses the updateInfo saved in newversion.
        downloadApk(updateInfo);
    }

    @Override
    public void downlaodCallback() {

    }
}
