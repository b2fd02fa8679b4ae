/*
 * Main menu screen: it shows the student's name, photo and a grade-semester title, and sends taps
 * to the practice, exam, library, performance, personal, VIP and detail screens. On start it logs
 * in again with stored credentials, then redraws the header from mLoginInfo, or goes back to login
 * on a non-zero code. Tapping the title or arrow turns the arrow and opens a grade-semester popup;
 * confirming sends a modify request, and modifyCallback writes the new values into mLoginInfo. The
 * first resume shows a one-time dialog whose OK opens CheckActivity, and bus events update the
 * title, name and VIP flag.
 */
package com.alvolio.music.modules.main.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.udpsocket.MsgProcess;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.GradeSemesterPopupWindow;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.login.presenter.DoLoginPresenterImpl;
import com.alvolio.music.modules.login.presenter.IDoLoginPresenter;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.myLibrary.widget.LibraryActivity;
import com.alvolio.music.modules.performance.widget.PerformanceActivity;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.widget.CheckActivity;
import com.alvolio.music.modules.personal.widget.DetailActivity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.practice.widget.PracticeNewActivity;
import com.alvolio.music.modules.simulation.widget.ExamActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

/**
 * Implements the view callbacks of both presenters and the popup and dialog listeners, so each of
 * those calls back into this instance.
 */
