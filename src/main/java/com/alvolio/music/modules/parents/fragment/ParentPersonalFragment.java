/*
 * Shows the logged-in parent's profile page: avatar, name and the number of bound children, plus
 * rows that open other screens or start an update check. initData loads the stored login record
 * and child list and must run before initView, which reads both. The child count is reloaded
 * whenever the page becomes visible and on bind, unbind or login-data events delivered through the
 * event bus subscriptions. The update path chains config loading, a network version check, a
 * confirm dialog, an optional non-Wi-Fi confirmation, a storage permission request, and a download
 * whose progress drives a dialog and then starts installation. mUpdateInfo and the two dialog
 * fields carry state between these asynchronous steps.
 */
package com.alvolio.music.modules.parents.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogProgressFragment;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.parents.BoundChildEvent;
import com.alvolio.music.event.parents.ChangeChildEvent;
import com.alvolio.music.event.parents.GetLoginDataEvent;
import com.alvolio.music.event.parents.UnboundChildEvent;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.alvolio.music.interfaces.InitListen;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.BoundStudentActivity;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.mine.widget.AccountManagerActivity;
import com.alvolio.music.modules.parents.modules.mine.widget.OrderManagerActivity;
import com.alvolio.music.modules.parents.modules.mine.widget.PInformationActivity;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.modules.personal.widget.AboutActivity;
import com.alvolio.music.modules.personal.widget.FeedbackActivity;
import com.alvolio.music.modules.personal.widget.SettingsActivity;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.UIHelper;
import com.zdj.utils.MyLogUtil;

import java.util.List;

public class ParentPersonalFragment extends ParentBaseFragment implements OnClickCancleListener, OnClickOkListener, IDownloadView {

