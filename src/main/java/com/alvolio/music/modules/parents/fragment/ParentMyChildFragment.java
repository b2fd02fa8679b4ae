/*
 * Shows a parent the currently selected bound child: photo, name, teachers, class, last exam
 * score, pending homework, weekly music and art level bars, and red dots for homework, exams and
 * other children. initData reads the login record and the children from local storage. A
 * pull-to-refresh asks the login-data presenter for fresh children; parentGetLoginDataCallback
 * stores them, picks the current child and posts GetLoginDataEvent. That event and the bound,
 * unbound and change-child events are handled by @Subscribe methods that re-read the children and
 * redraw through setChildInfo. Exam red dots come from ChildExamRedBean rows in pDb. onClick
 * routes taps, and most routes first require a bound child.
 */
package com.alvolio.music.modules.parents.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.ChildLastLevelTipPop;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.ParentChangeChildDialog;
import com.alvolio.music.event.UnDoneHomeWorkEvent;
import com.alvolio.music.event.parents.BoundChildEvent;
import com.alvolio.music.event.parents.ChangeChildEvent;
import com.alvolio.music.event.parents.GetLoginDataEvent;
import com.alvolio.music.event.parents.UnboundChildEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.vo.request.ParentGetLoginDataRequest;
import com.alvolio.music.modules.login.vo.response.ParentGetLoginDataResponse;
import com.alvolio.music.modules.login.widget.BoundStudentActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.home.widget.ChildHomeWorkRecordActivity;
import com.alvolio.music.modules.parents.modules.home.widget.ChildWaitDoneHomeworkActivity;
import com.alvolio.music.modules.parents.modules.home.widget.LatestScoreActivity;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetStudentArchivesScorePresenterImpl;
import com.alvolio.music.modules.parents.modules.myChild.view.GetArchivesScoreView;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetStudentArchivesScoreRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;
import com.alvolio.music.modules.parents.modules.myChild.widget.AcademicRecordsViewPagerActivity;
import com.alvolio.music.modules.parents.modules.myChild.widget.ChuangGuanRecordActivity;
import com.alvolio.music.modules.parents.modules.myChild.widget.GrowUpRecordNewActivity;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.modules.parents.presenter.IParentGetLoginDataRresenter;
import com.alvolio.music.modules.parents.presenter.ParentGetLoginDataRresenterImpl;
import com.alvolio.music.modules.parents.view.IParentGetLoginDataView;
import com.alvolio.music.modules.parents.vo.HaveVersionTipActivity;
import com.alvolio.music.modules.performance.widget.ExamRecordActivity;
import com.alvolio.music.modules.performance.widget.ReviewRecordActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * Acts as the view for two presenters, the archives score presenter and the login-data presenter,
 * and as the refresh listener for refresh_layout. Their interface callbacks, like the event
 * handlers, end in setChildInfo or showHomeWorkRed to redraw the screen.
 */
