/*
 * Practice entry screen: it shows the student's grade and semester, opens three practice modes and
 * lets the student change grade and semester. Tapping the label or the arrow rotates the arrow and
 * opens a GradeSemesterPopupWindow. Confirming in the popup stores the chosen values in grade and
 * semester and sends a modify request through ModifyInfoPresenterImpl. When modifyCallback reports
 * success, it writes those values into the login info, refreshes the label and posts a
 * ModifyGradeSemesterEvent, so onClickEnsure must run before the callback for the saved values to
 * be the chosen ones.
 */
package com.alvolio.music.modules.practice.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.views.GradeSemesterPopupWindow;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.StringUtils;

/**
 * 练习入口主activity
 */
public class PracticeNewActivity extends StudentBaseActivity implements IModifyInfoView, GradeSemesterPopupWindow.OnEnsureClickListener, GradeSemesterPopupWindow.OnDismissListener1 {

    @Bind(R.id.rl_quick_start)
    RelativeLayout rl_quick_start;
    @Bind(R.id.rl_primary)
    RelativeLayout rl_primary;
    @Bind(R.id.rl_manumotive)
    RelativeLayout rl_manumotive;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.tv_grade_term)
    TextView tv_grade_term;
    @Bind(R.id.al_practice_new)
    AppBarLayout al_practice_new;

    /**
     * Both animators are built on first use and then reused.
     */
    private Animator arrowOpenAnimator;
    private Animator arrowCloseAnimator;
    /**
     * True while the arrow is at rest and the popup is closed; each arrowAnimation call flips it.
     */
    private boolean rotationFlag = true;
    /**
     * Hold the values being edited: they are reset from the login info when the popup opens,
     * replaced by the popup's choice on confirm, and read by modifyCallback.
     */
    private int grade;
    private int semester;
    private IModifyInfoPresenter iModifyInfoPresenter;
    GradeSemesterPopupWindow popupWindow;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        //显示当前年级学期
        tv_grade_term.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_practice_new);
    }

    @Override
    public void initPresenter() {
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @OnClick({R.id.tv_grade_term,R.id.iv_arrow,R.id.rl_quick_start,R.id.rl_primary,R.id.rl_manumotive})
    public void click(View view) {
        switch (view.getId()) {
            // The label and the arrow share one handler by falling through.
            case R.id.tv_grade_term:
            case R.id.iv_arrow://箭头展示动画
                arrowAnimation();
                break;
            case R.id.rl_quick_start://快速起步练习
                toActivity(QuickStartActivity.class);
                break;
            case R.id.rl_primary://阶段性练习
                toActivity(PrimaryPracticeActivity.class);
                break;
            case R.id.rl_manumotive://手动操作练习
                toActivity(PracticeActivity.class);
                break;
        }
    }

    /**
     * 箭头展示动画
     */
    private void arrowAnimation() {
        // Opening turns the arrow from 0 to 180 degrees; closing animates from -180 back to 0,
        // leaving it at rest.
        if (rotationFlag) {
            if (arrowOpenAnimator == null) {
                arrowOpenAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", 0, 180).setDuration(400);
            }
            arrowOpenAnimator.start();
            rotationFlag = false;
            //展示选择可切换的年级和学期
            showGradeSemesterLayout();
        } else {
            if (arrowCloseAnimator == null) {
                arrowCloseAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", -180, 0).setDuration(400);
            }
            arrowCloseAnimator.start();
            rotationFlag = true;
        }

    }

    /**
     * 显示可选择的年级和学期
     */
    private void showGradeSemesterLayout() {
        grade = mLoginInfo.grade;
        semester = mLoginInfo.semester;
        // The popup is created once with the first grade and semester; later opens pass the
        // current values to show instead.
        if(popupWindow == null){
            popupWindow = new GradeSemesterPopupWindow(this,grade,semester);
        }
        popupWindow.setOnDismissListener1(this);
        popupWindow.setOnEnsureClickListener(this);
        popupWindow.show(al_practice_new,grade,semester);
    }

    /**
     * 修改年级、学期回调
     */
    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {
        // The server message is shown whether or not the change succeeded; a non-zero code leaves
        // local data unchanged.
        if (!TextUtils.isEmpty(modifyInfoResponse.msg)) {
            showToast(modifyInfoResponse.msg);
        }
        if (modifyInfoResponse.code != 0) {
            return;
        }

        //保存修改
        LoginInfo loginInfo = mLoginInfo;
        loginInfo.grade = grade;
        loginInfo.semester = semester;
        AppContext.getInstance().updateLoginInfo(loginInfo);
        tv_grade_term.setText(StringUtils.getGradeStr(grade) + StringUtils.getTermStr(semester));
        //发送年级和学期修改事件
        sendEvent(new ModifyGradeSemesterEvent(grade,semester));
    }

    @Override
    public void onPopupDismiss() {
        // Dismissing the popup turns the arrow back, since rotationFlag is false while the popup
        // is open.
        arrowAnimation();
    }

    @Override
    public void onClickEnsure() {
        grade = popupWindow.getGrade();
        semester = popupWindow.getSemester();
        //修改年级、学期
        iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid),ModifyInfoConstants.MODIFY_TERM_SEMESTER,grade+":"+semester));
        popupWindow.dismiss();
    }
}