    /**
     * The three view fields are package-private so the view binder can assign them; they are null
     * after unbind.
     */
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_bound_information)
    TextView tv_bound_information;

    /**
     * Snapshot loaded once in initData; later refreshes re-read the database instead of using this
     * copy.
     */
    private LoginInfo mLoginInfo;
    /**
     * Replaced on each refresh; click uses its size to choose between the bind screen and the
     * account screen.
     */
    private List<ChildBean> mChildBeanList;
    private GetBoundedStudents mGetBoundedStudents;
    private IDownloadPersenter mIDownloadPersenter;
    /**
     * Created on the first non-Wi-Fi download and reused afterwards; its OK and cancel buttons
     * call back into onCLickOk and onClickCancle on this fragment.
     */
    DialogFragmentWithConfirm dialogFragmentWithConfirm;
    private DialogProgressFragment mProgressDialog;
    /**
     * Saved in newversion so onCLickOk can start the download after the user confirms on a
     * non-Wi-Fi network.
     */
    private UpdateInfo mUpdateInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_personal;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        mGetBoundedStudents = new GetBoundedStudents(mActivity);
        // The list must be non-null here because initView calls size() on it.
        mChildBeanList = mGetBoundedStudents.getChildren(mActivity, mLoginInfo.uid);
        mIDownloadPersenter = new DownloadPresenterImpl(this);
    }

    @Override
    public void initView() {
        ImageLoaderUtils.displayPhotoByGlide(mActivity, mLoginInfo.head_img, mLoginInfo.sex, photo);
        tv_name.setText(mLoginInfo.name);
        // The label is the count followed by a counter suffix, so two bound children show as "2个".
        tv_bound_information.setText(mChildBeanList.size() + "个");
    }


    /**
     * Refreshes the child count each time the page becomes visible to the user. This relies on
     * initData having created mGetBoundedStudents.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initStudentsInfo();
        }
    }

    /**
     * Prefers the current student held by AppContext. Otherwise it falls back to the stored
     * current child for the user id, and to "无" when neither exists.
     */
    private String generateBoundedStudentsName() {
        String name;
        if (AppContext.getInstance().getCurrStudent() == null) {
            ChildBean currChild = mGetBoundedStudents.getCurrChild(AppContext.getUserId());
            name = currChild == null ? "无" : currChild.name;
        } else {
            name = AppContext.getInstance().getCurrStudent().name;
        }
        return name;
    }

    /**
     * One handler serves all eight bound views and dispatches on the view id. fl_photo and
     * rl_information both open the information screen, but only rl_information records a count
     * event first.
     */
    @OnClick({R.id.fl_photo, R.id.rl_information, R.id.rl_order_manager, R.id.rl_settings, R.id.rl_feedback, R.id.rl_bound_student, R.id.rl_about, R.id.rl_check_update})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.fl_photo:
                toActivity(PInformationActivity.class);
                break;
            case R.id.rl_settings://设置
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_SETTING_ACTIVITY);
                toActivity(SettingsActivity.class);
                break;
            case R.id.rl_check_update://检查更新
                checkUpdate();
                break;
            case R.id.rl_feedback://反馈
                toActivity(FeedbackActivity.class);
                break;
            case R.id.rl_about://关于
                toActivity(AboutActivity.class);
                break;
            case R.id.rl_bound_student://账号管理
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_BIND_STUDENT_ACTIVITY);
                // Only an empty, non-null list leads to the bind screen; a null list falls to the
                // account manager branch. For example, 0 children opens BoundStudentActivity,
                // while 3 open AccountManagerActivity with type 1.
                if (mChildBeanList != null && mChildBeanList.size() == 0) {
                    toActivity(BoundStudentActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    toActivity(AccountManagerActivity.class, bundle);
                }
                break;
            case R.id.rl_information://个人信息
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_PARENT_INFORMATION_ACTIVITY);
                toActivity(PInformationActivity.class);
                break;
            case R.id.rl_order_manager:
                toActivity(OrderManagerActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog and then loads config.xml in the background. Every path out of the
     * listener hides that dialog except the wait for the user's choice, where it has already been
     * hidden.
     */
    private void checkUpdate() {
        showProgress("正在检测...");
        final InitConfigAsync config = new InitConfigAsync(mActivity);
        config.setInitListener(new InitListen() {
            @Override
            public void initSuccess(final Config result) {
                MyLogUtil.d("初始化配置成功");
                // Cancelling without interruption is enough here, since the task has already
                // delivered its result.
                config.cancel(false);
                if (NetUtils.isNetworkConnected(mActivity)) {//当前网络可用
                    CheckUpdateUtil updateUtil = new CheckUpdateUtil();
                    // The version URL is the configured check URL with the school id appended
                    // directly, with no separator added.
                    updateUtil.doCheckNetVersion(mActivity, result.CheckUpdataURL + AppContext.getInstance().getLoginInfoFromDb().school_id, new CheckUpdateUtil.CheckVersionCallback() {//检查是否需要更新
                        @Override
                        public void noversion() {//没有新版本
                            hideProgress();
                            showToast("没有新版本");
                            MyLogUtil.d("没有新版本");
                        }

                        @Override
                        public void newversion(final UpdateInfo updateInfo) {//有新版本
                            mUpdateInfo = updateInfo;
                            hideProgress();
                            MyLogUtil.d("有新版本:" + updateInfo.number);
                            // A single-button dialog shows the new version's contents. Its button
                            // starts the download path instead of downloading right away.
                            DialogHelp.getConfirmDialogWithSingle(mActivity, "系统提示", getString(R.string.has_new_version) + updateInfo.contents, getString(R.string.update), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The network is checked again at tap time because it may have
                                    // changed while the dialog was open.
                                    if (NetUtils.isNetworkConnected(mActivity)) {
                                        // Mobile and other non-Wi-Fi connections must confirm
                                        // through dialogFragmentWithConfirm; a Wi-Fi connection
                                        // downloads immediately.
                                        if (NetUtils.getConnectedType(mActivity) != ConnectivityManager.TYPE_WIFI) {
                                            if (dialogFragmentWithConfirm == null) {
                                                dialogFragmentWithConfirm = DialogHelp.showFragmentDialog("当前网络非WIFI，是否继续下载？", "下载", "取消", ParentPersonalFragment.this, ParentPersonalFragment.this, "download");
                                                dialogFragmentWithConfirm.setCancelable(false);
                                            } else {
                                                dialogFragmentWithConfirm.show(getChildFragmentManager(), "download");
                                            }
                                        } else {
                                            downloadApk(updateInfo);
                                        }
                                    } else {
                                        showToast("请连接网络");
                                    }
                                }
                            }).show();
                        }
                    });
                } else {
                    hideProgress();
                    showToast("请连接网络");
                }
            }

            @Override
            public void initFailed(String msg) {
                MyLogUtil.d("初始化配置失败");
                UIHelper.showToast(mActivity, "初始化配置出错，请检查配置文件");
                hideProgress();
                config.cancel(false);
            }
        });
        config.execute(new String[]{"config.xml"});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Forwards permission results to PermissionsManager so the pending action registered in
        // downloadApk receives onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void downloadApk(final UpdateInfo updateInfo) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Skips all UI work if the fragment was paused by the time the permission result
                // arrived.
                if (!isPaused) {
                    if (SdCardUtil.getSDPath() != null) {
                        try {
                            if (mProgressDialog == null) {
                                mProgressDialog = new DialogProgressFragment();
                                mProgressDialog.setCancelable(false);
                                DialogHelp.showSpecifiedFragmentDialog(getChildFragmentManager(), mProgressDialog, "download");
                            } else {
                                // The progress dialog is shown only when it is not already added,
                                // because adding the same fragment twice throws.
                                if (!mProgressDialog.isVisible() && !mProgressDialog.isAdded()) {
                                    DialogHelp.showSpecifiedFragmentDialog(getChildFragmentManager(), mProgressDialog, "download");
                                }
                            }
                            // The file name passed here must match the one given to installProcess
                            // when the download completes.
                            mIDownloadPersenter.download(updateInfo.url, "行知艺+家长端.apk", new UIProgressListener() {
                                @Override
                                public void onFailed(Object tag) {
                                    // Allowing state loss lets the dialog close even if the
                                    // callback arrives after the activity has saved its state.
                                    mProgressDialog.dismissAllowingStateLoss();
                                    UIHelper.showToast(mActivity, "下载失败");
                                }

                                @Override
                                public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                                    // When the download finishes, the dialog closes and
                                    // installation starts. Until then, each callback updates the
                                    // dialog with the bytes received out of the total.
                                    if (done) {
                                        mProgressDialog.dismissAllowingStateLoss();
                                        mActivity.installProcess("行知艺+家长端.apk");
                                    } else {
                                        mProgressDialog.onProgressChange(currentBytes, contentLength);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UIHelper.showToast(mActivity, "开始下载新版本");
                    } else {
                        UIHelper.showToast(mActivity, "SD卡不存在");
                    }
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(mActivity, "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The bind, unbind and login-data events all lead to the same count refresh.
     */
    @Subscribe
    public void subscribeBoundChildEvent(BoundChildEvent boundChildEvent) {//绑定成功之后刷新界面
        initStudentsInfo();
    }

    /**
     * Re-reads the login record from the database instead of using mLoginInfo, so a changed uid
     * after a new login is picked up.
     */
    public void initStudentsInfo() {//刷新孩子个数
        LoginInfo loginInfoFromDb = AppContext.getInstance().getLoginInfoFromDb();
        mChildBeanList = mGetBoundedStudents.getChildren(mActivity, loginInfoFromDb.uid);
        tv_bound_information.setText(mChildBeanList.size() + "个");
    }

    @Subscribe
    public void subscribeUnBoundChildEvent(UnboundChildEvent unBoundChildEvent) {//解绑之后刷新
        initStudentsInfo();
    }

    @Subscribe
    public void subscribeGetLoginDataEvent(GetLoginDataEvent getLoginDataEvent) {
        initStudentsInfo();
    }


    @Subscribe
    public void subscribeModifyPhotoEvent(ModifyPhotoEvent modifyPhotoEvent) {
        updateHead();
    }

    /**
     * Both the head image and the sex value are passed to the loader, so photo changes and sex
     * changes each reload the avatar.
     */
    private void updateHead() {
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        ImageLoaderUtils.displayPhotoByGlide(mActivity, loginInfo.head_img, loginInfo.sex, photo);
    }


    @Subscribe
    public void subscribeSex(SexChangeEvent SexChangeEvent) {
        updateHead();
    }

    /**
     * Receives the child-change event but changes nothing on this page.
     */
    @Subscribe
    public void subscribeChangeChildEvent(ChangeChildEvent changeChildEvent) {
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent modifyNameEvent) {
        // The new name is taken from the event rather than re-read from the database.
        tv_name.setText(modifyNameEvent.name);
    }

    @Override
    public void onClickCancle(String tag) {
        // Closes the non-Wi-Fi confirmation and tells the user the update download was dropped.
        dialogFragmentWithConfirm.dismiss();
        UIHelper.showToast(mActivity, "放弃新版本下载");
    }

    @Override
    public void onCLickOk(String tag) {
        // Uses the UpdateInfo saved by newversion, since the confirm callback carries only a tag.
        downloadApk(mUpdateInfo);
        dialogFragmentWithConfirm.dismiss();
    }

    @Override
    public void downlaodCallback() {

    }
}
