/*
 * Shows a settings screen with five on/off switches and rows that open other activities, plus a
 * logout action. initView reads each switch's stored state from the application preferences.
 * initEvent attaches listeners that write the new state back under the same key, so the two lists
 * must stay in step. Row clicks reach onClick through this class as listener, except the
 * account-manager row, which ButterKnife wires to click. Logout runs either locally after a
 * confirm dialog or in logoutCallback after a server reply, and both paths use afterLogout and
 * then start LoginActivity.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.common.service.ParentService;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.login.widget.RegistActivity;
import com.alvolio.music.modules.parents.modules.mine.widget.AccountManagerActivity;
import com.alvolio.music.modules.personal.presenter.ISettingsPresenter;
import com.alvolio.music.modules.personal.presenter.SettingsPresenterImpl;
import com.alvolio.music.modules.personal.view.ISettingsView;
import com.alvolio.music.modules.personal.vo.response.LogoutResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.SharedPreferencesUtils;

import widget.togglebutton.ToggleButton;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, ISettingsView {
    //修改密码
    @Bind(R.id.rl_mod_password)
    RelativeLayout rl_mod_password;
    //检测新版本
    @Bind(R.id.rl_check)
    RelativeLayout rl_check;
    //清除内存
    @Bind(R.id.rl_clear)
    RelativeLayout rl_clear;
    //账号管理
    @Bind(R.id.rl_account_manager)
    RelativeLayout rl_account_manager;
    //退出登录
    @Bind(R.id.tv_logout)
    TextView tv_logout;
    @Bind(R.id.tb_vibration)
    ToggleButton tb_vibration;
    @Bind(R.id.tb_ring)
    ToggleButton tb_ring;
    @Bind(R.id.tb_homework)
    ToggleButton tb_homework;
    @Bind(R.id.tb_exam)
    ToggleButton tb_exam;
    @Bind(R.id.tb_commit)
    ToggleButton tb_commit;
    private ISettingsPresenter iSettingsPresenter;

    @Override
    protected void initEvent() {
        rl_mod_password.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_check.setOnClickListener(this);
        // Each switch saves its new state as soon as it flips, using commit, which writes
        // synchronously on the calling thread. The keys must match the ones read in initView.
        tb_vibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                BaseApplication.getPreferences().edit().putBoolean("vibration", on).commit();
            }
        });
        tb_ring.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                BaseApplication.getPreferences().edit().putBoolean("ring", on).commit();
            }
        });
        tb_homework.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                BaseApplication.getPreferences().edit().putBoolean("homework", on).commit();
            }
        });
        tb_exam.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                BaseApplication.getPreferences().edit().putBoolean("exam", on).commit();
            }
        });
        tb_commit.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                BaseApplication.getPreferences().edit().putBoolean("commit", on).commit();
            }
        });
        rl_clear.setOnClickListener(this);
    }

    /**
     * Reached through the debounced listener that ButterKnife installs. Only the account-manager
     * id is handled, and any other id falls through with no effect.
     */
    @OnClick({R.id.rl_account_manager})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_account_manager:
                toActivity(AccountManagerActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void initPresenter() {
        iSettingsPresenter = new SettingsPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // A key that was never written reads as true, so on first use every switch starts on. For
        // example, after tb_ring is turned off, "ring" is stored as false, and the next visit
        // calls setToggleOff.
        if (BaseApplication.getPreferences().getBoolean("vibration", true)) {
            tb_vibration.setToggleOn();
        } else
            tb_vibration.setToggleOff();
        if (BaseApplication.getPreferences().getBoolean("ring", true)) {
            tb_ring.setToggleOn();
        } else
            tb_ring.setToggleOff();
        if (BaseApplication.getPreferences().getBoolean("homework", true)) {
            tb_homework.setToggleOn();
        } else
            tb_homework.setToggleOff();
        if (BaseApplication.getPreferences().getBoolean("exam", true)) {
            tb_exam.setToggleOn();
        } else
            tb_exam.setToggleOff();
        if (BaseApplication.getPreferences().getBoolean("commit", true)) {
            tb_commit.setToggleOn();
        } else
            tb_commit.setToggleOff();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_mod_password:
                bundle = new Bundle();
                bundle.putInt("flag", 3);
                toActivity(RegistActivity.class, bundle);
                break;
            case R.id.rl_check:
                toActivity(CheckActivity.class);
                break;
            case R.id.tv_logout:
                // The logout steps run only when the confirm button is pressed. The second
                // listener is empty, so cancelling adds nothing to what the dialog does by itself.
                DialogHelp.getConfirmDialog(SettingsActivity.this, "确定退出？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonUtils.getCountByUmeng(SettingsActivity.this, UMengType.CLICK_LOGOUT);
                                // Resets the stored "version_tip_show" and "BaseDialogTime" values
                                // to false and 0L before the session state is cleared.
                                SharedPreferencesUtils.setParam(SettingsActivity.this, "version_tip_show", false);
                                SharedPreferencesUtils.setParam(SettingsActivity.this, "BaseDialogTime", 0L);
                                // Marks the app as logged out and empties the login map before the
                                // ParentService and the UDP link are stopped.
                                BaseApplication.isLogOut = true;
                                BaseApplication.loginMap.clear();
                                stopService(ParentService.class);
                                UDPProxy.logout();
                                // Starting LoginActivity only after afterLogout keeps it out of
                                // the activities that finishAllActivity closes. finish is then
                                // called on this screen as well.
                                afterLogout();
                                toActivity(LoginActivity.class);
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
                break;
            case R.id.rl_clear:
                toActivity(ClearMemoryActivity.class);
                break;
        }
    }

    /**
     * Clears state that would otherwise carry into the next login: the network center's headers,
     * AppContext's session and the cached single-confirm dialog. Finishing all tracked activities
     * comes last, so only activities started afterwards remain.
     */
    private void afterLogout() {
        OkHttpNetCenter.getInstance().removeAllHeaders();
        AppContext.getInstance().logout();
        BaseApplication.dialogFragmentWithSingleConfirm = null;
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * Receives the server's logout result. Code 0 counts as success and follows the same
     * afterLogout-then-LoginActivity path as the local logout. Any other code leaves the session
     * untouched and shows a failure toast. The progress indicator is hidden in both branches.
     */
    @Override
    public void logoutCallback(LogoutResponse logoutResponse) {
        if (logoutResponse.code == 0) {
            hideProgress();
            afterLogout();
            toActivity(LoginActivity.class);
        } else {
            hideProgress();
            showToast("退出失败");
        }
    }
}
