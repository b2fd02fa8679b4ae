/*
 * Runs the parent side's main screen: a bottom bar of four tab rows switches three fragments in
 * one container, and a header shows the parent's photo with a name. initData needs the presenters
 * made by initPresenter, and initView reads the fragment list that initData fills, so these hooks
 * must run in that order. The bound children are first read from the local database; the server's
 * login-data reply then replaces them, picks the current child and removes exam badge rows of
 * unbound children. Startup also loads the config to check for a new app version and requests
 * splash ads. Otto event handlers keep the header, the badges and the pending share data up to
 * date.
 */
package com.alvolio.music.modules.parents;

import android.Manifest;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogProgressFragment;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.ShareNeedInfoEvent;
import com.alvolio.music.event.ShareSuccessEvent;
import com.alvolio.music.event.ShowParentZoneRedEvent;
import com.alvolio.music.event.UnDoneHomeWorkEvent;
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
import com.alvolio.music.modules.login.vo.request.ParentGetLoginDataRequest;
import com.alvolio.music.modules.login.vo.response.ParentGetLoginDataResponse;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.bean.SplashAdBean;
import com.alvolio.music.modules.parents.fragment.ParentMyChildFragment;
import com.alvolio.music.modules.parents.fragment.ParentPersonalFragment;
import com.alvolio.music.modules.parents.fragment.ParentZoneFragment;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.modules.parents.presenter.GetSplashAdPresenterImpl;
import com.alvolio.music.modules.parents.presenter.IParentGetLoginDataRresenter;
import com.alvolio.music.modules.parents.presenter.ParentGetLoginDataRresenterImpl;
import com.alvolio.music.modules.parents.presenter.ParentShareStatisticsRresenterImpl;
import com.alvolio.music.modules.parents.view.IGetSplashAdView;
import com.alvolio.music.modules.parents.view.IParentGetLoginDataView;
import com.alvolio.music.modules.parents.view.IShareStatisticsView;
import com.alvolio.music.modules.parents.vo.GetSplashAdRequest;
import com.alvolio.music.modules.parents.vo.GetSplashAdResponse;
import com.alvolio.music.modules.parents.vo.ShareStatisticsRequest;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interfaces itself, so the presenters, the confirm dialog and the
 * download presenter all report back to this activity.
 */
