/*
 * Shows the logged-in student's profile, read from the stored login info, and keeps it current
 * through Otto events that each update one or two views. Taps on the photo and the menu rows open
 * other screens. The update-check row runs a chain: a config task loads the settings,
 * CheckUpdateUtil compares versions, a confirm dialog offers the download, and a non-WIFI
 * connection adds a second prompt. initData must run before any download, because downloadApk uses
 * the download manager it creates. The updateInfo and dialogFragmentWithConfirm fields carry state
 * from the version check to the later confirmation callbacks.
 */
package com.alvolio.music.modules.main.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.net.download.DownloadManager;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.net.download.DownloadRequestCallBack;
import com.alvolio.music.common.net.download.DownloadService;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.alvolio.music.interfaces.InitListen;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.personal.widget.AboutActivity;
import com.alvolio.music.modules.personal.widget.DetailActivity;
import com.alvolio.music.modules.personal.widget.FeedbackActivity;
import com.alvolio.music.modules.personal.widget.SettingsActivity;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.zdj.utils.MyLogUtil;

import java.io.File;

public class PersonalFragment extends StudentBaseFragment implements OnClickOkListener, OnClickCancleListener, IDownloadView {

    /**
     * The generated ViewBinder fills these fields from the layout and sets them back to null on
     * unbind.
     */
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.tv_name)
    TextView tv_name;

    @Bind(R.id.tv_school_name)
    TextView tv_school_name;
    @Bind(R.id.tv_account)
    TextView tv_account;

    @Bind(R.id.tv_stu_number)
    TextView tv_stu_number;

    @Bind(R.id.iv_flag)
    ImageView iv_flag;
    private DownloadManager downloadManager;
    private IDownloadPersenter iDownloadPersenter;
    /**
     * Created on the first non-WIFI prompt and then shown again on later prompts, so one instance
     * is reused.
     */
    DialogFragmentWithConfirm dialogFragmentWithConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Both objects are created here, so they exist only after initData has run.
        downloadManager = DownloadService.getDownloadManager(mActivity);
        iDownloadPersenter = new DownloadPresenterImpl(this);
    }

    @Override
    public void initView() {
        // Every label here is read from this one record, so a field that is null shows as the text
        // "null" after its prefix.
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        dealPhoto(loginInfo);
        UIHelper.updatePhoto(mActivity,photo);
        tv_name.setText(loginInfo.name);
        tv_school_name.setText("学校：" + loginInfo.school_name);
        tv_account.setText("帐号：" + loginInfo.mobile);
        tv_stu_number.setText("学号：" + loginInfo.student_no);
        // The VIP flag is shown only when vip_id is non-empty, is not the literal text "null" and
        // is not "0". For example, "0" hides it and "12" shows it.
        if(!StringUtils.isEmpty(loginInfo.vip_id)  && !"null".equals(loginInfo.vip_id) && !"0".equals(loginInfo.vip_id) ){
            iv_flag.setVisibility(View.VISIBLE);
        }else{
            iv_flag.setVisibility(View.GONE);
        }
    }

    /**
     * The rl_user_detail case falls through to the photo case, so both open DetailActivity.
     */
    @OnClick({R.id.photo, R.id.rl_settings, R.id.rl_about, R.id.rl_check_update, R.id.rl_feedback, R.id.rl_user_detail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_user_detail:
            case R.id.photo:
                toActivity(DetailActivity.class);
                break;
            case R.id.rl_settings:
                toActivity(SettingsActivity.class);
                break;
            case R.id.rl_check_update:
                // Every path that follows hides this progress again: no new version, a new
                // version, no network, or a failed config load.
                showProgress("正在检测...");
                // The listener is set before execute so that the result callback is in place when
                // the task finishes.
                InitConfigAsync config = new InitConfigAsync(mActivity);
                config.setInitListener(new InitListen() {
                    @Override
                    public void initSuccess(Config result) {
                        MyLogUtil.d("初始化配置成功");
                        config.cancel(false);
                        if (NetUtils.isNetworkConnected(mActivity)) {
                            // The update URL is CheckUpdataURL with the student's school_id
                            // appended, so the check is made per school.
                            new CheckUpdateUtil().doCheckNetVersion(mActivity, result.CheckUpdataURL + AppContext.getInstance().getLoginInfoFromDb().school_id, new CheckUpdateUtil.CheckVersionCallback() {
                                @Override
                                public void noversion() {
                                    hideProgress();
                                    showToast("没有新版本");
                                    MyLogUtil.d("没有新版本");
                                }

                                @Override
                                public void newversion(final UpdateInfo updateInfo) {
                                    // The update info is stored in a field so that onCLickOk,
                                    // which runs later from the non-WIFI prompt, can download this
                                    // same update.
                                    PersonalFragment.this.updateInfo = updateInfo;
                                    hideProgress();
                                    MyLogUtil.d("有新版本:" + updateInfo.number);
                                    DialogHelp.getConfirmDialog(mActivity, "系统提示", "有新版本，是否更新 \n" + updateInfo.contents, "下载", "以后再说", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (NetUtils.isNetworkConnected(mActivity)){
                                                // Any connection type other than 1 asks for
                                                // confirmation before downloading; type 1 starts the
                                                // download at once.
                                                if(NetUtils.getConnectedType(mActivity) !=1){
                                                    if(dialogFragmentWithConfirm == null){
                                                        // This fragment is passed as both the OK and the
                                                        // cancel listener, so the answer comes back through
                                                        // onCLickOk or onClickCancle with the tag
                                                        // "download".
                                                        dialogFragmentWithConfirm = DialogHelp.showFragmentDialog("当前网络非WIFI，是否继续下载？", "下载", "取消", PersonalFragment.this, PersonalFragment.this, "download");
                                                    }else{
                                                        dialogFragmentWithConfirm.show(getChildFragmentManager(), "download");
                                                    }
                                                }else{
                                                    downloadApk(updateInfo);
                                                }
                                            }else{
                                                showToast("请连接网络");
                                            }

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            UIHelper.showToast(mActivity, "放弃新版本下载");
                                        }
                                    })
                                            .show();

                                }
                            });
                        } else {
                            hideProgress();
                            showToast("请连接网络");
                        }
                    }

                    @Override
                    public void initFailed(String message) {
                        MyLogUtil.d("初始化配置失败");
                        UIHelper.showToast(mActivity, "初始化配置出错，请检查配置文件");
                        hideProgress();
                        config.cancel(false);
                    }
                });
                // The task loads config.xml; initSuccess or initFailed then continues the flow and
                // cancels the task.
                config.execute("config.xml");
                break;
            case R.id.rl_feedback:
                toActivity(FeedbackActivity.class);
                break;
            case R.id.rl_about:
                toActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * The APK is saved to the xzmusicp folder under the SD path. A missing SD path or an exception
     * thrown by addNewDownload is reported with a toast and nothing else.
     */
    private void downloadApk(UpdateInfo updateInfo) {
        File sd = SdCardUtil.getSDPath();
        if (sd != null) {
            try {
                String apkfile = "行知艺+.apk";
                downloadManager.addNewDownload(updateInfo.url, apkfile, sd.toString() + "/xzmusicp/" + apkfile, true, true, new DownloadRequestCallBack());
                UIHelper.showToast(mActivity, "点击开始下载新版本");
            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.showToast(mActivity, "下载失败");
            }

        } else {
            UIHelper.showToast(mActivity, "SD卡不存在");
        }
    }

    /**
     * This method and the later subscribeName share a name, but Otto dispatches by parameter type,
     * so photo events and name events each reach only their own method.
     */
    @Subscribe
    public void subscribeName(ModifyPhotoEvent photoEvent) {
        ImageLoaderUtils.displayImageByGlide(mActivity, photoEvent.head_img, photo);
    }

    @Subscribe
    public void subscribeSchool(ModifySchoolEvent modifySchoolEvent) {
        // After a school change, the student number label is reset to just its prefix, leaving the
        // number blank.
        tv_school_name.setText("学校：" + modifySchoolEvent.currSchool.name);
        tv_stu_number.setText("学号：");
    }

    @Subscribe
    public void subscribeSex(SexChangeEvent sexChangeEvent) {
        // Index 0 sets the female icon and 1 the male icon; any other value leaves the icon as it
        // was. The photo is refreshed in every case.
        switch (sexChangeEvent.index) {
            case 0:
                iv_sex.setBackgroundResource(R.mipmap.female);
                break;
            case 1:
                iv_sex.setBackgroundResource(R.mipmap.male);
                break;
            default:
                break;
        }
        UIHelper.updatePhoto(mActivity,photo);
    }
    @Subscribe
    public void subscribeStudentNo(ModifyStudentNoEvent modifyStudentNoEvent){
        tv_stu_number.setText("学号：" + modifyStudentNoEvent.student_no);
        tv_name.setText(modifyStudentNoEvent.name);
    }

    @Subscribe
    public void subscribeBuyPackageEvent(BuyPackageEvent buyPackageEvent){
        // The flag mirrors only the event's success value; vip_id is not rechecked here.
        if(buyPackageEvent.isSuccessful){
            iv_flag.setVisibility(View.VISIBLE);
        }else{
            iv_flag.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent modifyNameEvent){
        tv_name.setText(modifyNameEvent.name);
    }
    /**
     * Sets only the sex icon, from the strings "0" and "1". Any other value leaves the layout's
     * default background.
     */
    private void dealPhoto(LoginInfo loginInfo) {
        switch (loginInfo.sex) {
            case "0":
                iv_sex.setBackgroundResource(R.mipmap.female);
                break;
            case "1":
                iv_sex.setBackgroundResource(R.mipmap.male);
                break;
            default:
                break;
        }
    }

    @Override
    public void downlaodCallback() {

    }

    @Subscribe
    public void subscribeUDPEvent(UDPEvent udpEvent){
        // Only the student-info code has an effect. The name is reread from storage, and the
        // mobile number is shown when the name is empty.
        if (udpEvent.udpMessage.code == UDPMessage.CODE_MODIFY_SUTDENT_INFO) {
            String name = AppContext.getInstance().getLoginInfoFromDb().name;
            if(StringUtils.isEmpty(name)){
                tv_name.setText(AppContext.getInstance().getLoginInfoFromDb().mobile);
            }else{
                tv_name.setText(name);
            }
        }
    }

    /**
     * This is the cancel branch of the non-WIFI prompt; the dialog is dismissed so the reused
     * instance can be shown again later.
     */
    @Override
    public void onClickCancle(String tag) {
        dialogFragmentWithConfirm.dismiss();
        UIHelper.showToast(mActivity, "放弃新版本下载");
    }
    private UpdateInfo updateInfo;

    /**
     * Downloads the update that newversion stored, once the user confirms the non-WIFI prompt.
     */
    @Override
    public void onCLickOk(String tag) {
        downloadApk(updateInfo);
    }
}
