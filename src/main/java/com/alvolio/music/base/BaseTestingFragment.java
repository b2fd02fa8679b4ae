/*
 * Abstract base for one question page in the testing flow. It splits the question's content markup
 * into text, image and video views, and shows the wx or jp notation picture. It drives the
 * countdown button and the rotating arc for each audio stage, and decides when the accompaniment
 * starts relative to the countdown. It downloads the recorded answer with progress, and in
 * performance, error-library and collection modes it shows the range, analysis and score. initData
 * reads the question bean and host activity that initView and initEvent then use. Delayed work all
 * goes through mHandler, which releaseRunnable clears on pause, stop and before each new wait.
 */
package com.alvolio.music.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.alvolio.music.R;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.RecordTag;
import com.alvolio.music.common.net.download.DownloadProgressPresenterImpl;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.DialogPreviewFragment;
import com.alvolio.music.common.views.FilterView;
import com.alvolio.music.common.views.FlowLayout;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.interfaces.IDownloadProgressPersenter;
import com.alvolio.music.interfaces.IDownloadProgressView;
import com.alvolio.music.modules.parents.modules.myChild.widget.VideoActivity;
import com.alvolio.music.modules.practice.adapter.MarkAdapter;
import com.alvolio.music.modules.practice.beans.AccompanimentAnswer;
import com.alvolio.music.modules.practice.beans.BaseAnswer;
import com.alvolio.music.modules.practice.beans.BaseSingAnswer;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.modules.practice.beans.DescriptionBean;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.DuoAnswer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.beans.PracticeMarkBean;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeDownloadPresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.widget.PitchActivity;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.Functions;
import com.alvolio.music.utils.GlideImageEngine;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 做题、解析Fragment的公共class
 *
 */

public abstract class BaseTestingFragment<Answer extends BaseAnswer> extends BaseFragment implements TimeButton.TimeCallback, View.OnClickListener, IPracticeDownloadView, DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener, IDownloadProgressView {

    /**
     * Looked up in initView. initContent fills fl_introduce with one inflated view for each text,
     * image or video piece of the question content, in source order.
     */
    protected FlowLayout fl_introduce;
    protected RelativeLayout rl_record;
    protected ImageButton ib_replay;
    /**
     * iv_high shows the wx or jp picture chosen by currentXP. Its tag string decides whether a
     * click opens the preview or reloads the picture.
     */
    protected ImageView iv_no_data, iv_no_data_1, iv_high, iv_rotate, iv_arrow, iv_music_icon;
    protected LinearLayout ll_range, ll_result, ll_pingfen, ll_analysis, ll_toggle, ll_jp_exchange;
    protected TextView tv_no_record, tv_analysis, tv_yindiao, tv_koufen, tv_jp_exchange;
    protected TimeButton tb_time_remaining;
    protected TextView tv_practice_type, sdv_practice_type, tv_range, tv_right_wrong, tv_result, tv_pipeilv, tv_xiangguan;
    TextView tv_index;
    protected RadioButton rb_record;
    protected MyGridView grid_koufen;

    /**
     * 音频相关
     */
    protected PracticeBean practiceBean;
    /**
     * Created in initData with this fragment as its view. cancelTags uses it to cancel every
     * tracked request when the fragment is destroyed.
     */
    protected IPracticeDownloadPresenter iPracticeDownloadPresenter;
    private DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;
    protected DownloadBean downloadBean;
    /**
     * Written by loadMp3Callback: either the cached name from the download bean or a name derived
     * from the download URL.
     */
    protected volatile String fileName;
    protected boolean banzouLoaded = false;
    /**
     * Set true only by loadMp3Callback, when the loaded tag equals the answer's background_file.
     * Nothing in this class resets it.
     */
    protected volatile boolean backgroundLoaded = false;
    protected boolean isClickStart = false;
    /**
     * initContent reads its wx_music_pic and jp_music_pic, so it must be non-null by the time
     * initView runs. Several methods cast it to BaseSingAnswer, so those paths need a sing-type
     * answer.
     */
    protected Answer mAnswer;
    protected Functions mFunctions;
    /**
     * Zero-based position of the page. tv_index shows it plus one, and firstEnterUI only starts
     * the timer for position 0.
     */
    protected int index;
    private String typeStr = "";
    /**
     * Cleared by firstEnterUI after its single automatic start, so leaving and returning to the
     * first page does not start the timer again.
     */
    protected boolean isFisrtEnter = true;
    public boolean isEntered = false;
    protected boolean isPaused = false;
    /**
     * Holds WX or JP and picks which of the two notation pictures iv_high shows and which one the
     * preview lists first.
     */
    protected int currentXP = WX;
    /**
     * Built in initContent as a 0 to 359 degree rotation of iv_rotate. Each timer start sets its
     * duration to the countdown length, so the arc and the text finish together.
     */
    protected ObjectAnimator operatingAnim;
    private DialogPreviewFragment mDialogPreviewFragment;

    /**
     * True while the analysis block is collapsed, so the next tap on ll_toggle expands it. Each
     * tap flips the flag.
     */
    private boolean rotationFlag = true;
    /**
     * The host activity cast once in initData. Many methods reach the shared service and media
     * player through it.
     */
    public TestingActivity mTActivity;
    protected boolean isSelected;
    protected boolean isStoped = false;

    protected long startTime, endTime;

    /**
     * The values stored in currentXP. ll_jp_exchange flips between them.
     */
    protected static final int WX = 1;
    protected static final int JP = 0;
    protected static final int MUSIC_BACKGROUND = 1;
    protected static final int MUSIC_BANZOU = 2;

    /**
     * 下载
     */
    protected IDownloadProgressPersenter mIDownloadPersenter;
    /**
     * The RecordTag built by initPerformance for the recorded answer. onRequestPermissionsResult
     * reads its url after a grant, and downloadWithProgress registers it in urlRequests.
     */
    protected volatile BaseTag currTag;
    /**
     * Every tag passed to downloadWithProgress. cancelTags cancels each one on destroy, and
     * removeTags drops the first entry with a matching url.
     */
    protected List<BaseTag> urlRequests = new ArrayList<>();

    /**
     * 3秒后的回调
     */
    protected Runnable waitFiveRunnable = new Runnable() {
        @Override
        public void run() {
            mTActivity.waitCallback();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Every delayed runnable in this class goes through it, so releaseRunnable can cancel them in
     * one place.
     */
    protected Handler mHandler = new Handler();

    /**
     * Posted by caculatorDaojishi only when the start offset exceeds 4000 ms, so the countdown
     * starts later while the accompaniment is already playing.
     */
    Runnable startAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            mTActivity.startCountdownAnimation();
        }
    };

    /**
     * Holds the latest BanzouRunnable, so a reschedule can remove the earlier one first and at
     * most one delayed accompaniment start is pending.
     */
    Runnable realPlayBanzouRunnable;

    /**
     * Set by the replay button or setClickedReplay. The recorded-answer listener resets the
     * countdown text only when it is true.
     */
    protected boolean isClickedReplay = false;