public class ParentMyChildFragment extends ParentBaseFragment implements GetArchivesScoreView,IParentGetLoginDataView,SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    @Bind(R.id.lin_has_child)
    NestedScrollView lin_has_child;
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.tv_child_name)
    TextView tv_child_name;
    @Bind(R.id.tv_child_music_teacher)
    TextView tv_child_music_teacher;
    @Bind(R.id.tv_child_art_teacher)
    TextView tv_child_art_teacher;
    /**
     * The layout id is tv_child_account, but this field shows the class text that setChildInfo
     * builds from grade and room.
     */
    @Bind(R.id.tv_child_account)
    TextView tv_child_grade;
    @Bind(R.id.tv_change_or_bind_child)
    TextView tv_change_or_bind_child;
    @Bind(R.id.tv_child_music_mark_nomral)
    TextView tv_child_music_mark_nomral;
    @Bind(R.id.tv_child_music_mark_good)
    TextView tv_child_music_mark_good;
    @Bind(R.id.tv_child_music_mark_vgood)
    TextView tv_child_music_mark_vgood;
    @Bind(R.id.view_child_music_mark)
    View view_child_music_mark;
    @Bind(R.id.tv_child_art_mark_nomral)
    TextView tv_child_art_mark_nomral;
    @Bind(R.id.tv_child_art_mark_good)
    TextView tv_child_art_mark_good;
    @Bind(R.id.tv_last_exam_score)
    TextView tv_last_exam_score;
    @Bind(R.id.tv_need_finish_work)
    TextView tv_need_finish_work;
    @Bind(R.id.v_child_has_homework_reddot)
    View v_child_has_homework_reddot;
    @Bind(R.id.v_change_child_reddot)
    View v_change_child_reddot;
    @Bind(R.id.v_child_has_exam_reddot)
    View v_child_has_exam_reddot;
    @Bind(R.id.tv_child_art_mark_vgood)
    TextView tv_child_art_mark_vgood;
    @Bind(R.id.view_child_art_mark)
    View view_child_art_mark;
    @Bind(R.id.rl_change_child)
    RelativeLayout rl_change_child;
    @Bind(R.id.ll_parent_child_no_music_level)
    LinearLayout ll_parent_child_no_music_level;
    @Bind(R.id.ll_parent_child_has_music_level)
    LinearLayout ll_parent_child_has_music_level;
    @Bind(R.id.v_parent_child_music_line)
    View v_parent_child_music_line;
    @Bind(R.id.ll_parent_child_no_art_level)
    LinearLayout ll_parent_child_no_art_level;
    @Bind(R.id.ll_parent_child_has_art_level)
    LinearLayout ll_parent_child_has_art_level;
    @Bind(R.id.v_parent_child_art_line)
    View v_parent_child_art_line;
    @Bind(R.id.iv_parent_chlid_level_tip)
    ImageView iv_parent_chlid_level_tip;
    @Bind(R.id.ll_grade_info)
    LinearLayout ll_grade_info;

    @Bind(R.id.rel_have_version_tip)
    RelativeLayout rel_have_version_tip;
    @Bind(R.id.tv_popup_content)
    TextView tv_popup_content;
    @Bind(R.id.iv_colse_home_tip)
    ImageView iv_colse_home_tip;

    GetStudentArchivesScorePresenterImpl presenter;
    private LoginInfo mLoginInfo;
    private GetBoundedStudents mGetBoundedStudents;
    /**
     * Level labels in order normal, good, very good; index i stands for level i+1. They are filled
     * in initData, so setMusicMark and setArtMark need initData to have run first.
     */
    private TextView[] mMusicMark;
    private TextView[] mArtMark;
    /**
     * Pixel width of a full level bar, computed in initView from the screen width minus 57dp.
     */
    private int baseLong;//基数
    /**
     * Built once in initData from the parent's mobile number and reused by every refresh.
     */
    public ParentGetLoginDataRequest request;
    public IParentGetLoginDataRresenter getLoginDataRresenter;
    /**
     * Holds the same list object that getChildren returned in initData; parentGetLoginDataCallback
     * clears it and refills it in place before saving it.
     */
    private List<ChildBean> mChildBeanList;
    /**
     * Local database used for ChildExamRedBean rows, looked up by parent id plus "_" plus student
     * id, and for the children saved after a refresh.
     */
    private DbUtils pDb;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_mychild;
    }

    @Override
    public void initEvent() {
        refresh_layout.setOnRefreshListener(this);
        // Tapping the tip hides it and opens HaveVersionTipActivity with the popup url under the
        // key "url". mLoginInfo is read at tap time, so initData must have loaded it; the close
        // icon below only hides the tip.
        rel_have_version_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                rel_have_version_tip.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("url",mLoginInfo.popup_url);
                toActivity(HaveVersionTipActivity.class,bundle);
            }
        });
        iv_colse_home_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
               rel_have_version_tip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Everything here comes from local storage; the network copy of the children only arrives
        // after onRefresh.
        pDb = DBUtil.initPDb(mActivity);
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        mGetBoundedStudents = new GetBoundedStudents(mActivity);
        request = new ParentGetLoginDataRequest(mLoginInfo.mobile);
        mChildBeanList = mGetBoundedStudents.getChildren(mActivity,mLoginInfo.uid);

        // Array order must match the level values, because setMusicMark and setArtMark colour
        // label i by comparing i with the level.
        mMusicMark = new TextView[]{tv_child_music_mark_nomral,tv_child_music_mark_good,tv_child_music_mark_vgood};
        mArtMark = new TextView[]{tv_child_art_mark_nomral,tv_child_art_mark_good,tv_child_art_mark_vgood};

        presenter = new GetStudentArchivesScorePresenterImpl(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        refresh_layout.setColorSchemeResources(R.color.home_tab_text_press);
        // Example: on a 1080px-wide screen at density 3, 57dp is 171px, so baseLong is 909.
        baseLong = DisplayUtil.getWidthInPx(mActivity)- DisplayUtil.dp2px(mActivity,57);
        getLoginDataRresenter = new ParentGetLoginDataRresenterImpl(this);
        // Missing preference reads as false, so a fresh install may show the tip.
        boolean  versionTipShow = (boolean) SharedPreferencesUtils.getParam(mActivity,"version_tip_show",false);
       //版本更新引导页 只显示一次
           if(!versionTipShow && !StringUtils.isEmpty(mLoginInfo.popup_url) && !StringUtils.isEmpty(mLoginInfo.popup_content)){
               // The flag is stored before the delayed show, so the tip is offered once even if
               // the fragment goes away during the delay. It is only offered when popup_url and
               // popup_content are both non-empty.
               SharedPreferencesUtils.setParam(mActivity,"version_tip_show",true);
               tv_popup_content.setText(mLoginInfo.popup_content);
               // View.postDelayed runs the runnable on the main thread after 1200 ms, which lets
               // the tip appear after the screen has settled.
               refresh_layout.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       rel_have_version_tip.setVisibility(View.VISIBLE);
                       Animation mJitterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.pop_left_in);//获取Anition 这里只是简单实现，所以只添加一个Animation
                       mJitterAnim.setRepeatMode(Animation.REVERSE);//重复模式
                       rel_have_version_tip.startAnimation(mJitterAnim);//开始动画
                   }
               },1200);
           }
    }

    /**
     * Bar width is baseLong*(mark+1)/4, multiplied before the integer division. With baseLong
     * 1000, level 0 gives 250, level 2 gives 750 and level 3 gives the full 1000. The expected
     * range is 0 to 3.
     */
    private void setMusicMark(int mark){
        view_child_music_mark.getLayoutParams().width = baseLong *(mark+1)/4;
        view_child_music_mark.invalidate();
        view_child_music_mark.requestLayout();
        // Labels at or above the level stay visible and gray; only the highest reached label stays
        // visible in white, and lower reached ones are hidden. Example, mark 2: label 0 is hidden,
        // label 1 is white and label 2 is gray. Mark 0 leaves all three gray.
        for(int i = 0;i<3;i++){
            mMusicMark[i].setVisibility(View.VISIBLE);
            if(i<mark){
                if(i<mark - 1){
                    mMusicMark[i].setVisibility(View.INVISIBLE);
                }
                mMusicMark[i].setTextColor(Color.WHITE);
            }else{
                mMusicMark[i].setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * Same width formula and label rules as setMusicMark, applied to the art bar and mArtMark.
     */
    private void setArtMark(int mark){
        view_child_art_mark.getLayoutParams().width = baseLong *(mark+1)/4;
        view_child_art_mark.invalidate();
        view_child_art_mark.requestLayout();
        for(int i = 0;i<3;i++){
            mArtMark[i].setVisibility(View.VISIBLE);
            if(i<mark){
                if(i<mark - 1){
                    mArtMark[i].setVisibility(View.INVISIBLE);
                }
                mArtMark[i].setTextColor(Color.WHITE);
            }else{
                mArtMark[i].setTextColor(Color.GRAY);
            }
        }
    }

    @OnClick({R.id.lin_child_exam, R.id.lin_child_review, R.id.lin_child_homework, R.id.lin_child_chuangguan,
            R.id.lin_child_xueye,R.id.lin_child_growp,
            R.id.rl_parent_child_homework,R.id.rl_parent_child_exam,R.id.rl_change_child,R.id.iv_parent_chlid_level_tip})
    public void onClick(View v) {
        // One handler serves every view the binder wired, told apart by view id.
        switch (v.getId()){
            case R.id.rl_parent_child_homework:
                // Uses the shown text as the gate: "暂无作业" is the placeholder written by
                // setChildInfo and showHomeWorkRed when there is no pending homework, so the tap
                // does nothing then.
                if(CommonUtils.hasBindChild(mActivity) && !tv_need_finish_work.getText().toString().equals("暂无作业") ){
                    toActivity(ChildWaitDoneHomeworkActivity.class);
                }
                break;
            case R.id.rl_parent_child_exam:
                if(CommonUtils.hasBindChild(mActivity) && !tv_last_exam_score.getText().toString().equals("暂无考试") ){
                    // Opening the exam list also clears this child's exam red mark in the database
                    // and on screen.
                    ChildBean childBean = mGetBoundedStudents.getCurrChild(AppContext.getUserId());
                    try {
                        // The row id is parent user id, "_", student id; when no row exists, only
                        // the on-screen dot is hidden.
                        ChildExamRedBean childExamRedBean = pDb.findById(ChildExamRedBean.class,AppContext.getUserId() + "_" + childBean.student_id);
                        if(childExamRedBean != null) {
                            childExamRedBean.examRed = 0;
                            pDb.saveOrUpdate(childExamRedBean);
                        }
                        v_child_has_exam_reddot.setVisibility(View.GONE);
                        // subscribeUnDoneHomeWorkEvent receives this and redraws the current
                        // child's homework and exam state.
                        sendEvent(new UnDoneHomeWorkEvent(childBean));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Counting and navigation sit outside the try, so LatestScoreActivity opens
                    // even when the database step failed.
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_EXAM_SCORE);
                    toActivity(LatestScoreActivity.class);
                }
                break;
            case R.id.rl_change_child:
                // Children are re-read from storage on each tap: with at least one, the switch
                // dialog opens; with none, the bind screen opens.
                LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
                List<ChildBean> list = mGetBoundedStudents.getChildren(mActivity,loginInfo.uid);
                if (list != null && list.size() > 0) {
                    showChangeChildDialog();
                } else {
                    //自绑定
                    toActivity(BoundStudentActivity.class);
                }
                break;
            case R.id.iv_parent_chlid_level_tip:
                // The level tip popup is only shown once a child is bound.
                if(CommonUtils.hasBindChild(mActivity)){
                    showChildLevelTip();
                }
                break;

            case R.id.lin_child_exam:   //考级
                if(CommonUtils.hasBindChild(mActivity)) {
                    toActivity(ExamRecordActivity.class);
                }
                break;
            case R.id.lin_child_review:  //复习
                if(CommonUtils.hasBindChild(mActivity)) {
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_REVIEW_RECORD);
                    toActivity(ReviewRecordActivity.class);
                }
                break;
            case R.id.lin_child_homework:   //作业
                if(CommonUtils.hasBindChild(mActivity)) {
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_HOMEWORK_RECORD);
                    toActivity(ChildHomeWorkRecordActivity.class);
                }
                break;
            case R.id.lin_child_chuangguan://闯关
                if(CommonUtils.hasBindChild(mActivity)){
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_CHUANGGUAN_ACTIVITY);
                    toActivity(ChuangGuanRecordActivity.class);
                }
                break;
            case R.id.lin_child_xueye://档案
                if(CommonUtils.hasBindChild(mActivity)) {
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_ARCHIVES_ACTIVITY);
                    // Shows a progress message and requests the archives asynchronously; the
                    // answer arrives in getArchivesCallBack or getArchivesCallBackError.
                    showProgress("请稍等");
                    ChildBean childBean = AppContext.getInstance().getCurrStudent();
                    presenter.getStudentArchivesScore(new GetStudentArchivesScoreRequest(StringUtils.parseInt(childBean.student_id),StringUtils.parseInt(childBean.school_id)));
                }
                break;
            case R.id.lin_child_growp:  //成长
                if(CommonUtils.hasBindChild(mActivity)) {
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_GROW_ARCHIVES_ACTIVITY);
                    toActivity(GrowUpRecordNewActivity.class);
                }
                break;

        }
    }

    private void showChildLevelTip() {
        int [] point = new int[2];
        iv_parent_chlid_level_tip.getLocationOnScreen(point);
        // Popup width is the space right of the icon less a 10dp margin. Example: screen 1080,
        // icon left at 900, icon width 60, 10dp as 30 gives 90px.
        int width = DisplayUtil.getWidthInPx(getContext()) - point[0] - iv_parent_chlid_level_tip.getWidth() - DisplayUtil.dp2px(getContext(),10);
        final RelativeLayout mPopupView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_p_home_child_level_tip, null);
        final ChildLastLevelTipPop mPop = new ChildLastLevelTipPop(getContext(),width);
        mPop.setPopView(mPopupView);
        final int popHeight = mPop.getMeasureHeight();
        // Anchors the popup at the icon's right edge, vertically centred on the icon and raised by
        // 16dp. Example: icon top 400, height 60, popup height 100, 16dp as 48 gives y =
        // 400+30-50-48 = 332.
        mPop.showAtLocation(iv_parent_chlid_level_tip, Gravity.NO_GRAVITY, point[0]+iv_parent_chlid_level_tip.getWidth(),point[1]+iv_parent_chlid_level_tip.getHeight()/2-popHeight/2-DisplayUtil.dp2px(getContext(),16));
        final AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.child_level_tip_out);
        //延时3秒执行操作
        new Handler().postDelayed(new Runnable(){
            public void run() {
                mPopupView.startAnimation(alphaAnimation);
                //延时1.5秒执行操作
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        if(mPop.isShowing()){
                            mPop.dismiss();
                        }
                    }
                }, 1500);
            }
        }, 3000);

    }

    /**
     * Function: 弹出切换学生的dialog
     */
    private void showChangeChildDialog() {
        // Re-reads the children itself, so it shows nothing if the list has emptied since the
        // caller checked.
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        List<ChildBean> list = mGetBoundedStudents.getChildren(mActivity,loginInfo.uid);
        if (list != null && list.size() > 0) {
            ParentChangeChildDialog mChangChlidDialog = ParentChangeChildDialog.newInstance(list);
            DialogHelp.showSpecifiedFragmentDialog(getChildFragmentManager(), mChangChlidDialog, "changeChild");

        }
    }

    @Subscribe
    public void subscribeChangeChildEvent(ChangeChildEvent event) {
        // The new selection is read back from storage for the parent and drawn.
        ChildBean childBean = mGetBoundedStudents.getCurrChild(AppContext.getUserId());
        setChildInfo(childBean);
    }

    @Subscribe
    public void subscribeGetLoginDataEvent(GetLoginDataEvent event) {
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        List<ChildBean> list = mGetBoundedStudents.getChildren(mActivity,loginInfo.uid);
        // With children, the current student held by AppContext is drawn; with none, the screen
        // shows the unbound state and the current student is cleared.
        if (list != null && list.size() > 0) {
            getCurrentChildInfo();
        } else {
            setChildInfo(null);
            AppContext.getInstance().setCurrStudent(null);
            long baseTime = (long) SharedPreferencesUtils.getParam(mActivity, "BaseDialogTime", 0L);
            long currentTime = System.currentTimeMillis();
            // Whole days since the last no-child prompt, in ms divided by 86,400,000. An unset
            // time reads as 0, which gives a very large count. 3.5 days gives 3, so the prompt
            // needs at least 4 whole days.
            int days = (int) ((currentTime - baseTime) / (1000 * 60 * 60 * 24));
            if (days > 3) {
                SharedPreferencesUtils.setParam(mActivity, "BaseDialogTime", currentTime);
                showNoChildDialog();
            }
        }
    }

    @Subscribe
    public void subscribeUnBoundChildEvent(UnboundChildEvent event) {
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        List<ChildBean> list = mGetBoundedStudents.getChildren(mActivity,loginInfo.uid);
        if (list != null && list.size() > 0) {
            getCurrentChildInfo();
        } else {
            setChildInfo(null);
            AppContext.getInstance().setCurrStudent(null);
        }
    }

    private void getCurrentChildInfo() {
        ChildBean childBean = AppContext.getInstance().getCurrStudent();
        setChildInfo(childBean);
    }

    private void setChildInfo(ChildBean childBean) {
        // The change-child dot is worked out first from all stored children of this parent, before
        // the selected child's details are drawn.
        List<ChildBean> list = mGetBoundedStudents.getChildren(mActivity, String.valueOf(AppContext.getUserId()));
        boolean hasRed = false;
        for (ChildBean bean : list) {
            // Only children other than the current one (isCurr 0) with pending homework light the
            // change-child dot.
            if (bean.homework_num > 0 && bean.isCurr == 0) {
                hasRed = true;
                break;
            }
        }
        boolean hasExam = false;
        try {
            List<ChildExamRedBean> childExamRedBeans = pDb.findAll(Selector.from(ChildExamRedBean.class).where("pid","=",Integer.valueOf(AppContext.getUserId())));
            if (childExamRedBeans != null) {
                for (ChildExamRedBean childExamRedBean : childExamRedBeans) {
                    // With no selected child the loop stops at once, so exam marks never light the
                    // dot in the unbound state.
                    if(childBean == null) break;
                    // Lights the dot when any exam red row of this parent belongs to a child other
                    // than the selected one.
                    if (childExamRedBean.examRed > 0 && childExamRedBean.cid != StringUtils.parseInt(childBean.student_id)) {
                        hasExam = true;
                        break;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (hasRed || hasExam) {   //其他孩子有待完成作业或新考试时显示红点
            v_change_child_reddot.setVisibility(View.VISIBLE);
        } else {
            v_change_child_reddot.setVisibility(View.GONE);
        }
        // These placeholder texts, "暂无考试" and "暂无作业", are the values onClick compares against to
        // block the exam and homework screens.
        if (childBean == null) {
            ll_grade_info.setVisibility(View.GONE);
            tv_change_or_bind_child.setText("绑定孩子");
            ImageLoaderUtils.displayPhotoByGlide(mActivity, "", "0", photo);
            tv_child_name.setText("尚未绑定孩子");
            tv_child_music_teacher.setText("未绑定");
            tv_child_art_teacher.setText("未绑定");
            tv_child_grade.setText("未绑定");
            tv_last_exam_score.setText("暂无考试");
            tv_need_finish_work.setText("暂无作业");
            ll_parent_child_no_music_level.setVisibility(View.VISIBLE);
            ll_parent_child_has_music_level.setVisibility(View.GONE);
            v_parent_child_music_line.setVisibility(View.GONE);
            ll_parent_child_no_art_level.setVisibility(View.VISIBLE);
            ll_parent_child_has_art_level.setVisibility(View.GONE);
            v_parent_child_art_line.setVisibility(View.GONE);

            v_child_has_homework_reddot.setVisibility(View.GONE);
            v_child_has_exam_reddot.setVisibility(View.GONE);
            // Level 0 draws each bar at a quarter of baseLong with all labels gray.
            setMusicMark(0);
            setArtMark(0);
        } else {
            ll_grade_info.setVisibility(View.VISIBLE);
            tv_change_or_bind_child.setText("切换孩子");
            if (StringUtils.isEmpty(childBean.last_exam_score)){
                tv_last_exam_score.setText("暂无考试");
            }else{
                tv_last_exam_score.setText(childBean.last_exam_score + "分");
            }
            showHomeWorkRed(childBean);
            ImageLoaderUtils.displayPhotoByGlide(mActivity, childBean.head_img, childBean.sex, photo);  //显示头像
            tv_child_name.setText(childBean.name);//显示孩子名字
            if(StringUtils.isEmpty(childBean.music_teacher_name)){
                tv_child_music_teacher.setText("未绑定");
            }else {
                tv_child_music_teacher.setText(childBean.music_teacher_name + "老师");//显示音乐老师名字
            }
            if(StringUtils.isEmpty(childBean.art_teacher_name)){
                tv_child_art_teacher.setText("未绑定");
            }else {
                tv_child_art_teacher.setText(childBean.art_teacher_name + "老师");//显示美术老师名字
            }
            tv_child_grade.setText(CommonUtils.getGradeByIndex(childBean.grade) + childBean.room);//显示年级

            // A music level of 0 shows the no-level layout and hides the level row and its line;
            // any other value shows them. setMusicMark still runs below in both cases.
            if(childBean.music_week_study == 0){
                ll_parent_child_no_music_level.setVisibility(View.VISIBLE);
                ll_parent_child_has_music_level.setVisibility(View.GONE);
                v_parent_child_music_line.setVisibility(View.GONE);
            }else{
                ll_parent_child_no_music_level.setVisibility(View.GONE);
                ll_parent_child_has_music_level.setVisibility(View.VISIBLE);
                v_parent_child_music_line.setVisibility(View.VISIBLE);
            }

            if(childBean.art_week_study == 0){
                ll_parent_child_no_art_level.setVisibility(View.VISIBLE);
                ll_parent_child_has_art_level.setVisibility(View.GONE);
                v_parent_child_art_line.setVisibility(View.GONE);
            }else{
                ll_parent_child_no_art_level.setVisibility(View.GONE);
                ll_parent_child_has_art_level.setVisibility(View.VISIBLE);
                v_parent_child_art_line.setVisibility(View.VISIBLE);
            }

            setMusicMark(childBean.music_week_study);
            setArtMark(childBean.art_week_study);
        }
    }

    /**
     * 学业档案
     * @param response
     */
    @Override
    public void getArchivesCallBack(StudentArchivesScoreResponse response) {
        // Code 0 passes the data on under the key "response"; any other code shows the server
        // message.
        if(response.code == 0){
            Bundle bundle = new Bundle();
            bundle.putSerializable("response",response.getData());
            toActivity(AcademicRecordsViewPagerActivity.class,bundle);
        }else{
            showToast(response.msg);
        }
    }

    @Override
    public void getArchivesCallBackError() {
        showToast("网络异常");
    }

    private void showNoChildDialog() {
        DialogHelp.showFragmentDialog("绑定孩子", "您尚未绑定自己孩子，这会让很多功能无法使用，是否立即绑定？", "去绑定", "再等等", new OnClickOkListener() {
            @Override
            public void onCLickOk(String tag) {
                toActivity(BoundStudentActivity.class);
            }
        }, new OnClickCancleListener() {
            @Override
            public void onClickCancle(String tag) {

            }
        },"QUIT");
    }

    @Override
    public void parentGetLoginDataCallback(ParentGetLoginDataResponse parentGetLoginDataResponse) {
        // The spinner stops before any check, so a reply without data still ends the refresh.
        refresh_layout.setRefreshing(false);
        if(parentGetLoginDataResponse.data != null && parentGetLoginDataResponse.data.children != null){
            // Stored children for this parent are cleared whenever the reply carries a children
            // list, even an empty one.
            mGetBoundedStudents.clearChildrenByPId(AppContext.getUserId());
            if(parentGetLoginDataResponse.data.children.size() > 0) {
                mChildBeanList.clear();
                mChildBeanList.addAll(parentGetLoginDataResponse.data.children);
                // If ifInChildren returns a child from the new list, it is marked current.
                // Otherwise the first child becomes current and is saved as the parent's current
                // choice.
                ChildBean c = mGetBoundedStudents.ifInChildren(parentGetLoginDataResponse.data.children,AppContext.getUserId());
                if(c != null){
                    c.isCurr = 1;
                }else{
                    c = parentGetLoginDataResponse.data.children.get(0);
                    c.isCurr = 1;
                    try {
                        mGetBoundedStudents.saveOrUpdateCurrChild(AppContext.getUserId(),c.student_id);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                AppContext.getInstance().setCurrStudent(c);
                try {
                    // Saves the refilled list after isCurr is set on the chosen child.
                    pDb.saveOrUpdateAll(mChildBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // An empty list also removes the stored current child.
                    mGetBoundedStudents.deleteCurrChild(AppContext.getUserId());
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // Posted after storage is updated; subscribeGetLoginDataEvent here takes it and
            // redraws from the saved data.
            sendEvent(new GetLoginDataEvent());
        }
    }

    @Override
    public void parentGetLoginDataCallbackError() {
        refresh_layout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Sends the request built in initData; the spinner stops in either callback.
        getLoginDataRresenter.parentGetLoginDataResponse(request);
    }

    @Subscribe
    public void subscribeUnDoneHomeWorkEvent(UnDoneHomeWorkEvent event) {
        // A change on the current child redraws its homework and exam state; a change on another
        // child only lights the change-child dot.
        if (event.childBean.isCurr == 1) {
            showHomeWorkRed(event.childBean);
        } else {
            v_change_child_reddot.setVisibility(View.VISIBLE);
        }
    }

    private void showHomeWorkRed(ChildBean childBean) {
        if (StringUtils.isEmpty(childBean.last_exam_score)){
            tv_last_exam_score.setText("暂无考试");
        }else{
            tv_last_exam_score.setText(childBean.last_exam_score + "分");
        }

        // Example: homework_num 2 gives "有2个待完成" and shows the homework dot.
        if (childBean.homework_num > 0) {
            tv_need_finish_work.setText("有" + childBean.homework_num + "个待完成");
            v_child_has_homework_reddot.setVisibility(View.VISIBLE);
        } else {
            v_child_has_homework_reddot.setVisibility(View.GONE);
            tv_need_finish_work.setText("暂无作业");
        }
        ChildExamRedBean childExamRedBean = null;
        try {
            childExamRedBean = pDb.findById(ChildExamRedBean.class,AppContext.getUserId() + "_" + childBean.student_id);
            // Without a stored row for this child, the exam dot keeps its current visibility.
            if(childExamRedBean != null) {
                if(childExamRedBean.examRed > 0) {
                    v_child_has_exam_reddot.setVisibility(View.VISIBLE);
                }else{
                    v_child_has_exam_reddot.setVisibility(View.GONE);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    @Subscribe
    public void subscribeBoundChildEvent(BoundChildEvent event) {
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        List<ChildBean> list = mGetBoundedStudents.getChildren(mActivity,loginInfo.uid);
        // Handled the same way as an unbound child: redraw the current student, or clear to the
        // unbound state when no children remain.
        if (list != null && list.size() > 0) {
            getCurrentChildInfo();
        } else {
            setChildInfo(null);
            AppContext.getInstance().setCurrStudent(null);
        }
    }
}