public class MainActivity extends StudentBaseActivity implements IModifyInfoView, GradeSemesterPopupWindow
        .OnEnsureClickListener, OnClickCancleListener, OnClickOkListener, IDoLoginView, GradeSemesterPopupWindow
        .OnDismissListener1
{
    /**
     * Grade and semester being edited: loaded from mLoginInfo when the popup opens, replaced by
     * the popup's choice on confirm, and copied into mLoginInfo only after a successful modify
     * response.
     */
    private int grade;
    private int semester;
    private IDoLoginPresenter iDoLoginPresenter;
    private IModifyInfoPresenter iModifyInfoPresenter; //修改年级的接口
    /**
     * Dialog shown after the first resume; both of its buttons dismiss it through this reference.
     */
    private BaseFragment checkDeviceFragment;
    /**
     * Both animators are built on first use and reused, and each turns iv_arrow by 180 degrees
     * over 400 ms.
     */
    private Animator expandAnimator;
    private Animator collapseAnimator;
    /**
     * True while the arrow is collapsed and the popup is closed; arrowAnimation flips it on each
     * call.
     */
    private boolean rotationFlag = true;
    /**
     * Passed to PerformanceActivity in a bundle and cleared after each visit.
     */
    private ArrayList<UDPMessage> udpMessages;
    /**
     * Created on the first open with the grade and semester current then, and reused afterwards;
     * show() passes the current values each time.
     */
    GradeSemesterPopupWindow popupWindow;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.ctv_count)
    CircleTextView ctv_count;
    @Bind(R.id.photo)
    SimpleDraweeView photo;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.iv_flag)
    ImageView iv_flag;

    //点击事件
    @OnClick({R.id.iv_arrow, R.id.ll_practice, R.id.ll_simulation, R.id.ll_library, R.id.ll_personal, R.id.toolbar_title, R.id.photo,
            R.id.ll_performance, R.id.ll_vip})
    public void click(View View)
    {
        switch (View.getId())
        {
            // No break: a tap on the arrow runs the same toggle as a tap on the title.
            case R.id.iv_arrow:

            case R.id.toolbar_title:
                arrowAnimation();
                break;
            case R.id.photo:
                toActivity(DetailActivity.class);
                break;
            case R.id.ll_practice:
                toActivity(PracticeNewActivity.class);
                break;
            case R.id.ll_simulation:
                toActivity(ExamActivity.class);
                break;
            case R.id.ll_library:
                toActivity(LibraryActivity.class);
                break;
            case R.id.ll_performance:
                // Hides the unread badge and resets the shared counter in MsgProcess to zero
                // before opening the performance screen.
                ctv_count.setVisibility(View.GONE);
                MsgProcess.count = 0;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("udpMessages", udpMessages);
                toActivity(PerformanceActivity.class, bundle);
                // Empties the list once it has been handed over, so it starts empty for the next
                // visit; the size check only skips clearing a list that is already empty.
                if (udpMessages.size() > 0)
                {
                    udpMessages.clear();
                }
                break;
            case R.id.ll_personal:
                toActivity(PersonalActivity.class);
                break;
            case R.id.ll_vip:
                toActivity(VipActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * 旋转箭头，展开时显示年级学期选择
     */
    private void arrowAnimation()
    {
        // True means collapsed: turn from 0 to 180 and open the popup. Otherwise turn from -180
        // back to 0, which starts where the expand ended, since -180 and 180 degrees look the
        // same.
        if (rotationFlag)
        {
            if (expandAnimator == null)
            {
                expandAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", 0, 180).setDuration(400);
            }
            expandAnimator.start();
            // The flag is set before the popup opens, so the dismiss callback, which calls this
            // method again, takes the collapse branch.
            rotationFlag = false;
            showGradeSemesterLayout();
        }
        else
        {
            if (collapseAnimator == null)
            {
                collapseAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", -180, 0).setDuration(400);
            }
            collapseAnimator.start();
            rotationFlag = true;
        }
    }


    @Override
    protected void initEvent()
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // isFirst is held on the AppContext instance and cleared before the dialog is scheduled,
        // so later resumes skip the dialog.
        if (AppContext.getInstance().isFirst)
        {
            AppContext.getInstance().isFirst = false;
            showDelayDialog4fluency();
        }

    }

    private void showDelayDialog4fluency()
    {
        // The dialog is posted through a view with a 1000 ms delay and tag "first"; this activity
        // is passed in twice.
        ctv_count.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                checkDeviceFragment = DialogHelp.showFragmentDialog(null, MainActivity.this, MainActivity.this, "first");
            }
        }, 1000l);
    }

    @Override
    protected void initData()
    {
        // The list must exist before a tap on ll_performance, which reads its size.
        udpMessages = new ArrayList<>();
        // Logs in again with the username and the MD5 of the password kept in preferences, each
        // defaulting to an empty string; this needs iDoLoginPresenter from initPresenter.
        iDoLoginPresenter.login(new LoginRequest(BaseApplication.getPreferences().getString("username", ""), MD5.getMD5Code(BaseApplication
                .getPreferences().getString("password", ""))));
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initPresenter()
    {
        // Both presenters receive this activity as their view.
        iDoLoginPresenter = new DoLoginPresenterImpl(this);
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @Override
    protected void initActionBar(ActionBar supportActionBar)
    {
        // Hides the stock title and logo; toolbar_title shows the grade and semester instead.
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayUseLogoEnabled(false);
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Shows the name, or the mobile number when the name is empty.
        if (!StringUtils.isEmpty(mLoginInfo.name))
        {
            tv_username.setText(mLoginInfo.name);
        }
        else
        {
            tv_username.setText(mLoginInfo.mobile);
        }
        // The title is grade text followed by term text: grade 3 and semester 1 give
        // getGradeStr(3) + getTermStr(1), and 0 is passed for a part whose string form is empty.
        if (!StringUtils.isEmpty(String.valueOf(mLoginInfo.grade)))
        {
            if (!StringUtils.isEmpty(String.valueOf(mLoginInfo.semester)))
            {
                toolbar_title.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
            }
            else
            {
                toolbar_title.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(0));
            }
        }
        else if (!StringUtils.isEmpty(String.valueOf(mLoginInfo.semester)))
        {
            toolbar_title.setText(StringUtils.getGradeStr(0) + StringUtils.getTermStr(mLoginInfo.semester));
        }
        else
        {
            toolbar_title.setText(StringUtils.getGradeStr(0) + StringUtils.getTermStr(0));
        }
        ImageLoaderUtils.dealPhoto(this, mLoginInfo, photo);
    }

    @Override
    public void loginCallback(LoginResponse loginResponse)
    {
        // Code 0 is success: the returned data is saved through AppContext and the header is
        // redrawn from mLoginInfo.
        if (loginResponse.code == 0)
        {
            AppContext.getInstance().saveLoginInfo2Db(loginResponse.data);
            toolbar_title.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
            tv_username.setText(mLoginInfo.name);
        }
        else
        {
            // Any other code shows the server message, closes every activity through AppManager
            // and opens the login screen.
            showToast(loginResponse.msg);
            AppManager.getAppManager().finishAllActivity();
            toActivity(LoginActivity.class);
        }
    }

    @Override
    public void loginErrorCallback(int errorCode)
    {

    }

    @Override
    public void onClickCancle(String tag)
    {
        // Dismisses the dialog stored by showDelayDialog4fluency; the tag is not checked.
        checkDeviceFragment.dismiss();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the dialog reference along with the activity.
        checkDeviceFragment = null;
    }

    @Override
    public void onCLickOk(String tag)
    {
        // Closes the dialog before opening CheckActivity.
        checkDeviceFragment.dismiss();
        toActivity(CheckActivity.class);
    }

    /**
     * Only the title changes here; mLoginInfo is left as it is.
     */
    @Subscribe
    public void subscribeModifyGradeSemesterEvent(ModifyGradeSemesterEvent modifyGradeSemesterEvent)
    {
        toolbar_title.setText(StringUtils.getGradeStr(modifyGradeSemesterEvent.currentGrade) + StringUtils.getTermStr(modifyGradeSemesterEvent
                .currentSemester));
    }


    /**
     * 显示年级学期选择
     */
    private void showGradeSemesterLayout()
    {
        // Starts from the values in mLoginInfo each time, discarding any choice that was not
        // confirmed.
        grade = mLoginInfo.grade;
        semester = mLoginInfo.semester;
        if (popupWindow == null)
        {
            popupWindow = new GradeSemesterPopupWindow(MainActivity.this, grade, semester);
        }
        popupWindow.setOnDismissListener1(this); //PopupWindow消失的回调
        popupWindow.setOnEnsureClickListener(this); //点击确定后的操作
        // Anchors the popup to the app bar and passes the current values, so the reused popup
        // shows them.
        popupWindow.show(al_main, grade, semester);
    }

    @Override
    public void onPopupDismiss()
    {
        // Runs when the popup closes; rotationFlag is false by then, so this collapses the arrow.
        arrowAnimation();
    }

    //点击确定后的操作
    @Override
    public void onClickEnsure()
    {
        grade = popupWindow.getGrade();
        semester = popupWindow.getSemester();
        // The new grade and semester are sent as one string, so grade 4 and semester 2 become
        // "4:2"; the uid is parsed to an int.
        iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid), ModifyInfoConstants.MODIFY_TERM_SEMESTER, grade + ":" + semester));
        // The arrow is collapsed through onPopupDismiss, the dismiss listener set in
        // showGradeSemesterLayout.
        popupWindow.dismiss();
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse)
    {
        // The server message is shown whether or not the change succeeded.
        if (!TextUtils.isEmpty(modifyInfoResponse.msg))
        {
            showToast(modifyInfoResponse.msg);
        }
        // On a non-zero code, mLoginInfo and the title keep their old values; on success, the
        // grade and semester fields still hold the choice made in onClickEnsure.
        if (modifyInfoResponse.code != 0)
        {
            return;
        }
        //更新年级和学期
        mLoginInfo.grade = grade;
        mLoginInfo.semester = semester;
        //保存登录后的基本信息
        AppContext.getInstance().updateLoginInfo(mLoginInfo);
        // The title uses the same values just written into mLoginInfo.
        toolbar_title.setText(StringUtils.getGradeStr(grade) + StringUtils.getTermStr(semester));
    }

    @Subscribe
    public void subscribeBuyPackageEvent(BuyPackageEvent buyPackageEvent)
    {
            // Shows iv_flag after a successful package purchase and hides it otherwise.
            if (buyPackageEvent.isSuccessful)
            {
                iv_flag.setVisibility(View.VISIBLE);
            }
            else
            {
                iv_flag.setVisibility(View.GONE);
            }
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent modifyNameEvent)
    {
            // Only the shown name changes; mLoginInfo is not updated here.
            tv_username.setText(modifyNameEvent.name);
    }

}