    /**
     * Settings handed to the image browser by both showPreviewDialog overloads.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
    private ImageEngine imageEngine = new GlideImageEngine();

    /**
     * 根据mp3时间来初始化时间规则,定时器按钮剩余时间内容,外层圆弧时间
     */
    protected void initTimeAndAnimation() {
        // Runs only when the service has a media player. The countdown length is taken from that
        // player's duration in milliseconds.
        if (((TestingActivity) mActivity).mTestingService.mMediaPlayer != null) {
            long duration = ((TestingActivity) mActivity).mTestingService.mMediaPlayer.getDuration();
            // Rounds a partial second up to a whole second. For example, 12340 ms leaves 340, so
            // the duration becomes 12340 + 1000 - 340 = 13000. An exact 12000 stays unchanged.
            long rime_div = duration % 1000 ;//不足整秒的毫秒数，向上取整到整秒
            if(rime_div > 0) {
                duration = duration + 1000 - rime_div;
            }
            // Hides the replay button and shows the spinning arc for the length of the countdown.
            ib_replay.setVisibility(View.GONE);
            iv_rotate.setVisibility(View.VISIBLE);

            // Clearing first stops any earlier countdown before the new length is applied.
            tb_time_remaining.clearTimer();
            if (mTActivity.mTestingService.mMediaPlayer == null) {
                tb_time_remaining.setStaticText("下载失败");
                releaseRunnable();
            } else {
                // The same duration feeds the timer text and the arc animation, so both reach the
                // end at the same moment.
                tb_time_remaining.setLength(duration).initText();
                tb_time_remaining.initTimer();
                operatingAnim.setDuration(duration).start();
            }
        }

    }


    /**
     * 第一遍、第二遍、开始答题时以3秒初始化时间规则、定时器按钮剩余时间内容、外层圆弧时间
     */
    public void initFirstAndSecondAndStartExamTimeAndAnimation() {
        // Same sequence as initTimeAndAnimation, but with a fixed 3000 ms instead of the track
        // length. With no player it shows the download-failure text and drops pending callbacks.
        ib_replay.setVisibility(View.GONE);
        iv_rotate.setVisibility(View.VISIBLE);
        tb_time_remaining.clearTimer();
        if (mTActivity.mTestingService.mMediaPlayer == null) {
            tb_time_remaining.setStaticText("下载失败");
            releaseRunnable();
        } else {
            tb_time_remaining.setLength(3*1000).initText();
            tb_time_remaining.initTimer();
            operatingAnim.setDuration(3*1000).start();
        }
    }

    /**
     * 清除时间规则、外层动画
     */
    protected void clearTimeAndAnimation() {
        // Stops the countdown text and the arc together. The callers then show the replay state.
        tb_time_remaining.clearTimer();
        operatingAnim.cancel();
        operatingAnim.end();
    }


    /**
     * Empty in this class. It is a public hook with no effect here.
     */
    public void resetLineMap(){

    }

    /**
     * Empty in this class. The reload click calls it when the activity state is 121.
     */
    public void toBit(){
    }

    public void checkIfBackGroundFileExist(){
        // Drops pending delayed callbacks first, so a countdown or accompaniment start queued for
        // an earlier attempt cannot fire during this one.
        waitMoment();
        BaseSingAnswer baseSingAnswer = (BaseSingAnswer) mAnswer;
        String url = baseSingAnswer.background_file;
        if(!StringUtils.isEmpty(url)){
            // Files are cached under G.APP_MUSIC by the last segment of their URL. The same path
            // rule is used for the accompaniment, the recorded answer and deleteDownloadedFile.
            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
            if(file.exists()){
                // Cached: play straight away by file name. Otherwise show the wait text and start
                // the download through the activity.
                mTActivity.realMainAudio(StringUtils.getHttpFileName(url));
            } else {
                tb_time_remaining.setStaticText(getString(R.string.wait_moment));
                mTActivity.downloadMusic(url);
            }
        } else {
            showToast("题目音乐为空");
        }
    }

    public void checkIfBanzouFileExist(){
        waitMoment();
        // The wait text is set before the cache check, so it also shows briefly when the file is
        // already cached.
        tb_time_remaining.setStaticText(getString(R.string.wait_moment));
        String url;
        // The accompaniment URL wins. The subclass's download URL is the fallback when it is
        // empty.
        if(StringUtils.isEmpty(getBanzouUrl())) {
            url = getDownloadUrl();
        } else {
            url = getBanzouUrl();
        }
        if(!StringUtils.isEmpty(url)){
            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
            if(file.exists()){
                // Cached: hand over to caculatorDaojishi, which times the countdown against the
                // accompaniment. Missing files are only downloaded here.
                caculatorDaojishi(url);
            } else {
                mTActivity.downloadMusic(url);
            }
        } else {
            showToast("题目伴奏音乐为空");
        }

    }

    public void initStr(){
        // stype 1 takes the music label for question_type and any other value takes the paint
        // label. initContent shows this label in tv_practice_type.
        if (practiceBean.stype == 1) {
            typeStr = StringUtils.getMusicPracticeStr(practiceBean.question_type);
        } else {
            typeStr = StringUtils.getPaintPracticeStr(practiceBean.question_type);
        }
    }

    public void descriptionAudioUI(){
        // Description audio uses the real track length for the countdown.
        initTimeAndAnimation();
    }

    public void waitFiveUI(){
        // Same fixed 3000 ms countdown as the first and second pass, but it does not check the
        // media player. It also schedules waitFiveRunnable to fire when the countdown ends.
        ib_replay.setVisibility(View.GONE);
        iv_rotate.setVisibility(View.VISIBLE);
        tb_time_remaining.clearTimer();
        tb_time_remaining.setLength(3*1000).initText();
        tb_time_remaining.initTimer();
        operatingAnim.setDuration(3*1000).start();
        mHandler.postDelayed(waitFiveRunnable, 3*1000);
    }

    public void firstPassAudioUI(){
        // The first pass, second pass and exam start all use the fixed 3000 ms countdown.
        initFirstAndSecondAndStartExamTimeAndAnimation();
    }

    public void realMainAudioUI(){
        // The main audio uses the real track length.
        initTimeAndAnimation();
    }

    public void secondPassAudioUI(){
        initFirstAndSecondAndStartExamTimeAndAnimation();
    }

    public void startExamAudioUI(){
        initFirstAndSecondAndStartExamTimeAndAnimation();
    }



    /**
     * 根据开始时间计算倒计时动画与伴奏播放的时机
     * @param url
     */
    public void caculatorDaojishi(String url){
        // The answer's start is in seconds and is turned into ms. In each branch the start point
        // of the accompaniment is reached 4000 ms after the countdown begins.
        double start = StringUtils.parseDouble(((BaseSingAnswer) mAnswer).start) * 1000;

        // Start after 4 s: the accompaniment plays now and the countdown begins start - 4000 ms
        // later. For example, start "6.5" gives 6500 ms, so the countdown is posted after 2500 ms.
        if (start > 4000) {
            double t = start - 4000;
            mHandler.postDelayed(startAnimationRunnable, (long) t);
            mTActivity.realBanzouAudio(StringUtils.getHttpFileName(url));
        } else {
            // Start at or below zero: the countdown begins now and the accompaniment follows after
            // a full 4000 ms.
            if (start <= 0) {
                mTActivity.startCountdownAnimation();
                // Removes any earlier pending accompaniment start, so replays do not stack several
                // delayed playbacks.
                if (realPlayBanzouRunnable != null) {
                    mHandler.removeCallbacks(realPlayBanzouRunnable);
                }
                realPlayBanzouRunnable = new BanzouRunnable(url);
                mHandler.postDelayed(realPlayBanzouRunnable, 4000);
            } else {
                // Start between 0 and 4 s: the countdown begins now and the accompaniment waits
                // for the remainder. For example, start "1.5" gives 1500 ms, so playback starts
                // after 2500 ms.
                mTActivity.startCountdownAnimation();

                if (realPlayBanzouRunnable != null) {
                    mHandler.removeCallbacks(realPlayBanzouRunnable);
                }
                realPlayBanzouRunnable = new BanzouRunnable(url);
                mHandler.postDelayed(realPlayBanzouRunnable, (long) (4000 - start));
            }
        }
    }