public class PHomeActivity extends ParentBaseActivity implements
        View.OnClickListener, IParentGetLoginDataView, OnClickCancleListener, OnClickOkListener,IDownloadView,IShareStatisticsView,IGetSplashAdView {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.ll_parent_home)
    public LinearLayout ll_parent_home;
    @Bind(R.id.ll_my_child)
    public LinearLayout ll_my_child;
    @Bind(R.id.ll_parent_zone)
    public LinearLayout ll_parent_zone;
    @Bind(R.id.ll_personal)
    public LinearLayout ll_personal;

    @Bind(R.id.sdv_home)
    public SimpleDraweeView sdv_home;
    @Bind(R.id.sdv_my_child)
    public SimpleDraweeView sdv_my_child;
    @Bind(R.id.tv_my_child)
    TextView tv_my_child;
    @Bind(R.id.text_parent_child)
    TextView text_parent_child;
    @Bind(R.id.sdv_zone)
    public SimpleDraweeView sdv_zone;
    @Bind(R.id.tv_zone)
    TextView tv_zone;
    @Bind(R.id.sdv_personal)
    public SimpleDraweeView sdv_personal;
    @Bind(R.id.tv_personal)
    TextView tv_personal;

    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.red_parent_zone)
    CircleTextView red_parent_zone;
    @Bind(R.id.sdv_change)
    SimpleDraweeView sdv_change;
    /**
     * 本地数据库
     */
    private DbUtils pDb;
    /**
     * Holds the splash-ad table, kept apart from pDb, which stores the children, the question
     * badge and the exam badge rows.
     */
    private DbUtils adDBUtils;
    /**
     * 请求实体
     */
    public ParentGetLoginDataRequest request;
    /**
     * 当前页面
     */
    private BaseFragment currentFragment;
    /**
     * 三个主页面
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * 获取家长端初始化数据Presenter
     */
    public IParentGetLoginDataRresenter getLoginDataRresenter;

    /**
     * Same instance as fragments.get(1) once initData has built the list.
     */
    ParentZoneFragment mParentZoneFragment;
    ParentPersonalFragment mPersonalFragment;

    /**
     * Created on the first non-Wi-Fi download prompt and shown again on later prompts; onCLickOk
     * and onClickCancle dismiss it, so they rely on it having been created.
     */
    DialogFragmentWithConfirm dialogFragmentWithConfirm;

    /**
     * Built in initData; downloadApk calls it, so no download can start before initData.
     */
    private IDownloadPersenter mIDownloadPersenter;
    /**
     * 更新的信息
     */
    private UpdateInfo mUpdateInfo;

    /**
     * Pending share data set by ShareNeedInfoEvent; a zero in any of the three means no share is
     * pending, and the statistics callbacks reset all three to zero.
     */
    public int shareId,shareUId,shareType;

    /**
     * Created on the first granted APK download and reused for later ones.
     */
    private DialogProgressFragment mProgressDialog;

    /**
     * Filled from the local database in initData, refilled in place by the server callback and
     * replaced by the bind and unbind handlers; empty means no child is bound.
     */
    private List<ChildBean> mChildBeanList;
    /**
     * Recreated in the bind and unbind handlers before the child list is reread.
     */
    private GetBoundedStudents mGetBoundedStudents;

    private ParentShareStatisticsRresenterImpl mShareStatisticsRresenter;

    private GetSplashAdPresenterImpl mSplashAdPresenter;

    @Override
    protected void initEvent() {
        // Only the four tab rows go to onClick; the photo and the change-student row are routed to
        // click by the view binder.
        ll_parent_home.setOnClickListener(this);
        ll_my_child.setOnClickListener(this);
        ll_parent_zone.setOnClickListener(this);
        ll_personal.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Server request keyed on the logged-in parent's mobile number.
        request = new ParentGetLoginDataRequest(mLoginInfo.mobile);
        pDb = DBUtil.initPDb(this);
        adDBUtils = DBUtil.init_AD_DB(this);

        mGetBoundedStudents = new GetBoundedStudents(this);
        // Sets the current child from local data before the server replies, so initView can choose
        // between the child and the parent's own name for the header.
        AppContext.getInstance().setCurrStudent(mGetBoundedStudents.getCurrChild(StringUtils.parseInt(mLoginInfo.uid)));
        /**
         * ****** 创建fragment三个主页面(初始页为首页)*******
         */
        if (fragments == null) {
            // The index order matters: onClick uses 0 for the home and my-child tabs, 1 for the
            // zone tab and 2 for the personal tab.
            fragments = new ArrayList<>();
            fragments.add(new ParentMyChildFragment());//我的宝宝
            mParentZoneFragment = new ParentZoneFragment();
            fragments.add(mParentZoneFragment);//亲子圈
            fragments.add(new ParentPersonalFragment());//家长个人中心
        }
        // Loaded before the request below, so the badges and the header work from stored children
        // until parentGetLoginDataCallback replaces the contents.
        mChildBeanList = mGetBoundedStudents.getChildren(this,mLoginInfo.uid);
        getLoginDataRresenter.parentGetLoginDataResponse(request);

        mIDownloadPersenter = new DownloadPresenterImpl(this);

        // Starts the version check; any download it triggers uses mIDownloadPersenter, which is
        // created just above.
        checkUpdate();
    }

    @Override
    protected void initView() {
        super.initView();

        // Sets the zone badge from stored data before anything else is shown.
        showRed();

        // fragments.get(0) is the first tab shown, so the list built in initData must already
        // exist.
        currentFragment = fragments.get(0);
        fragmentManager.beginTransaction()
                .add(R.id.fl_content, currentFragment).commit();
        /**
         * ****** 设置家长个人信息*******
         */
        ImageLoaderUtils.displayPhotoByGlide(this,mLoginInfo.head_img,
                mLoginInfo.sex,
                photo);
        // With no current child, the header falls back to the parent's name and the change-child
        // icon is hidden.
        if (AppContext.getInstance().getCurrStudent() == null) {
            tv_username.setText(mLoginInfo.name);
            sdv_change.setVisibility(View.GONE);
        } else {
            setToolbarName(AppContext.getInstance().getCurrStudent());}

        // The reply arrives in getSplashAdCallback, which stores or clears the cached ad.
        mSplashAdPresenter.getSplashAdsData(new GetSplashAdRequest());
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_phome);
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        /**
         * 获取家长端初始化数据Presenter
         */
        getLoginDataRresenter = new ParentGetLoginDataRresenterImpl(this);

        mShareStatisticsRresenter = new ParentShareStatisticsRresenterImpl(this);

        mSplashAdPresenter = new GetSplashAdPresenterImpl(this);

    }

    /**
     * 切换底部图标显示
     */
    private void switchBottonStatus(int index) {
        // Index 0 resets the four icons only and leaves the text colours as they were; 1, 2 and 3
        // highlight the my-child, zone and personal tabs, and any other value changes nothing.
        switch (index) {
            case 0:
                //首页
                sdv_home.setBackgroundResource(R.mipmap.image_parent_home);
                //我家宝宝
                sdv_my_child.setBackgroundResource(R.mipmap.image_parent_child);
                //我的
                sdv_personal.setBackgroundResource(R.mipmap.image_parent_my);
                //亲子圈
                sdv_zone.setBackgroundResource(R.mipmap.image_parent_zone);
                break;
            case 1:
                //我的
                sdv_personal.setBackgroundResource(R.mipmap.image_parent_my);
                tv_personal.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text));
                //我家宝宝
                sdv_my_child.setBackgroundResource(R.mipmap.image_parent_child_press);
                tv_my_child.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text_press));
                //亲子圈
                sdv_zone.setBackgroundResource(R.mipmap.image_parent_zone);
                tv_zone.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text));
                break;
            case 2:
                //我的
                sdv_personal.setBackgroundResource(R.mipmap.image_parent_my);
                tv_personal.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text));
                //我家宝宝
                sdv_my_child.setBackgroundResource(R.mipmap.image_parent_child);
                tv_my_child.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text));
                //亲子圈
                sdv_zone.setBackgroundResource(R.mipmap.image_parent_zone_press);
                tv_zone.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text_press));
                break;
            case 3:
                //我的
                sdv_personal.setBackgroundResource(R.mipmap.image_parent_my_press);
                tv_personal.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text_press));
                //我家宝宝
                sdv_my_child.setBackgroundResource(R.mipmap.image_parent_child);
                tv_my_child.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text));
                //亲子圈
                sdv_zone.setBackgroundResource(R.mipmap.image_parent_zone);
                tv_zone.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text));
                break;
        }

    }

    /**
     * 切换Fragment
     */
    public void switchContent(BaseFragment from, BaseFragment to) {
        // Does nothing when the target is already current; otherwise it hides the old fragment and
        // either adds the target to fl_content or shows it again if it was added before.
        if (currentFragment != to) {
            currentFragment = to;
            if (!to.isAdded()) { // 先判断是否被add过
                // 隐藏当前的fragment，add下一个到Activity中
                fragmentManager.beginTransaction().remove(to).commitAllowingStateLoss();
                fragmentManager.beginTransaction().hide(from)
                        .add(R.id.fl_content, to).commitAllowingStateLoss();
            } else {
                // 隐藏当前的fragment，显示下一个
                fragmentManager.beginTransaction().hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab records a click count, shows its fragment and then sets the matching bar state:
        // personal goes to 2 with state 3, home to 0 with 0, my child to 0 with 1 and zone to 1
        // with 2.
        switch (v.getId()) {
            case R.id.ll_personal: {// 家长端---我的
                CommonUtils.getCountByUmeng(PHomeActivity.this, UMengType.CLICK_MY_FRAGMENT);
                switchContent(currentFragment, fragments.get(2));
                switchBottonStatus(3);
            }
            break;
            case R.id.ll_parent_home: {// 家长端---首页
                CommonUtils.getCountByUmeng(PHomeActivity.this, UMengType.CLICK_HOME_FRAGMENT);
                switchContent(currentFragment, fragments.get(0));
                switchBottonStatus(0);
            }
            break;
            case R.id.ll_my_child:{//家长端---我的宝贝
                CommonUtils.getCountByUmeng(PHomeActivity.this, UMengType.CLICK_MYCHILD_FRAGMENT);
                // Shows the same fragment as the home tab; only the bar highlight differs, state 1
                // instead of 0.
                switchContent(currentFragment, fragments.get(0));
                switchBottonStatus(1);
            }
            break;
            case R.id.ll_parent_zone:{//家长端----亲子圈
                CommonUtils.getCountByUmeng(PHomeActivity.this, UMengType.CLICK_PARENT_FRAGMENT);
                switchContent(currentFragment, fragments.get(1));
                switchBottonStatus(2);
            }
        }
    }

    @OnClick({R.id.ll_change_student, R.id.photo})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_change_student: {
                if (mChildBeanList != null && mChildBeanList.size() > 0){
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the activity and its
        // fragments stay alive.
        moveTaskToBack(true);
    }

    @Override
    public void parentGetLoginDataCallback(ParentGetLoginDataResponse parentGetLoginDataResponse) {
        // A reply with no data or no children list changes nothing, and GetLoginDataEvent is not
        // posted either.
        if (parentGetLoginDataResponse.data != null && parentGetLoginDataResponse.data.children != null) {
            // 清除本地保存的绑定孩子
            mGetBoundedStudents.clearChildrenByPId(AppContext.getUserId());

            if (parentGetLoginDataResponse.data.children.size() > 0) {
                mChildBeanList.clear();
                mChildBeanList.addAll(parentGetLoginDataResponse.data.children);

                // Keeps the stored current child when it is still bound; otherwise the first child
                // in the reply becomes current and is saved as such.
                ChildBean c = mGetBoundedStudents.ifInChildren(parentGetLoginDataResponse.data.children, AppContext.getUserId());
                if (c != null) {
                    c.isCurr = 1;
                    setToolbarName(c);
                } else {
                    c = parentGetLoginDataResponse.data.children.get(0);
                    c.isCurr = 1;
                    setToolbarName(c);
                    try {
                        mGetBoundedStudents.saveOrUpdateCurrChild(AppContext.getUserId(), c.student_id);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Both branches mark the chosen child with isCurr = 1 before the list is saved, so
                // findCurrChild can find it later.
                AppContext.getInstance().setCurrStudent(c);
                try {
                    pDb.saveOrUpdateAll(mChildBeanList);

                    //查找所有的子表小红点
                    List<ChildExamRedBean> childExamRedBeans= pDb.findAll(Selector.from(ChildExamRedBean.class).where("pid","=",AppContext.getUserId()));

                    if(childExamRedBeans != null) {
                        for(ChildExamRedBean childExamRedBean:childExamRedBeans){
                            //查询是否存在于当前已有的孩子表中
                            int i= 0;
                            for (ChildBean childBean : mChildBeanList) {
                                if((childExamRedBean.pid == AppContext.getUserId()) && (childExamRedBean.cid == StringUtils.parseInt(childBean.student_id))){
                                    break;
                                }
                                i++;
                                if(i == mChildBeanList.size()){
                                    pDb.delete(childExamRedBean);
                                }
                            }
                        }
                    }
                }catch (DbException e){
                    e.printStackTrace();
                }

                // Recomputed after the save, because it reads the children and the badge rows just
                // written.
                showHomeWorkRed();
            } else {
                // An empty list from the server means no child is bound: the parent's name is
                // shown and the stored current-child record is deleted.
                sdv_change.setVisibility(View.GONE);
                tv_username.setText(mLoginInfo.name);
                try {
                    mGetBoundedStudents.deleteCurrChild(AppContext.getUserId());
                }catch (DbException e){
                    e.printStackTrace();
                }
            }

            // Posted for both the empty and the non-empty case, once the local data has been
            // rewritten.
            sendEvent(new GetLoginDataEvent());
        }
    }

    @Override
    public void parentGetLoginDataCallbackError() {

    }

    private void setToolbarName(ChildBean c) {
    }

    @Override
    public void onCLickOk(String tag) {
        // Uses mUpdateInfo because the Wi-Fi confirm dialog only passes a tag; newversion stores
        // it before the dialog can open.
        downloadApk(mUpdateInfo);
        dialogFragmentWithConfirm.dismiss();
    }

    @Override
    public void downlaodCallback() {

    }

    @Override
    public void onClickCancle(String tag) {
        dialogFragmentWithConfirm.dismiss();
        UIHelper.showToast(PHomeActivity.this,"放弃新版本下载");
    }

    @Subscribe
    public void subscribeChangeChildEvent(ChangeChildEvent event) {
        // Looks the new current child up in local data by the event's student id, then updates the
        // header and the homework badge.
        ChildBean childBean = mGetBoundedStudents.getChildById(AppContext.getUserId(), event.stuId);
        setToolbarName(childBean);
        showHomeWorkRed();
    }

    @Subscribe
    public void subscribeShowRedEvent(ShowParentZoneRedEvent event) {
        showRed();
    }

    private void showRed() {
        try {
            // The question badge row is keyed by the user id as a string; with no row the badge
            // keeps its current visibility, and a count above zero shows it.
            QARedBean qaRed = pDb.findById(QARedBean.class, AppContext.getUserId() + "");
            if (qaRed != null) {
                int red = qaRed.qa_message_red;
                if (red > 0) {
                    red_parent_zone.setVisibility(View.VISIBLE);
                } else {
                    red_parent_zone.setVisibility(View.GONE);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeBoundChildEvent(BoundChildEvent event) {
        LoginInfo loginInfo = mLoginInfo;
        // A new child was bound, so the list is reread from storage; with exactly one child that
        // child goes into the header.
        mGetBoundedStudents = new GetBoundedStudents(this);
        mChildBeanList = mGetBoundedStudents.getChildren(this,loginInfo.uid);
        if (mChildBeanList.size() == 1) {
            setToolbarName(mChildBeanList.get(0));
        }
    }

    @Subscribe
    public void subscribeUnBoundChildEvent(UnboundChildEvent event) {
        LoginInfo loginInfo = mLoginInfo;
        mGetBoundedStudents = new GetBoundedStudents(this);
        mChildBeanList = mGetBoundedStudents.getChildren(this,loginInfo.uid);
        // After an unbind, no children left means the header shows the parent's name and the
        // change icon is hidden; otherwise it shows the current child.
        if (mChildBeanList.size() == 0) {
            tv_username.setText(loginInfo.name);
            sdv_change.setVisibility(View.GONE);
        } else {
            ChildBean c = findCurrChild();
            setToolbarName(c);
        }
    }

    /**
     * Returns the first child marked isCurr = 1 and otherwise the first in the list, so the list
     * must not be empty; the unbind handler checks that before calling.
     */
    private ChildBean findCurrChild() {
        for (ChildBean bean: mChildBeanList) {
            if (bean.isCurr == 1) {
                return bean;
            }
        }

        return mChildBeanList.get(0);
    }


    @Subscribe
    public void subscribeModifyPhotoEvent(ModifyPhotoEvent event) {
        updateHead();
    }

    @Subscribe
    public void subscribeSex(SexChangeEvent event) {
        updateHead();
    }

    private void updateHead() {
        ImageLoaderUtils.displayPhotoByGlide(this,mLoginInfo.head_img,
                mLoginInfo.sex,
                photo);
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent event) {
        // Only shows the new name when no child is bound, since otherwise the header belongs to
        // the current child.
        if (mChildBeanList == null || mChildBeanList.size() <= 0) {
            tv_username.setText(event.name);
        }
    }

    /**
     * 检查是否有新版本
     */
    private void checkUpdate() {
        // Loads config.xml in the background; initSuccess builds the update URL and asks the
        // server for a newer version, showing the update dialog when there is one.
        final InitConfigAsync config = new InitConfigAsync(this);
        config.setInitListener(new InitListen() {
            @Override
            public void initSuccess(final Config result) {
                MyLogUtil.d("初始化配置成功");
                config.cancel(false);
                if (NetUtils.isNetworkConnected(PHomeActivity.this)) {
                    // 请求服务器，进行更新版本
                    CheckUpdateUtil cu = new CheckUpdateUtil();
                    // The URL is the configured check URL with the stored school id appended
                    // directly, with no separator added.
                    String updateVersionUrl = result.CheckUpdataURL
                            + AppContext.getInstance().getLoginInfoFromDb().school_id;
                    cu.doCheckNetVersion(PHomeActivity.this,
                            updateVersionUrl, new CheckUpdateUtil.CheckVersionCallback() {
                                @Override
                                public void noversion() {
                                    hideProgress();
                                    MyLogUtil.d("没有新版本");
                                }

                                @Override
                                public void newversion(final UpdateInfo updateInfo) {
                                    mUpdateInfo = updateInfo;
                                    hideProgress();
                                    MyLogUtil.d("有新版本:" + updateInfo.number);
                                    // Single-button dialog whose click re-checks the network:
                                    // Wi-Fi downloads at once, another connection asks for
                                    // confirmation first, and no connection only shows a toast.
                                    DialogHelp.getConfirmDialogWithSingle(PHomeActivity.this,
                                            "系统提示", getString(R.string.has_new_version) + updateInfo.contents, getString(R.string.update),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    if (NetUtils
                                                            .isNetworkConnected(PHomeActivity.this)) {// 显示更新新版本下载
                                                        if (NetUtils
                                                                .getConnectedType(PHomeActivity.this) == ConnectivityManager.TYPE_WIFI) {
                                                            downloadApk(updateInfo);
                                                        } else {
                                                            // The first non-Wi-Fi prompt creates the confirm
                                                            // dialog, while later prompts show the same instance
                                                            // again under the download tag.
                                                            if (dialogFragmentWithConfirm == null) {
                                                                dialogFragmentWithConfirm = DialogHelp.showFragmentDialog("当前网络非WIFI，是否继续下载？", "下载", "取消",
                                                                        PHomeActivity.this, PHomeActivity.this, "download");
                                                                dialogFragmentWithConfirm.setCancelable(false);
                                                            } else {
                                                                dialogFragmentWithConfirm.show(fragmentManager, "download");
                                                            }
                                                        }
                                                    } else {
                                                        showToast("请连接网络");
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
                System.exit(0);
                config.cancel(false);
            }
        });
        // The listener is set before execute so both outcomes are delivered to it.
        config.execute("config.xml");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to PermissionsManager, which runs the PermissionsResultAction passed in
        // downloadApk or downloadSplashImage.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
    /**
     * 下载新apk
     */
    private void downloadApk(final UpdateInfo updateInfo) {

        // Write-storage permission comes first because the APK is saved to external storage; both
        // results are ignored while the activity is paused.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPaused) {
                    if (SdCardUtil.getSDPath() != null) {
                        try {
                            // The progress dialog is created once and shown again only when it is
                            // neither visible nor added, so repeated downloads do not stack
                            // dialogs.
                            if (mProgressDialog == null) {
                                mProgressDialog = new DialogProgressFragment();
                                mProgressDialog.setCancelable(false);
                                DialogHelp.showSpecifiedFragmentDialog(fragmentManager, mProgressDialog, "download");
                            } else if (!mProgressDialog.isVisible() && !mProgressDialog.isAdded()) {
                                DialogHelp.showSpecifiedFragmentDialog(fragmentManager, mProgressDialog, "download");
                            }

                            mIDownloadPersenter.download(updateInfo.url, "乐音+家长端.apk", new UIProgressListener() {
                                @Override
                                public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                                    // When done, the dialog is closed and the saved APK is handed
                                    // to installProcess under the same file name used to download
                                    // it; otherwise the byte counts update the dialog.
                                    if(done){
                                        mProgressDialog.dismissAllowingStateLoss();
                                        installProcess("乐音+家长端.apk");
                                    }else{
                                        mProgressDialog.onProgressChange(currentBytes,contentLength);
                                    }
                                }


                                @Override
                                public void onFailed(Object tag) {
                                    mProgressDialog.dismissAllowingStateLoss();
                                    UIHelper.showToast(PHomeActivity.this, "下载失败");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shown after the download call returns, even if that call threw inside
                        // the try.
                        UIHelper.showToast(PHomeActivity.this, "开始下载新版本");
                    } else {
                        UIHelper.showToast(PHomeActivity.this, "SD卡不存在");
                    }
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(PHomeActivity.this, "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subscribe
    public void subscribeUnDoneHomeWorkEvent(UnDoneHomeWorkEvent event) {
        showHomeWorkRed();
    }

    /**
     * The badge shows if any stored child has homework_num above zero or any of this parent's exam
     * badge rows has examRed above zero; when the database throws before either loop sets a flag,
     * it is hidden.
     */
    private void showHomeWorkRed(){
        boolean hasExam = false;
        boolean hasHomeWork = false;
        try {
            //查找所有的子表小红点
            List<ChildExamRedBean> childExamRedBeans= pDb.findAll(Selector.from(ChildExamRedBean.class).where("pid", "=", AppContext.getUserId()));
            List<ChildBean> childBeans = mGetBoundedStudents.getChildren(PHomeActivity.this, String.valueOf(AppContext.getUserId()));
            if (childBeans != null) {
                for (ChildBean childBean : childBeans) {
                    if (childBean.homework_num > 0) {
                        hasHomeWork = true;
                        break;
                    }
                }
            }

            if (childExamRedBeans != null) {
                for (ChildExamRedBean childExamRedBean : childExamRedBeans) {
                    if (childExamRedBean.examRed > 0) {
                        hasExam = true;
                        break;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (!hasHomeWork && !hasExam) {
            text_parent_child.setVisibility(View.GONE);
        } else {
            text_parent_child.setVisibility(View.VISIBLE);
        }
    }

    public void clearShareInfo(int id,int uid,int type){
        shareId = id;
        shareUId = uid;
        shareType = type;
    }

    @Subscribe
    public void subscribeShareNeedInfo(ShareNeedInfoEvent event){
        shareId =event.shareId;
        shareUId = event.shareUId;
        shareType = event.shareType;
    }

    @Subscribe
    public void subscribeShareSuccess(ShareSuccessEvent event){
        // A statistics request goes out only when all three share values are non-zero, that is,
        // after a ShareNeedInfoEvent that has not yet been answered.
        if(shareId != 0 && shareUId != 0 && shareType != 0){
            ShareStatisticsRequest request = new ShareStatisticsRequest();
            request.id= shareId;
            request.uid = shareUId;
            request.type = shareType;

            mShareStatisticsRresenter.shareStatistics(request);
        }
    }

    @Override
    public void shareSuccessCall(BaseResponse response) {
        // Resetting to zero on success and on error means a later ShareSuccessEvent sends nothing
        // until new share data arrives.
        clearShareInfo(0,0,0);
    }

    @Override
    public void shareError() {
        clearShareInfo(0,0,0);
    }

    @Override
    public void getSplashAdCallback(GetSplashAdResponse response) {
       // Only code 0 is handled: a non-empty list caches its first ad and downloads its image, and
       // an empty list removes the first stored ad; any other code leaves the cache as it is.
       if(response.code == 0) {
           if (response.data != null && response.data.size() > 0) {
               SplashAdBean splashAdBean = response.data.get(0);

               downloadSplashImage(splashAdBean.image1);

               try {

                   adDBUtils.saveOrUpdate(splashAdBean);
               } catch (DbException e) {
                   e.printStackTrace();
                   }
           }else{
               try {
                   // findFirst removes at most one row per reply.
                   SplashAdBean splashAdBean = adDBUtils.findFirst(SplashAdBean.class);
                   if(splashAdBean !=null){
                       adDBUtils.delete(splashAdBean);
                   }
               } catch (DbException e) {
                   e.printStackTrace();
               }
           }
       }
    }

    @Override
    public void getSplashAdError() {

    }

    private void downloadSplashImage(final String url){
        if(!StringUtils.isEmpty(url)){
            // The file name is everything after the last slash, so a path ending in "x/y.png"
            // gives "y.png"; with no slash, lastIndexOf returns -1 and the whole URL becomes the
            // name.
            int lastStrIndex = url.lastIndexOf("/");

            final String fileName = url.substring(lastStrIndex+1);
            //申请读写文件权限
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (!isPaused) {

                        if (SdCardUtil.getSDPath() != null) {

                            try {
                                HttpUtils httpUtils = new HttpUtils();
                                // Saves into the G.APP_SPLASH directory under that file name; the
                                // callbacks do nothing, so the file on disk is the only result.
                                httpUtils.download(url, G.APP_SPLASH + fileName, true, new RequestCallBack<File>() {


                                    @Override
                                    public void onLoading(long total, long current, boolean isUploading) {

                                        super.onLoading(total, current, isUploading);
                                    }


                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo) {
                                    }


                                    @Override
                                    public void onFailure(HttpException error, String msg) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            UIHelper.showToast(PHomeActivity.this, "SD卡不存在");
                        }
                    }
                }

                @Override
                public void onDenied(String permission) {
                    if (!isPaused) {
                        Toast.makeText(PHomeActivity.this, "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