    public int getEndTime(){
        // Returns the sung span in ms: end minus start, both in seconds. Answers that are not
        // BaseSingAnswer give 0.
        Double end = 0d;
        if(mAnswer instanceof BaseSingAnswer){
            end = StringUtils.parseDouble(((BaseSingAnswer) mAnswer).end) - StringUtils.parseDouble(((BaseSingAnswer) mAnswer).start);
        }
        // For example, start "2.5" and end "10" give 7.5 s, which becomes 7500. The int cast
        // truncates any fraction of a millisecond.
        return (int) (end * 1000);
    }

    public void startExamAndWaitUI(){
        // Only stops the current countdown and shows the arc. No new length is started here.
        ib_replay.setVisibility(View.GONE);
        iv_rotate.setVisibility(View.VISIBLE);
        tb_time_remaining.clearTimer();
    }

    public void endExamUI(){
        // Finishes the arc, then shows the replay button with the play prompt.
        operatingAnim.end();
        tb_time_remaining.setStaticText("点击播放");
        ib_replay.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.GONE);
    }



    /**
     * 设置项，是否是自己点击的重播
     * @param flag
     */
    public void setClickedReplay(boolean flag){
        // The flag is read by the recorded-answer click handler in initPerformance.
        isClickedReplay = flag;
    }

    public void releaseHandler() {
        // Drops the delayed callbacks, resets the page to its idle look, then runs the subclass
        // hook, in that order.
        releaseRunnable();
        pauseUI();
        doSomethingAfaterLeaveBySubClass();
    }

    /**
     * 不保存状态，也不调用父类实现
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void pauseUI(){
        // Cancels delayed callbacks before touching views, so none can restart the countdown after
        // the reset.
        releaseRunnable();
        // ib_replay is null until initView has run. A pause before that only cancels callbacks.
        if (ib_replay != null) {
            // Performance pages show the play button with the new play image. Other types keep the
            // arc and hide the button. Both show the play prompt.
            if (mActivity != null && StringUtils.isPerformance(mActivity.getType())) {
                iv_rotate.setVisibility(View.GONE);
                ib_replay.setVisibility(View.VISIBLE);
                tb_time_remaining.setStaticText("点击播放");
                ib_replay.setBackgroundResource(R.mipmap.image_new_play);
            } else {
                iv_rotate.setVisibility(View.VISIBLE);
                ib_replay.setVisibility(View.GONE);
                tb_time_remaining.setStaticText("点击播放");
            }
            operatingAnim.cancel();
            operatingAnim.end();


            // The two hooks let subclasses reset list item state and their own controls. The base
            // resetSubClassStatus unchecks the record button.
            resetRecycleViewItemStatus();

            resetSubClassStatus();
        }
    }

    /**
     * 需要区分运行时状态还是记录时重置的状态
     */
    public void resetRecycleViewItemStatus() {

    }

    public void performanceDoneUI(){
        // Shows the arc and the replay button together, with the play prompt.
        iv_rotate.setVisibility(View.VISIBLE);
        ib_replay.setVisibility(View.VISIBLE);
        tb_time_remaining.setStaticText("点击播放");
    }

    public void recordAudioDoneUI() {
        // Unchecking the record button returns it to its not-playing look.
        rb_record.setChecked(false);
    }

    public void downloadFailUI(String url) {
        // Reacts only when the failed URL belongs to this page's own audio. Other pages' failures
        // are ignored.
        boolean flag = false;

        // These three answer types are checked before BaseSingAnswer and accept either the
        // background or the accompaniment file. Other sing answers match only on background_file.
        if (mAnswer instanceof AccompanimentAnswer) {
            AccompanimentAnswer a = (AccompanimentAnswer) mAnswer;
            if (url.equals(a.background_file) || url.equals(a.banzou_file)) {
                flag = true;
            }
        } else if (mAnswer instanceof CooperationAnswer) {
            CooperationAnswer a = (CooperationAnswer) mAnswer;
            if (url.equals(a.background_file) || url.equals(a.banzou_file)) {
                flag = true;
            }
        } else if (mAnswer instanceof DuoAnswer) {
            DuoAnswer a = (DuoAnswer) mAnswer;
            if (url.equals(a.background_file) || url.equals(a.banzou_file)) {
                flag = true;
            }
        } else if (mAnswer instanceof BaseSingAnswer) {
            BaseSingAnswer singAnswer = (BaseSingAnswer) mAnswer;
            if (url.equals(singAnswer.background_file)) {
                flag = true;
            }
        }

        // A matching failure always drops pending callbacks, even when the message below is
        // skipped.
        if (flag) {
            releaseRunnable();
            // A cancel the user started sets cancelDownByHand. The flag is consumed here once, so
            // a later real failure still shows the reload prompt.
            if (mTActivity.cancelDownByHand) {
                mTActivity.cancelDownByHand = false;
            } else {
                showToast("网络异常");
                // This exact text is what the iv_music_icon click handler compares against to
                // decide whether to retry.
                tb_time_remaining.setStaticText(getString(R.string.music_reload));
                iv_music_icon.setVisibility(View.VISIBLE);
                iv_rotate.setVisibility(View.GONE);
                iv_music_icon.setImageResource(R.mipmap.image_main_music_reload);
            }
        }

    }

    public void startBitAnimation() {
        // The bit animation reuses the track-length countdown.
        initTimeAndAnimation();
    }

    public void clickFinish(){
        // Releases the activity's player, resets item state and unchecks the record button, so
        // nothing stays in a playing state.
        mTActivity.realseMediaPlayer();
        resetRecycleViewItemStatus();
        rb_record.setChecked(false);
    }

    public void setFunctions(Functions mFunctions) {
        this.mFunctions = mFunctions;
    }

    /**
     * The base returns null, meaning there is no shared element for the given position.
     */
    public ImageView getNewSharedElement(int position) {
        return null;
    }

    public void rennter(int startPosition, int currentPosition){
        //准备postpone动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Postpones the host activity's enter transition on API 21 and later. It stays paused
            // until startPostponedEnterTransition is called.
            getActivity().postponeEnterTransition();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BaseActivity host is stored. The fragment registers under its index, so setIndex
        // has to be called before attach, as newInstance does.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            mActivity.setFunctionsForFragment(this, index);
        }
    }

    @Override
    public void initData() {
        // The host must be a TestingActivity, or this cast fails.
        mTActivity = ((TestingActivity) mActivity);
        iPracticeDownloadPresenter = new PracticeDownloadPresenterImpl(this);
        mIDownloadPersenter = new DownloadProgressPresenterImpl(this);
        // The bean comes from the "data" argument that newInstance stores.
        practiceBean = (PracticeBean) getArguments().getParcelable("data");
        // Fills typeStr, which initContent later writes into the question header.
        initStr();
    }

    public static BaseTestingFragment newInstance(BaseTestingFragment baseTestingFragment, PracticeBean practiceBean, int id) {
        // Stores the bean under the key initData reads, and sets the index that onAttach uses to
        // register the page.
        Bundle args = new Bundle();
        args.putParcelable("data", practiceBean);
        baseTestingFragment.setArguments(args);
        baseTestingFragment.setIndex(id);
        return baseTestingFragment;
    }

    @Override
    public void initView() {

        // Every view is looked up before initContent and the per-mode setup below, because both
        // write into these views.
        tv_xiangguan = (TextView) rootView.findViewById(R.id.tv_xiangguan);
        sdv_practice_type = (TextView) rootView.findViewById(R.id.sdv_practice_type);
        ib_replay = (ImageButton) rootView.findViewById(R.id.ib_replay);
        ll_analysis = (LinearLayout) rootView.findViewById(R.id.ll_analysis);
        iv_arrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        ll_range = (LinearLayout) rootView.findViewById(R.id.ll_range);
        ll_result = (LinearLayout) rootView.findViewById(R.id.ll_result);
        ll_toggle = (LinearLayout) rootView.findViewById(R.id.ll_toggle);
        tv_right_wrong = (TextView) rootView.findViewById(R.id.tv_right_wrong);
        tv_result = (TextView) rootView.findViewById(R.id.tv_result);
        iv_no_data_1 = (ImageView) rootView.findViewById(R.id.iv_no_data_1); //分析图像
        tv_range = (TextView) rootView.findViewById(R.id.tv_range);//范围
        iv_no_data = (ImageView) rootView.findViewById(R.id.iv_no_data);//范围图像
        iv_music_icon = (ImageView) rootView.findViewById(R.id.iv_music_icon);
        tv_analysis = (TextView) rootView.findViewById(R.id.tv_analysis);//分析
        iv_high = (ImageView) rootView.findViewById(R.id.iv_high);//高音图像
        ll_jp_exchange = (LinearLayout) rootView.findViewById(R.id.ll_jp_exchange);//切换图像
        tv_jp_exchange = (TextView) rootView.findViewById(R.id.tv_jp_exchange);

        // The countdown button and the arc it sits over. Most of the *UI methods switch between
        // these two and ib_replay.
        tb_time_remaining = (TimeButton) rootView.findViewById(R.id.tb_time_remaining);
        iv_rotate = (ImageView) rootView.findViewById(R.id.iv_rotate);
        /*
         * 顶部专业、练习、
         */
        tv_practice_type = (TextView) rootView.findViewById(R.id.tv_practice_type);
        /*
         * 预览图像
         */
        fl_introduce = (FlowLayout) rootView.findViewById(R.id.fl_introduce);
        /*
         * 序号
         */
        tv_index = (TextView) rootView.findViewById(R.id.tv_index);

        /*
         * 片段题,录音文件
         */
        rl_record = (RelativeLayout) rootView.findViewById(R.id.rl_record);
        rb_record = (RadioButton) rootView.findViewById(R.id.rb_record);
        tv_no_record = (TextView) rootView.findViewById(R.id.tv_no_record);

        ll_pingfen = (LinearLayout) rootView.findViewById(R.id.ll_pingfen);//评分主界面
        tv_pipeilv = (TextView) rootView.findViewById(R.id.tv_pipeilv); //匹配率
        tv_yindiao = (TextView) rootView.findViewById(R.id.tv_yindiao); //音调
        tv_koufen = (TextView) rootView.findViewById(R.id.tv_koufen); //扣分
        grid_koufen = (MyGridView) rootView.findViewById(R.id.grid_koufen); //扣分

        /*
         * 初始化题目内容
         */
        initContent();

        /**
         * 根据界面类型初始化
         */
        switch (mActivity.getType()) {
            // PRACTICE reaches initSimulation through initPractice, and unknown types get no extra
            // setup.
            case ComeInTypeConstants.PRACTICE:
                initPractice();
                break;
            case ComeInTypeConstants.SIMULATION:
                initSimulation();
                break;
            case ComeInTypeConstants.ERRORLIBRARY:
            case ComeInTypeConstants.COLLECTION:
                initLibrary();
                break;
            case ComeInTypeConstants.PERFORMANCE:
            // The value 1001 gets the same setup as PERFORMANCE.
            case 1001:
                initPerformance();
                break;
            default:
                break;
        }
    }


    protected void initPractice() {
        initSimulation();
    }


    /**
     * Empty in this class. initPractice also ends here.
     */
    protected void initSimulation() {
    }

    protected void initLibrary() {
        // Library pages start with the analysis header visible, the result hidden, and the body
        // collapsed behind ll_toggle.
        ll_analysis.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.GONE);
        ll_toggle.setOnClickListener(this);
    }

    /**
     * Read-only review: shows range, analysis and result, replaces the countdown with a play
     * button, and for sing questions adds the score breakdown and the recorded answer.
     */
    private void initPerformance() {

        ll_analysis.setVisibility(View.VISIBLE);
        ll_range.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.VISIBLE);
        // The no-data picture shows only when there is neither a knowledge article ("1") nor an
        // answer range.
        if(!"1".equals(practiceBean.knowledge_article) && StringUtils.isEmpty(practiceBean.answer_range)){
            iv_no_data.setVisibility(View.VISIBLE);
        } else {
            iv_no_data.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(practiceBean.answer_range)) {
            tv_range.setText(practiceBean.answer_range);
            tv_range.setVisibility(View.VISIBLE);
        } else {
            tv_range.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(practiceBean.answer_parse)) {
            iv_no_data_1.setVisibility(View.VISIBLE);
        } else {
            tv_analysis.setText(practiceBean.answer_parse);
        }
        // Performance starts idle, with the play prompt and button shown and the arc hidden.
        tb_time_remaining.setStaticText("点击播放");
        ib_replay.setBackgroundResource(R.mipmap.image_new_play);
        ib_replay.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.GONE);
        // Questions that are neither sing nor rhythm get their result area from the subclass. Sing
        // and rhythm questions are handled below.
        if (!StringUtils.isSing(practiceBean) && !StringUtils.isRhythm(practiceBean.question_type, practiceBean.stype)) {

            initPerformanceBySubClass();

        } else {
            if (StringUtils.isSing(practiceBean)) {
                // The breakdown needs both the scoring JSON and an uploaded answer. If either is
                // empty, the whole block stays hidden.
                if (StringUtils.isEmpty(practiceBean.making_explain) || StringUtils.isEmpty(practiceBean.upload_answer)){
                    ll_pingfen.setVisibility(View.GONE);
                }else {
                    ll_pingfen.setVisibility(View.VISIBLE);
                    // making_explain is JSON for PracticeMarkBean, giving the match rate, the key
                    // used and a list of deductions.
                    PracticeMarkBean practiceMarkBean = JsonUtils.deserialize(practiceBean.making_explain, PracticeMarkBean.class);
                    if (!StringUtils.isEmpty(practiceMarkBean.getPipei()))
                        tv_pipeilv.setText("匹配率：" + practiceMarkBean.getPipei());
                    if (!StringUtils.isEmpty(practiceMarkBean.getYindiao())) {
                        tv_yindiao.setText("所用音调：" + practiceMarkBean.getYindiao());
                        tv_yindiao.setVisibility(View.VISIBLE);
                    } else {
                        tv_yindiao.setVisibility(View.GONE);
                    }
                    // The deduction grid is filled only for a non-empty list. Otherwise the label
                    // shows the no-data text.
                    if (practiceMarkBean.getKoufen() != null && practiceMarkBean.getKoufen().size() > 0) {
                        tv_koufen.setText("扣分部分");
                        MarkAdapter adapter = new MarkAdapter(practiceMarkBean.getKoufen(), getContext());
                        grid_koufen.setAdapter(adapter);
                    } else {
                        tv_koufen.setText("暂无数据");
                    }
                }
                // The recording row shows only for a URL answer. Anything else shows the no-record
                // text.
                if (StringUtils.isUrl(practiceBean.upload_answer)) {
                    rl_record.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.GONE);
                    rb_record.setVisibility(View.VISIBLE);

                    String url = practiceBean.upload_answer;
                    // An already cached recording skips the download, and the row stays enabled.
                    File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                    if (!file.exists()) {
                        // The row stays disabled until the download callback for this URL enables
                        // it again.
                        rl_record.setEnabled(false);
                        currTag = new RecordTag(url);
                        // On API 23 and later, storage read and write must both be granted before
                        // downloading. Otherwise both are requested with code 1002, and
                        // onRequestPermissionsResult resumes the download.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(mActivity,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(mActivity,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                downloadWithProgress(url);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        1002);
                            }
                        } else {
                            downloadWithProgress(url);
                        }
                    }


                    rl_record.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Stops the service player first, so the recording never plays over
                            // question audio.
                            mTActivity.mTestingService.releaseMediaPlayer();
                            if (rb_record.isChecked()) {
                                rb_record.setChecked(false);
                            } else {

                                // Without pitch detail the recording plays in place, with the
                                // countdown cleared and the replay button shown. With detail the
                                // page opens PitchActivity instead.
                                if(StringUtils.isEmpty(practiceBean.detail)) {
                                    rb_record.setChecked(true);
                                    releaseRunnable();
                                    clearTimeAndAnimation();

                                    // The prompt is reset only after a replay the user started.
                                    if(isClickedReplay) {
                                        tb_time_remaining.setStaticText("点击播放");
                                    }
                                    ib_replay.setVisibility(View.VISIBLE);
                                    iv_rotate.setVisibility(View.GONE);
                                    mTActivity.realRecordAudio(StringUtils.getHttpFileName(practiceBean.upload_answer));
                                } else {
                                        //找音分析
                                        Bundle bundle = new Bundle();
                                        // PitchActivity gets the cached file name and the raw
                                        // detail JSON.
                                        bundle.putString("fileName",StringUtils.getHttpFileName(practiceBean.upload_answer));
                                        bundle.putString("json",practiceBean.detail);
                                        toActivity(PitchActivity.class,bundle);
                                }
                            }
                        }
                    });
                } else {
                    rl_record.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.VISIBLE);
                    rb_record.setVisibility(View.GONE);
                }
            }
            tv_right_wrong.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);
            // real_score wins and is rounded, so "87.6" shows 88. Without it, the accuracy
            // percentage is shown. Float.parseFloat throws on text that is not a number.
            if (!StringUtils.isEmpty(practiceBean.real_score)) {
                float f =Float.parseFloat(practiceBean.real_score);
                tv_result.setText((Math.round(f)) +"分");
            } else {
                tv_result.setText("正确率:  " + practiceBean.accuracy + "%");
            }
        }
    }

    protected abstract void initPerformanceBySubClass();


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only if at least one result arrived and every result is PERMISSION_GRANTED. An
        // empty array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Code 1002 pairs with the request in initPerformance. currTag was set there just before
        // asking.
        if (requestCode == 1002 && granted) {
            downloadWithProgress(currTag.url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toggle:
                // Collapsed: turn the arrow 0 to 180 degrees and fade the analysis picture in.
                if (rotationFlag) {
                    ObjectAnimator.ofFloat(iv_arrow, "rotation", 0, 180).setDuration(200).start();
                    rotationFlag = false;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_no_data_1, "alpha", 0, 1).setDuration(500);
                    animator.addListener(new android.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(android.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            // The text or the placeholder is chosen only after the 500 ms fade
                            // ends, so the content appears once the fade completes.
                            if (StringUtils.isEmpty(practiceBean.answer_parse)) {
                                iv_no_data_1.setVisibility(View.VISIBLE);
                                tv_analysis.setVisibility(View.GONE);
                            } else {
                                tv_analysis.setVisibility(View.VISIBLE);
                                tv_analysis.setText(practiceBean.answer_parse);
                            }
                        }

                        @Override
                        public void onAnimationCancel(android.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(android.animation.Animator animation) {

                        }
                    });
                    animator.start();
                } else {
                    ObjectAnimator.ofFloat(iv_arrow, "rotation", -180, 0).setDuration(200).start();
                    rotationFlag = true;
                    // Expanded: turn the arrow back and fade out. Both views are hidden only when
                    // the fade ends.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_no_data_1, "alpha", 1, 0).setDuration(500);
                    animator.addListener(new android.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(android.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            iv_no_data_1.setVisibility(View.GONE);
                            tv_analysis.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(android.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(android.animation.Animator animation) {

                        }
                    });
                    animator.start();
                }
                break;
        }
    }


    @Override
    public void initEvent() {
        // The button reports timeStart, timeGo and timeEnd to this fragment.
        tb_time_remaining.setTimeCallback(this);
        tb_time_remaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the countdown text behaves the same as a tap on the music icon.
                iv_music_icon.performClick();

            }
        });
        iv_music_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tb_time_remaining.getText() != null && tb_time_remaining.getText().toString() != null) {
                    // Acts only while the reload prompt set by downloadFailUI is showing. Other
                    // taps do nothing.
                    if (tb_time_remaining.getText().toString().equals(getString(R.string.music_reload))) {
                        iv_music_icon.setVisibility(View.GONE);
                        iv_rotate.setVisibility(View.VISIBLE);

                        // The activity state picks what to retry. States 81, 21 and 151 reload the
                        // background file, 51 reloads the accompaniment, 121 calls toBit. Any
                        // other state only swaps the icon for the arc.
                        if(mTActivity.currState == 81 ||
                                mTActivity.currState == 21) {
                            // The old tag is removed first, so the activity treats the URL as a
                            // new download.
                            mTActivity.removeTags(((BaseSingAnswer) mAnswer).background_file);
                            checkIfBackGroundFileExist();
                        } else if(mTActivity.currState == 51) {
                            String url;
                            if (StringUtils.isEmpty(getBanzouUrl())) {
                                url = getDownloadUrl();
                            } else {
                                url = getBanzouUrl();
                            }
                            /*
                             * 先remove，以便于重新加载
                             */
                            mTActivity.removeTags(url);
                            checkIfBanzouFileExist();
                        } else if(mTActivity.currState == 121) {
                            toBit();
                        } else if(mTActivity.currState == 151) {
                            mTActivity.removeTags(((BaseSingAnswer) mAnswer).background_file);
                            checkIfBackGroundFileExist();
                        }


                    }
                }
            }
        });

        ib_replay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                // In game mode, or for type REVIEW, replaying a sing or rhythm question clears
                // its selection to "-1" and greys the submit button.
                if(mTActivity.isGame == 1 ||
                        mTActivity.type == ComeInTypeConstants.REVIEW) {
                    if (StringUtils.isSing(practiceBean)) {
                        practiceBean.select = "-1";
                        mTActivity.gameSetSubmitGray();
                    }
                    if (StringUtils.isRhythm(practiceBean.question_type,practiceBean.stype)) {
                        practiceBean.select = "-1";
                        mTActivity.gameSetSubmitGray();
                    }
                }
                // Marks the replay as user-started, resets the page to its running look, releases
                // the player, then asks the activity to enter its replay state.
                isClickedReplay = true;
                ib_replay.setVisibility(View.GONE);
                iv_rotate.setVisibility(View.VISIBLE);
                // Releasing before setCurrStateReplay keeps the old audio from overlapping the
                // replay.
                mTActivity.realseMediaPlayer();
                resetRecycleViewItemStatus();
                rb_record.setChecked(false);
                mTActivity.setCurrStateReplay();

            }
        });
        tv_xiangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the related-knowledge screen for this question id.
                bundle.putString("qid",practiceBean.qid);
                toActivity(RepositoryActivity.class,bundle);
            }
        });
        iv_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "1" opens the preview. Any other value sets the tag to "0" and loads the
                // picture for the current notation again.
                if (iv_high.getTag() != null && iv_high.getTag().toString().equals("1")){
                    jpOrWxPreview();
                }else {
                    if (currentXP == WX) {
                        iv_high.setTag("0");
                        ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.wx_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                    } else if (currentXP == JP) {
                        iv_high.setTag("0");
                        ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.jp_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                    }
                }
            }
        });
        if (ll_jp_exchange != null) {
            ll_jp_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades iv_high in over 2000 ms. The picture is swapped when the fade starts,
                    // so the new picture fades in from transparent.
                    ObjectAnimator o = ObjectAnimator.ofFloat(iv_high, "alpha", 0f, 1f).setDuration(2000);
                    // The label is set from the state before the swap. While WX is shown it
                    // becomes exchange_wx, as the picture changes to JP.
                    if (currentXP == WX) {
                        tv_jp_exchange.setText(R.string.exchange_wx);
                    } else if (currentXP == JP) {
                        tv_jp_exchange.setText(R.string.exchange_jp);
                    }

                    o.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // currentXP changes here, inside the listener, so a second tap before
                            // the animation starts still sees the old value.
                            if (currentXP == WX) {
                                iv_high.setTag("0");
                                ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.jp_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                                currentXP = JP;
                            } else if (currentXP == JP) {
                                currentXP = WX;
                                iv_high.setTag("0");
                                ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.wx_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    o.start();
                }
            });
        }
    }

    private void jpOrWxPreview() {
        // Lists the picture for the current notation first and the other second, skipping empty
        // ones, then opens the browser at position 0.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (currentXP == WX){
            if ( !StringUtils.isEmpty(mAnswer.wx_music_pic)){
                imageUrls.add(mAnswer.wx_music_pic);
            }
            if ( !StringUtils.isEmpty(mAnswer.jp_music_pic)){
                imageUrls.add(mAnswer.jp_music_pic);
            }
        }else if (currentXP == JP){
            if ( !StringUtils.isEmpty(mAnswer.jp_music_pic)){
                imageUrls.add(mAnswer.jp_music_pic);
            }
            if ( !StringUtils.isEmpty(mAnswer.wx_music_pic)){
                imageUrls.add(mAnswer.wx_music_pic);
            }
        }

        showPreviewDialog(iv_high,imageUrls,0);
    }


    private void initContent() {
        // White label on a blue background for stype 1 and an orange one for 2. Other values keep
        // the layout's default background.
        sdv_practice_type.setTextColor(getResources().getColor(R.color.white));
        switch (practiceBean.stype) {
            case 1:
                sdv_practice_type.setBackgroundResource(R.drawable.test_round_music_blue);
                sdv_practice_type.setText("音乐");
                break;
            case 2:
                sdv_practice_type.setBackgroundResource(R.drawable.test_round_art_orange);
                sdv_practice_type.setText("美术");
                break;
        }
        tb_time_remaining.setTimebefore("剩余");
        tb_time_remaining.setTimeafter("s");
        // The arc animation is created here once. Each timer start later changes only its
        // duration.
        operatingAnim = ObjectAnimator.ofFloat(iv_rotate, "rotation", 0f, 359f);
        /*试题题干*/
        int score = practiceBean.set_score ;
        // A set_score of zero falls back to question_score. If both are 0, the header has no
        // per-question score suffix.
        if(score == 0){
            score = StringUtils.parseInt(practiceBean.question_score);
        }
        if (score == 0) {
            tv_practice_type.setText(typeStr);
        } else {
            tv_practice_type.setText(typeStr + "(每小题" + score + "分)");
        }
        //item处理
        ArrayList<DescriptionBean> content = analysisContent();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // In game mode the number is hidden. Otherwise position 0 shows "1.".
        if (mTActivity.isGame == 0) {
            tv_index.setText((getIndex() + 1) + ".");
        } else {
            tv_index.setVisibility(View.GONE);
        }
        // A single list is shared by every image's click handler, so each preview shows all
        // content images in order.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            switch (content.get(i).type) {
                case 0:
                    TextView tv = (TextView) mInflater.inflate(R.layout.practice_description_tv, fl_introduce, false);
                    String nameContent = content.get(i).content;
                    // Fill-in paint questions show their # blanks as full-width brackets.
                    if(StringUtils.isPaintFillIn(practiceBean)){
                        nameContent = setPaintFillInQName(nameContent);
                    }

                    tv.setText(nameContent);
                    fl_introduce.addView(tv);
                    break;
                case 1:
                    // The image view starts with tag "0". A click reloads it until the tag reads
                    // "1", and only then opens the preview.
                    final ImageView imageView = (FilterView) mInflater.inflate(R.layout.practice_description_iv, fl_introduce, false);
                    imageView.setTag("0");
                    fl_introduce.addView(imageView);
                    final String url = content.get(i).content;
                    imageUrls.add(url);
                    ImageLoaderUtils.displayPHeaderByGlide(mActivity, url, imageView);

                    // All content images and iv_high share the transition name "image0".
                    ViewCompat.setTransitionName(imageView, "image" + 0);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageView.getTag() != null && imageView.getTag().toString().equals("1")) {
                                if(practiceBean.stype == 2){
                                    // Paint questions append the http upload answer once, so later
                                    // clicks do not add it again.
                                    if(!imageUrls.contains(practiceBean.upload_answer) && !StringUtils.isEmpty(practiceBean.upload_answer) && practiceBean.upload_answer.startsWith("http")) {
                                        imageUrls.add(practiceBean.upload_answer);
                                    }
                                }
                                showPreviewDialog(imageView, imageUrls, 0);
                            } else {
                                ImageLoaderUtils.displayPHeaderByGlide(mActivity, url, imageView);
                            }
                        }
                    });
                    break;
                case 2:
                    final String url_video = content.get(i).content;
                    FrameLayout videoImage = (FrameLayout) mInflater.inflate(R.layout.practice_description_vd, fl_introduce, false);
                    videoImage.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The video screen gets an empty cover image and the video URL.
                            Intent intent = new Intent(getContext(), VideoActivity.class);
                            intent.putExtra("image_url","");
                            intent.putExtra("video_url", url_video);
                            getContext().startActivity(intent);
                        }
                    });
                    fl_introduce.addView(videoImage);

                    break;
            }
        }
        //图像切换
        if ((StringUtils.isEmpty(mAnswer.jp_music_pic) || StringUtils.isEmpty(mAnswer.wx_music_pic)) && ll_jp_exchange != null) {
            // The notation switch shows only when both the jp and the wx pictures exist.
            ll_jp_exchange.setVisibility(View.GONE);
        }
        iv_high.setTag("0");
        // The wx picture is preferred for the first display. The jp picture is used only when wx
        // is empty. With neither, iv_high keeps the layout's default visibility.
        if (!StringUtils.isEmpty(mAnswer.wx_music_pic)) {
            iv_high.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.wx_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
        } else if (!StringUtils.isEmpty(mAnswer.jp_music_pic)) {
            iv_high.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.jp_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
        }
        ViewCompat.setTransitionName(iv_high, "image" + 0);
        // Related knowledge is offered only when knowledge_article is "1".
        if("1".equals(practiceBean.knowledge_article)){
            tv_xiangguan.setVisibility(View.VISIBLE);
        } else {
            tv_xiangguan.setVisibility(View.GONE);
        }
    }

    private String setPaintFillInQName(String str) {
        // Replaces each # in turn with an opening then a closing full-width bracket. For example,
        // "a#b#c" becomes "a（b）c". An odd count leaves the last one as an opening bracket.
        char[] strChar = str.toCharArray();
        int indexTime = 0;
        for(int i = 0; i < strChar.length; i ++){
            if(String.valueOf(strChar[i]).equals("#")){
                if(indexTime%2 == 0){
                    strChar[i] = '（';
                }else {
                    strChar[i] = '）';
                }
                indexTime ++;
            }
        }
        return new String(strChar);
    }

    /**
     * 返回图片地址
     * @return
     */
    public ArrayList<String> getPaintOptionImage(){
        // Returns the content image URLs in source order, using the same parsing as initContent.
        // Text and video pieces are skipped.
        ArrayList<String> imageUrls = new ArrayList<>();
        final ArrayList<DescriptionBean> content = analysisContent();
        for (int i = 0; i < content.size(); i++) {
            switch (content.get(i).type) {
                case 1:
                    String url = content.get(i).content;
                    imageUrls.add(url);
                    break;
            }
        }
        return imageUrls;
    }

    /**
     * 拆分title:文字、图片、视频
     *
     * @return
     */
    private ArrayList<DescriptionBean> analysisContent() {
        String res = practiceBean.content;
        // Each tagged URL is wrapped in img or video tags and uses the http, ftp or https scheme.
        // The two tag names match independently, so a mixed pair like <img>…</video> matches here
        // but yields no piece below.
        String imageOrVideoStr = "(<img>|<video>)(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?(</img>|</video>)";
        //video
        String videoStr = "<video>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</video>";
        String imageStr = "<img>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</img>";
        String reg = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
        Pattern imageOrVideoP = Pattern.compile(imageOrVideoStr);
        Pattern videoP = Pattern.compile(videoStr);
        Pattern imageP = Pattern.compile(imageStr);
        Pattern httpP = Pattern.compile(reg);
        // The outer pattern walks the whole string. The inner patterns only classify each match
        // and take out its bare URL.
        Matcher matcher = imageOrVideoP.matcher(res);
        ArrayList<DescriptionBean> strs = new ArrayList<>();
        int start = 0;
        while (matcher.find()) {
            // Text between the previous tag and this one becomes a text piece. Empty gaps between
            // adjacent tags are skipped.
            String s = res.substring(start, matcher.start());
            if (!StringUtils.isEmpty(s)) {
                strs.add(new DescriptionBean(0, s));
            }
            // Moving start past the tag keeps the tag text itself out of every text piece.
            start = matcher.end();
            String tmp = matcher.group();
            Matcher matcherImage = imageP.matcher(tmp);
            if (matcherImage.find()) {
                String imageS = matcherImage.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(1, matcherHttp.group()));
                }
            }
            Matcher matcherVideo = videoP.matcher(tmp);
            if (matcherVideo.find()) {
                String imageS = matcherVideo.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(2, matcherHttp.group()));
                }
            }
        }
        //最后一行的内容
        if (start < res.length()) {
            // Text after the last tag, or the whole string when no tag matched, is added here.
            strs.add(new DescriptionBean(0, res.substring(start, res.length())));
        }
        //没有任何HTML标签
        if (strs.size() == 0) {
            // Reached only for empty content, which gives a single empty text piece, so callers
            // always get at least one piece.
            strs.add(new DescriptionBean(0, res));
        }
        return strs;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public Answer getAnswer() {
        return mAnswer;
    }

    /**
     * 第一次进入时开始计时和动画
     */
    public void firstEnterUI(int type) {
        // The "isfirstpractice" preference defaults to true, so the first page does not auto-start
        // until something stores false.
        boolean needTu = BaseApplication.getPreferences().getBoolean("isfirstpractice", true);
        // Starts only on the first page, only once, never in performance mode, and only after the
        // first-practice preference is false.
        if (index == 0 && isFisrtEnter && !StringUtils.isPerformance(type) && !needTu) {
            initTimeAndAnimation();
            isFisrtEnter = false;
        }
    }

    protected void releaseRunnable() {
        //避免内存泄露
        mHandler.removeCallbacks(waitFiveRunnable);
        // Removing these three runnables is what stops a left page from triggering countdowns,
        // accompaniment or activity callbacks later.
        mHandler.removeCallbacks(startAnimationRunnable);
        mHandler.removeCallbacks(realPlayBanzouRunnable);
    }

    /**
     * Empty in this class. releaseHandler calls it last.
     */
    protected void doSomethingAfaterLeaveBySubClass() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared on resume and set again by onPause and onStop.
        isPaused = false;
        isStoped = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("BaseFragment", TAG + "-onStart");
        // In game mode, every start binds the activity to the service again.
        if (mTActivity.isGame == 1) {
            mTActivity.bindServiceConnection();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the page paused, drops delayed callbacks, and closes a preview dialog if it is
        // showing.
        isPaused = true;
        releaseRunnable();
        if (mDialogPreviewFragment != null && mDialogPreviewFragment.isVisible()) {
            mDialogPreviewFragment.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every tracked download when the fragment is destroyed.
        cancelTags();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the prompt, finishes the arc and drops callbacks before the page is marked
        // stopped.
        stopMusicAndAnimator();
        isStoped = true;
    }

    private void cancelTags() {
        int count = urlRequests.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Each cancel reports back with its tag, and a partly written file for that tag is
                // deleted.
                iPracticeDownloadPresenter.cancleTag(new OkHttpNetCenter.OnTagCalcelListener() {
                    @Override
                    public void onTagCalcel(Object tag) {
                        deleteDownloadedFile((BaseTag) tag);
                    }
                }, urlRequests.get(i));
            }
        }
        // The list is cleared whatever the cancel callbacks do.
        urlRequests.clear();
    }

    /**
     * 从请求列表中移除与该tag地址相同的第一个请求
     * @param tag
     */
    public void removeTags(BaseTag tag) {
        // Returns after the first match, so later duplicates of the same URL stay, and the index
        // shift from removal never matters.
        int count = urlRequests.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if(urlRequests.get(i).url.equals(tag.url)) {
                    urlRequests.remove(i);
                    return;
                }
            }
        }
    }



    protected void stopMusicAndAnimator() {
        // Unlike pauseUI, this leaves the button and arc visibility as they are.
        tb_time_remaining.setStaticText("点击播放");
        operatingAnim.end();
        releaseRunnable();
    }



    /**
     * Subclasses supply the download bean, the main download URL, the accompaniment URL and their
     * practice type. An empty accompaniment URL makes the download URL the fallback.
     */
    protected abstract void generateDownloadBean(String url);
    protected abstract String getDownloadUrl();
    protected abstract String getBanzouUrl();
    protected abstract int getPracticeTypeConstants();

    @Override
    public void downloadMp3Callback(String url, Object tag) {
        BaseTag singTag = (BaseTag)tag;
        // Only the recorded answer's completion enables the record row. Other finished files do
        // not change it.
        if (singTag.url.equals(practiceBean.upload_answer)) {
            rl_record.setEnabled(true);
        }
    }

    @Override
    public void downloadMp3ErrorCallback(Object tag) {
        // Logs the tag, deletes the partial file, and shows the failure text only when the failed
        // URL is this answer's background file.
        BaseTag t = (BaseTag)tag;
        MyLogUtil.e("BaseTestingFragment", t.toString());
        deleteDownloadedFile(t);
        if (mAnswer instanceof BaseSingAnswer) {
            BaseSingAnswer baseSingAnswer = (BaseSingAnswer) mAnswer;
            if (!StringUtils.isEmpty(baseSingAnswer.background_file) && !StringUtils.isEmpty(t.url) && baseSingAnswer.background_file.equals(t.url)) {
                tb_time_remaining.setStaticText("下载失败");
            }
        }
    }

    @Override
    public void downlaodWithProgressCallback(Object tag) {
        // Handles only RecordTag completions for this question's upload answer: enable the row and
        // show the play button instead of the progress text.
        if(tag instanceof RecordTag) {
            RecordTag singTag = (RecordTag) tag;
            if (singTag.url.equals(practiceBean.upload_answer)) {
                rl_record.setEnabled(true);
                tv_no_record.setVisibility(View.GONE);
                rb_record.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void downlaodWithProgressError(Object tag) {
        if(tag instanceof RecordTag) {
            RecordTag t = (RecordTag)tag;
            if(t.url.equals(practiceBean.upload_answer)) {
                // A failed recording download disables the row, shows the failure text, then
                // deletes the partial file.
                rl_record.setEnabled(false);
                tv_no_record.setVisibility(View.VISIBLE);
                rb_record.setVisibility(View.GONE);
                tv_no_record.setText("下载失败");
            }
            deleteDownloadedFile(t);
        }
    }

    private void deleteDownloadedFile(BaseTag t) {
        // Only files whose tag is not marked downloaded are deleted, so a completed cache file
        // survives cancels and errors.
        if(!t.isDownloaded) {
            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(t.url));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void loadMp3Callback(DownloadBean downloadBean, String tag) {
        this.downloadBean = downloadBean;
        // A bean that names an existing cached file is used as is. Otherwise the local name is
        // derived from the download URL and written back to the bean.
        if (!StringUtils.isEmpty(downloadBean.fileName) && new File(G.APP_MUSIC + File.separator + downloadBean.fileName).exists()) {
            fileName =  downloadBean.fileName;
            BaseSingAnswer answer = (BaseSingAnswer) mAnswer;
            // The loaded tag is compared with background_file to mark the background as ready.
            // This needs a BaseSingAnswer.
            if (tag.equals(answer.background_file)) {
                backgroundLoaded = true;
            }
        } else {
            //根据下载地址生成本地文件名
            fileName = StringUtils.getHttpFileName(downloadBean.url);
            // this.downloadBean is the same object as the parameter, so these two assignments set
            // the same field.
            this.downloadBean.fileName = fileName;

            downloadBean.fileName = fileName;
        }
    }

    protected void downloadWithProgress(final String url) {
        // Registered before the request starts, so onDestroy can cancel it even while it is
        // running.
        urlRequests.add(currTag);
        mIDownloadPersenter.downloadWithTag(url, new UIProgressListener() {

            @Override
            public void onFailed(Object tag) {

            }

            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                // Progress reports are handled by updateMusicOptionList.
                updateMusicOptionList(currentBytes, contentLength, done, tag);
            }
        }, currTag);
    }

    /**
     * 更新录音文件的下载进度
     */
    public void updateMusicOptionList(final long currentBytes, final long contentLength, final boolean done, Object tag) {
        if(tag instanceof RecordTag) {
            RecordTag singTag = (RecordTag) tag;
            if (singTag.url.equals(practiceBean.upload_answer)) {
                // Percent of bytes received. For example, 512 of 2048 bytes gives 25, shown as
                // "25%" in place of the no-record text.
                final int progress = (int) ((currentBytes * 100f) / contentLength);
                tv_no_record.setVisibility(View.VISIBLE);
                tv_no_record.setText(progress + "%");
            }
        }
    }

    /**
     * 定时器回调
     */
    @Override
    public void timeStart() {

    }

    @Override
    public void timeEnd() {
        // Clears the finished countdown, then lets the activity accept pauses again after 500 ms.
        tb_time_remaining.clearTimer();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              ((TestingActivity)mActivity).setCanPause(true);
            }
        }, 500);
    }

    @Override
    public void timeGo(long time) {

    }

    public void resetSubClassStatus() {
        // The base reset unchecks the record button. pauseUI calls it after resetting item state.
        rb_record.setChecked(false);
    }

    /**
     * 子题提交回调
     *
     * @param event
     */
    protected void subscribeSubmitEvent(final SubmitEvent event) {
        // only the page of the question whose recording was scored
        if (mTActivity.scoring.get(event.fileName) != practiceBean) {
            return;
        }
        // The analysis and result blocks are shown even when no score data arrived.
        ll_analysis.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.VISIBLE);
        if (event.data != null) {
            if (StringUtils.isSingleFragment(practiceBean) || StringUtils.isLigature(practiceBean)) {
                // Single-fragment and ligature questions are right only at a score of exactly 100.
                // Anything less shows wrong and keeps the result line visible.
                if (event.data.score == 100) {
                    tv_right_wrong.setText("正确");
                    tv_right_wrong.setTextColor(getResources().getColor(R.color.green));
                    tv_result.setVisibility(View.GONE);
                } else {
                    tv_right_wrong.setText("错误");
                    tv_right_wrong.setTextColor(getResources().getColor(R.color.orange));
                    tv_result.setVisibility(View.VISIBLE);
                }
            } else {
                tv_right_wrong.setVisibility(View.GONE);
                tv_result.setVisibility(View.VISIBLE);
                tv_result.setText("正确率:  " + event.data.score + "%");
                // Other questions show the score as a percentage. Sing questions on types 4 and 3
                // also get a row that plays the scored recording.
                if ((mTActivity.getType() == 4 || mTActivity.getType() == 3) && StringUtils.isSing(practiceBean)) {
                    rl_record.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.GONE);
                    rb_record.setVisibility(View.VISIBLE);

                    rl_record.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            mTActivity.mTestingService.releaseMediaPlayer();
                            // Stops the service player and clears the activity's queued messages
                            // before the playback toggle, so no stage resumes during playback.
                            mTActivity.removeCallbacksAndMessages();
                            if (rb_record.isChecked()) {
                                rb_record.setChecked(false);
                            } else {
                                rb_record.setChecked(true);
                                releaseRunnable();
                                tb_time_remaining.setStaticText("点击播放");
                                clearTimeAndAnimation();
                                ib_replay.setVisibility(View.VISIBLE);
                                iv_rotate.setVisibility(View.GONE);

                                mTActivity.collectionErrorClickRecord();

                                // Plays the file named in the submit event, which is the same key
                                // used to find this page in scoring.
                                mTActivity.realRecordAudio(event.fileName);
                            }
                        }
                    });
                }
            }
        } else {
            // A submit event with no data only shows a retry toast.
            showToast("请重试");
        }
    }

    /**
     * 已阅读dialog、开始答题回调
     */
    @Override
    public void onConfirmClick(String tag) {
        // Confirming clears the application-wide headset reminder flag before the dialog closes.
        BaseApplication.isNeedRemindHeadset = false;
        if (dialogFragmentWithSingleConfirm != null) {
            dialogFragmentWithSingleConfirm.dismiss();
        }
    }


    protected void showPreviewDialog(ImageView sharedImageView, ArrayList<String> imageUrls, int index) {
        // Opens the browser at the given position. A negative index does nothing.
        if (index >= 0) {
            MNImageBrowser.with(getContext())
                    //转场动画/指示器等参数
                    .setTransformType(transformType)
                    .setIndicatorType(indicatorType)
                    .setIndicatorHide(false)
                    .setCustomShadeView(null)
                    .setCurrentPosition(index)
                    //养成好习惯,手动设置ImageEngine
                    .setImageEngine(imageEngine)
                    .setImageList(imageUrls)
                    .setScreenOrientationType(screenOrientationType)
                    //开始展示吧
                    .show(sharedImageView);
        }
    }

    protected void showPreviewDialog(ImageView sharedImageView, ArrayList<String> imageUrls, int index, String url) {
        // Ignores the index argument and starts at the position of url in the list. A url that is
        // not in the list opens nothing.
        int indexOf = imageUrls.indexOf(url);
        if (indexOf >= 0) {
            MNImageBrowser.with(getContext())
                    //转场动画/指示器等参数
                    .setTransformType(transformType)
                    .setIndicatorType(indicatorType)
                    .setIndicatorHide(false)
                    .setCustomShadeView(null)
                    .setCurrentPosition(indexOf)
                    //养成好习惯,手动设置ImageEngine
                    .setImageEngine(imageEngine)
                    .setImageList(imageUrls)
                    .setScreenOrientationType(screenOrientationType)
                    //开始展示吧
                    .show(sharedImageView);
        }

    }


    /**
     * 清除所有待执行的回调
     */
    public void waitMoment(){
        // Clears every pending delayed callback.
        releaseRunnable();
    }


    /**
     * Keeps the accompaniment URL given when it was scheduled, so a delayed start plays the file
     * chosen at that moment.
     */
    private class BanzouRunnable implements Runnable {
        public String url;

        public BanzouRunnable(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // An empty URL shows a toast instead of playing.
            if(!StringUtils.isEmpty(url)) {
                mTActivity.realBanzouAudio(StringUtils.getHttpFileName(url));
            } else {
                showToast("题目伴奏音为空");
            }
        }
    }
}
