/*
 * Runs a paper of questions as ViewPager pages, one question fragment per page, and drives each
 * question's audio, countdown, recording and scoring from here while the fragments call back in.
 * Questions are flattened from data.questions into one list that keeps only the types
 * createFragment supports, and fragments are kept by page index. currState is set on entry,
 * paging, replay and rhythm tapping, and it picks what follows when a download or a playback ends:
 * question audio, a pause, then the accompaniment with a recording. Downloads are tracked in
 * urlRequests and cancelled on leaving a page or the screen. Finished recordings are uploaded, and
 * SubmitEvent writes the score into the question's select, so it no longer counts as unanswered.
 */
package com.alvolio.music.modules.practice.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.common.views.DialogScantroFragment;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.common.views.VoiceLineView;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.practice.beans.BaseSingAnswer;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeDownloadPresenterImpl;
import com.alvolio.music.modules.practice.presenter.ITestingPresenter;
import com.alvolio.music.modules.practice.presenter.TestingPresenterImpl;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;
import com.alvolio.music.modules.practice.vo.response.CollectionResponse;
import com.alvolio.music.modules.practice.vo.response.DelErrorQuestionResponse;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.event.CollectionEvent;
import com.alvolio.music.event.RemovePracticeEvent;
import com.alvolio.music.event.ScantronClickEvent;
import com.alvolio.music.event.SubmitEvent;
import com.squareup.otto.Subscribe;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题/解析页: one question fragment per page, with the question audio played through the bound
 * TestingService. Started with the bundle {type, questions (LoadPracticesResponse.Data),
 * practice_id, homeworkId, recordId, scantro (PerformanceAnalysisResponse.Data, analysis only)}.
 *
 * Audio states (currState): 21 the first question's audio on entry, 151 the audio of a question
 * reached by paging, 81 a replay by hand, 51 the accompaniment, 121 rhythm tapping. On entry and
 * paging the answering modes play the question audio, wait 3 s and play the accompaniment; the
 * analysis (type 5) plays only when the user taps play.
 *
 * Sung questions are recorded from the end of the countdown into the accompaniment, rhythm
 * questions while the tapping dialog plays their background, each for the question's span
 * (getEndTime); the recording is uploaded and scored (singleTestResult), and the score becomes the
 * question's select.
 */
public class TestingActivity extends BaseActivity implements IPracticeDownloadView, ITestingView {

    /**
     * currState holds one of these values; realMainAudio, waitCallback, startCountdownAnimation
     * and downloadMp3Callback branch on it.
     */
    public static final int STATE_ENTER = 21;
    public static final int STATE_BANZOU = 51;
    public static final int STATE_REPLAY = 81;
    public static final int STATE_BIT = 121;
    public static final int STATE_PAGE = 151;

    /** Length of the countdown before the accompaniment (BaseTestingFragment.caculatorDaojishi) */
    private static final int COUNTDOWN = 4000;
    /**
     * Hz, mono, 16 bit: one sample is two bytes, which is why byte counts below are samples * 2
     * and the WAV byte rate is SAMPLE_RATE * 2.
     */
    private static final int SAMPLE_RATE = 44100;

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.sdv_hint_slide_right)
    SimpleDraweeView sdv_hint_slide_right;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    @Bind(R.id.tv_timer)
    TimeTextView tv_timer;
    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;
    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;
    @Bind(R.id.iv_finish)
    ImageView iv_finish;
    @Bind(R.id.tv_pause)
    TextView tv_pause;
    @Bind(R.id.practice_num)
    TextView practice_num;
    @Bind(R.id.iv_audio_record)
    ImageView iv_audio_record;
    @Bind(R.id.tv_collect)
    TextView tv_collect;
    @Bind(R.id.tv_longclick)
    TextView tv_longclick;
    @Bind(R.id.tv_finish_or_scantron)
    TextView tv_finish_or_scantron;
    @Bind(R.id.iv_collect_or_remove)
    ImageView iv_collect_or_remove;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.iv_start_exam)
    Button iv_start_exam;
    @Bind(R.id.ll_practice_ranking)
    LinearLayout ll_practice_ranking;
    @Bind(R.id.ll_practice_pk)
    LinearLayout ll_practice_pk;
    @Bind(R.id.voiceLine)
    VoiceLineView voiceLine;
    @Bind(R.id.fl_record)
    FrameLayout fl_record;
    @Bind(R.id.iv_animation)
    ImageView iv_animation;
    @Bind(R.id.v_bg)
    View v_bg;

    /**
     * Set when the service connects and cleared when it disconnects. Binding is asynchronous, so
     * play and the cleanup methods check it for null.
     */
    public TestingService mTestingService;
    /** 1 in game mode (the service is bound by each question fragment's onStart) */
    public int isGame = 0;
    /**
     * Starts as STATE_ENTER, so onPostResume plays only on first entry; paging moves it away from
     * that state.
     */
    public volatile int currState = STATE_ENTER;
    /** Set when a download is cancelled on purpose; downloadFailUI consumes it */
    public boolean cancelDownByHand = false;

    private LoadPracticesResponse.Data data;
    private PerformanceAnalysisResponse.Data scantro;
    private final List<PracticeBean> questions = new ArrayList<>();
    /**
     * Maps a page index to its fragment. Entries stay after the pager drops a page, so lookups go
     * through currentFragment, which also checks isAdded.
     */
    private final Map<Integer, BaseTestingFragment> fragments = new LinkedHashMap<>();
    private int currentIndex = 0;
    /**
     * False while play() has audio running. The pause button does nothing until completion,
     * realseMediaPlayer or setCanPause sets it back to true.
     */
    private boolean canPause = true;
    /**
     * Holds bindService's result, so unbindService is only called for a bind that was accepted.
     */
    private boolean bound = false;

    private IPracticeDownloadPresenter iPracticeDownloadPresenter;
    private ITestingPresenter iTestingPresenter;
    /**
     * Downloads in flight, at most one per URL. A tag leaves this list when it completes, fails or
     * is cancelled, and downloadMp3Callback ignores tags that are no longer in it.
     */
    private final List<BaseTag> urlRequests = new ArrayList<>();
    /** The question whose collect state was last sent to the server */
    private PracticeBean collectingBean;
    /**
     * Main-thread handler; the only thing posted to it is the delayed recording start.
     */
    private final Handler mHandler = new Handler();
    private ObjectAnimator countdownAnim;
    /** The recording under way, or null; setting it to null stops it */
    private volatile RecordThread recorder;
    /** The questions of the recordings scored or being scored, by file name: a result shows on its page */
    public final Map<String, PracticeBean> scoring = new HashMap<>();

    /**
     * Posted COUNTDOWN ms after the countdown picture starts, so recording begins as the countdown
     * ends.
     */
    private final Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            startRecord();
        }
    };

    /**
     * Only the service reference comes from here: bound is set from bindService's return value.
     * bound is cleared here when the service goes away, so a later bindServiceConnection can bind
     * again.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mTestingService = ((TestingService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mTestingService = null;
            bound = false;
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_testing);
    }

    @Override
    public void initPresenter() {
        iPracticeDownloadPresenter = new PracticeDownloadPresenterImpl(this);
        iTestingPresenter = new TestingPresenterImpl(this);
    }

    @Override
    protected void initData() {
        // getBundleExtra gives null when the extra is absent, and the getInt call would then
        // throw, so every caller has to pass its extras under G.BUNDLE.
        Bundle bundle = getIntent().getBundleExtra(G.BUNDLE);
        type = bundle.getInt("type");
        data = bundle.getParcelable("questions");
        scantro = bundle.getParcelable("scantro");
        // Music questions come before painting ones, each group in the order given; the
        // scantron sheet counts the questions the same way.
        if (data != null && data.questions != null) {
            for (LinkedHashMap<Integer, ArrayList<PracticeBean>> byType : data.questions.values()) {
                for (ArrayList<PracticeBean> list : byType.values()) {
                    for (PracticeBean bean : list) {
                        // createFragment is called here only to test whether the type has a page.
                        // Unsupported types are dropped from questions, and the pager's adapter
                        // builds its own fragment later.
                        if (createFragment(bean) != null) {
                            questions.add(bean);
                        }
                    }
                }
            }
        }
        // Binding starts before any playback; until onServiceConnected runs, play() shows a
        // failure toast.
        bindServiceConnection();
    }

    @Override
    protected void initView() {
        toolbar_title.setText(getTitleByType(type));
        // 收藏 while answering; in the error book the same button deletes the question
        ll_collect.setVisibility(StringUtils.isPerformance(type) ? View.GONE : View.VISIBLE);
        // With no questions the pager gets no adapter and the rest of setup is skipped; the
        // collect click and onPostResume check isEmpty before indexing questions.
        if (questions.isEmpty()) {
            showToast("没有题目");
            practice_num.setText("0/0");
            return;
        }
        if (StringUtils.isPerformance(type)) {
            // In the analysis the button opens an answer sheet only if analysis data came with the
            // intent; otherwise it closes the screen, matching finishOrScantron.
            tv_finish_or_scantron.setText(scantro != null ? "答题卡" : "完成");
        } else {
            tv_finish_or_scantron.setText("答题卡");
        }
        viewpager.setAdapter(new QuestionAdapter(getSupportFragmentManager()));
        // Keeps one page on each side alive, so a neighbouring fragment already exists when the
        // user pages to it.
        viewpager.setOffscreenPageLimit(1);
        practice_num.setText("1/" + questions.size());
        showCollectState();
        // The slide hint shows until the first question has been answered once
        boolean first = BaseApplication.getPreferences().getBoolean(G.ISFIRSTPRACTICE, true);
        // Hidden when there is only one question, since there is nothing to slide to.
        sdv_hint_slide_right.setVisibility(first && questions.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Has to run before currentIndex changes: leaveQuestion finds the old page's
                // fragment by the old index to stop its audio, its handler and its downloads.
                leaveQuestion(currentIndex);
                currentIndex = position;
                practice_num.setText((position + 1) + "/" + questions.size());
                showCollectState();
                // STATE_PAGE rather than STATE_ENTER, so a later onPostResume does not replay;
                // realMainAudio treats both states alike and still moves on to the accompaniment.
                currState = STATE_PAGE;
                playQuestion();
            }
        });
        sdv_hint_slide_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdv_hint_slide_right.setVisibility(View.GONE);
                BaseApplication.getPreferences().edit().putBoolean(G.ISFIRSTPRACTICE, false).apply();
            }
        });
        tv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while audio plays (canPause false), so during playback this button does
                // not stop anything; between playbacks it stops the pending countdown and the
                // fragment's handler work.
                if (!canPause) {
                    return;
                }
                BaseTestingFragment f = currentFragment();
                realseMediaPlayer();
                if (f != null) {
                    f.releaseHandler();
                }
            }
        });
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions.isEmpty()) {
                    return;
                }
                PracticeBean bean = questions.get(currentIndex);
                // Remembered so the server's reply updates the question that was tapped, even if
                // the user pages on before the reply arrives.
                collectingBean = bean;
                // In the error book the button deletes the question. Elsewhere, is_favorite 1
                // makes the tap remove the favourite, and any other value adds it.
                if (type == ComeInTypeConstants.ERRORLIBRARY) {
                    iTestingPresenter.delErrorQuestion(new DelErrorQuestionRequest(bean.qid));
                } else if (bean.is_favorite == 1) {
                    iTestingPresenter.questionCancelCollecction(new CollectionRequest(bean.qid));
                } else {
                    iTestingPresenter.questionCollection(new CollectionRequest(bean.qid));
                }
            }
        });
        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrScantron();
            }
        });
    }

    /** The first question starts once its fragment has its views (the pager's first layout) */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Only on first entry: after paging, currState is no longer STATE_ENTER. Posting to the
        // pager runs playQuestion after the pending layout pass.
        if (currState == STATE_ENTER && !questions.isEmpty()) {
            viewpager.post(new Runnable() {
                @Override
                public void run() {
                    playQuestion();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This also drops the delayed recording and sets recorder to null, so leaving the screen
        // in the middle of an answer discards the take.
        realseMediaPlayer();
        BaseTestingFragment f = currentFragment();
        if (f != null) {
            f.pauseUI();
        }
    }

    @Override
    protected void onDestroy() {
        removeCallbacksAndMessages();
        // Iterates a copy, because cancel removes from urlRequests and removing while looping over
        // the list itself would throw ConcurrentModificationException.
        for (BaseTag tag : new ArrayList<>(urlRequests)) {
            cancel(tag);
        }
        // The player is released and its reference cleared before unbinding from the service.
        if (mTestingService != null) {
            mTestingService.releaseMediaPlayer();
            mTestingService.mMediaPlayer = null;
        }
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        super.onDestroy();
    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int index) {
        // A later call for the same index replaces the earlier fragment.
        fragments.put(index, fragment);
    }

    /**
     * 选择题型对应的 Fragment; types without one here are left out of the pages
     */
    private BaseTestingFragment createFragment(PracticeBean bean) {
        // stype 1 selects the music fragments and stype 2 the painting ones, and three sung types
        // share SingFragment. Any other stype or type gives null, which keeps that question out of
        // the pages.
        if (bean.stype == 1) {
            switch (bean.question_type) {
                case PracticeTypeConstants.SNIPPET:
                    return new SnippetFragment();
                case PracticeTypeConstants.THE_HIGH_MOCHANG:
                    return new ThehighMoChangFragment();
                case PracticeTypeConstants.COOPERATION_SING:
                case PracticeTypeConstants.DUO:
                case PracticeTypeConstants.ACCOMPANIMENT:
                    return new SingFragment();
                case PracticeTypeConstants.RHYTHM:
                    return new RhythmFragment();
                case PracticeTypeConstants.RHYTHM_MONICA:
                    return new RhythmMonicaFragment();
                default:
                    return null;
            }
        } else if (bean.stype == 2) {
            switch (bean.question_type) {
                case PracticeTypeConstants.PAINTING_EXPRESSION:
                    return new PaintExpressionFragment();
                case PracticeTypeConstants.PAINTING_FILL_COLOR:
                    return new PaintFillColorFragment();
                case PracticeTypeConstants.PAINTING_FILL_IN:
                    return new PaintFIllinFragment();
                default:
                    return null;
            }
        }
        return null;
    }

    private String getTitleByType(int type) {
        switch (type) {
            case ComeInTypeConstants.PRACTICE:
                return "练习";
            case ComeInTypeConstants.SIMULATION:
                return "模拟测试";
            case ComeInTypeConstants.ERRORLIBRARY:
                return "错题库";
            case ComeInTypeConstants.COLLECTION:
                return "我的收藏";
            case ComeInTypeConstants.PERFORMANCE:
                return "解析";
            case ComeInTypeConstants.HOMEWORKING:
                return "作业";
            case ComeInTypeConstants.REVIEW:
                return "复习巩固";
            default:
                return "";
        }
    }

    private class QuestionAdapter extends FragmentStatePagerAdapter {

        QuestionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on every call; FragmentStatePagerAdapter calls this when a
            // page is first created or rebuilt after being dropped.
            return BaseTestingFragment.newInstance(createFragment(questions.get(position)), questions.get(position), position);
        }

        @Override
        public int getCount() {
            return questions.size();
        }
    }

    private BaseTestingFragment currentFragment() {
        BaseTestingFragment f = fragments.get(currentIndex);
        // A fragment that is not attached counts as absent, so callers get null instead of a
        // detached fragment.
        return f != null && f.isAdded() ? f : null;
    }

    private String backgroundOf(BaseTestingFragment f) {
        Object answer = f.getAnswer();
        // Only sung answers (BaseSingAnswer) carry a background file; any other answer gives null.
        return answer instanceof BaseSingAnswer ? ((BaseSingAnswer) answer).background_file : null;
    }

    /** Plays the current question's audio in the answering modes; the analysis waits for a tap */
    private void playQuestion() {
        BaseTestingFragment f = currentFragment();
        // The analysis never starts audio by itself, and without a fragment there is nothing to
        // play.
        if (f == null || StringUtils.isPerformance(type)) {
            return;
        }
        PracticeBean bean = questions.get(currentIndex);
        // Sung questions with a background go through the fragment's file check, rhythm questions
        // only get their end state, and other types play nothing here.
        if (StringUtils.isSing(bean) && !StringUtils.isEmpty(backgroundOf(f))) {
            f.checkIfBackGroundFileExist();
        } else if (StringUtils.isRhythm(bean.question_type, bean.stype)) {
            // the play button starts the tapping (setCurrStateReplay)
            f.endExamUI();
        }
    }

    /** Stops what the question at index was doing and cancels its downloads */
    private void leaveQuestion(int index) {
        // Also clears the pending countdown and recording, then cancels every tracked download,
        // not only those of the question being left.
        realseMediaPlayer();
        BaseTestingFragment f = fragments.get(index);
        if (f != null && f.isAdded()) {
            f.releaseHandler();
        }
        for (BaseTag tag : new ArrayList<>(urlRequests)) {
            cancel(tag);
        }
    }

    private void finishOrScantron() {
        if (StringUtils.isPerformance(type)) {
            if (scantro != null) {
                DialogScantroFragment.newInstance(scantro).show(getSupportFragmentManager(), "scantro");
            } else {
                finish();
            }
            return;
        }
        realseMediaPlayer();
        // Example: ten questions with three selects still "-1" send sum 3 to ScantronActivity.
        int unanswered = 0;
        for (PracticeBean bean : questions) {
            if ("-1".equals(bean.select)) {
                unanswered++;
            }
        }
        // The homework, record and practice ids come from the intent that started this screen and
        // are passed on unchanged.
        Bundle bundle = getIntent().getBundleExtra(G.BUNDLE);
        Bundle next = new Bundle();
        next.putParcelable("data", data);
        next.putInt("type", type);
        next.putString("homeworkId", bundle.getString("homeworkId"));
        next.putString("recordId", bundle.getString("recordId"));
        next.putString("practice_id", bundle.getString("practice_id"));
        next.putInt("sum", unanswered);
        toActivity(ScantronActivity.class, next);
    }

    /**
     * 答题卡中点击第position题
     */
    public void onClickDialogScantron(int position) {
        // Out-of-range positions are ignored. A valid, different page is shown without animation
        // and fires onPageSelected, which leaves the old question and plays the new one.
        if (position >= 0 && position < questions.size()) {
            viewpager.setCurrentItem(position, false);
        }
    }

    /** A number chosen on the answer sheet (ScantronActivity) */
    @Subscribe
    public void subscribeScantronClick(ScantronClickEvent event) {
        onClickDialogScantron(event.index);
    }

    public void bindServiceConnection() {
        // Guarded by bound so repeated calls do not bind twice; if bindService refuses, bound
        // stays false and the next call tries again.
        if (!bound) {
            bound = bindService(new Intent(this, TestingService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    // ---- playback ----

    /**
     * Plays a file and calls onDone when it ends. The file is looked up in G.APP_MUSIC, then in
     * G.APP_RECORD (a fresh recording). Returns false when nothing could be played.
     */
    private boolean play(String fileName, final Runnable onDone) {
        if (mTestingService == null || StringUtils.isEmpty(fileName)) {
            showToast("播放失败");
            return false;
        }
        // A file in G.APP_MUSIC is played by the service from its name; any other name is loaded
        // by path from G.APP_RECORD.
        File file = new File(G.APP_MUSIC + File.separator + fileName);
        if (file.exists()) {
            mTestingService.initMediaPlayer(fileName);
        } else {
            mTestingService.releaseMediaPlayer();
            // MediaPlayer.create gives null when the file cannot be opened, and the check below
            // turns that into the failure toast.
            mTestingService.mMediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(G.APP_RECORD + fileName)));
        }
        MediaPlayer player = mTestingService.mMediaPlayer;
        if (player == null) {
            showToast("播放失败");
            return false;
        }
        // Pause stays disabled until this file finishes; the completion listener restores canPause
        // and then runs onDone.
        canPause = false;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                canPause = true;
                onDone.run();
            }
        });
        player.start();
        return true;
    }

    /** The question's own audio; what follows depends on currState */
    public void realMainAudio(String fileName) {
        final BaseTestingFragment f = currentFragment();
        if (f == null) {
            return;
        }
        // The next step is chosen when the file ends, not now, so a state change during playback,
        // such as a replay or tapping, changes what follows.
        boolean played = play(fileName, new Runnable() {
            @Override
            public void run() {
                if (currState == STATE_ENTER || currState == STATE_PAGE) {
                    // answering: a 3 s pause, then the accompaniment (waitCallback)
                    f.waitFiveUI();
                } else if (StringUtils.isPerformance(type)) {
                    f.performanceDoneUI();
                } else {
                    f.endExamUI();
                }
            }
        });
        // A file that could not be played moves the question straight to its end state.
        if (played) {
            f.realMainAudioUI();
        } else {
            f.endExamUI();
        }
    }

    public void realBanzouAudio(String fileName) {
        final BaseTestingFragment f = currentFragment();
        if (f == null) {
            return;
        }
        // Whether the accompaniment finishes or fails to start, the question moves to its end
        // state.
        if (!play(fileName, new Runnable() {
            @Override
            public void run() {
                f.endExamUI();
            }
        })) {
            f.endExamUI();
        }
    }

    /**
     * Plays a recorded answer back; the fragment gets recordAudioDoneUI both on completion and
     * when playback cannot start.
     */
    public void realRecordAudio(String fileName) {
        final BaseTestingFragment f = currentFragment();
        if (f == null) {
            return;
        }
        if (!play(fileName, new Runnable() {
            @Override
            public void run() {
                f.recordAudioDoneUI();
            }
        })) {
            f.recordAudioDoneUI();
        }
    }

    /** The 3 s pause after the question audio, or the countdown before rhythm tapping, is over */
    public void waitCallback() {
        BaseTestingFragment f = currentFragment();
        if (f == null) {
            return;
        }
        // During tapping the background plays through realMainAudio. With currState still
        // STATE_BIT, its completion ends the question (endExamUI) instead of starting a pause.
        if (currState == STATE_BIT) {
            // tapping goes along with the question's background music
            String bg = backgroundOf(f);
            if (!StringUtils.isEmpty(bg)) {
                realMainAudio(StringUtils.getHttpFileName(bg));
            } else {
                f.endExamUI();
            }
        } else {
            // Any other state moves on to the accompaniment. STATE_BANZOU makes a finished
            // download start the countdown, and the countdown start the recording.
            currState = STATE_BANZOU;
            f.checkIfBanzouFileExist();
        }
    }

    /** The countdown picture before the accompaniment */
    public void startCountdownAnimation() {
        // A countdown still running is cancelled first, so only one animation fades the picture.
        if (countdownAnim != null) {
            countdownAnim.cancel();
        }
        iv_animation.setVisibility(View.VISIBLE);
        countdownAnim = ObjectAnimator.ofFloat(iv_animation, "alpha", 1f, 0f).setDuration(COUNTDOWN);
        countdownAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iv_animation.setVisibility(View.GONE);
            }
        });
        countdownAnim.start();
        if (currState == STATE_BANZOU) {
            // the student sings from the end of the countdown
            mHandler.postDelayed(recordRunnable, COUNTDOWN);
        }
    }

    public void realseMediaPlayer() {
        if (mTestingService != null) {
            mTestingService.releaseMediaPlayer();
            mTestingService.mMediaPlayer = null;
        }
        // Re-enables pause and also clears the handler, the countdown and the recording, so every
        // stop path leaves no delayed step behind.
        canPause = true;
        removeCallbacksAndMessages();
    }

    public void removeCallbacksAndMessages() {
        // A null token removes every callback and message on mHandler, which here means the
        // pending recordRunnable.
        mHandler.removeCallbacksAndMessages(null);
        // a recording cut short is not scored
        recorder = null;
        if (countdownAnim != null) {
            countdownAnim.cancel();
        }
        iv_animation.setVisibility(View.GONE);
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    public void setCurrStateReplay() {
        // STATE_REPLAY is set first, so a playback that follows ends in endExamUI, or
        // performanceDoneUI in the analysis, instead of the pause before the accompaniment.
        currState = STATE_REPLAY;
        BaseTestingFragment f = currentFragment();
        if (f == null) {
            return;
        }
        PracticeBean bean = questions.get(currentIndex);
        if (StringUtils.isRhythm(bean.question_type, bean.stype)) {
            // Rhythm replays switch to STATE_BIT at once, so waitCallback and a finished download
            // take the tapping branches.
            currState = STATE_BIT;
            f.toBit();
        } else if (!StringUtils.isEmpty(backgroundOf(f))) {
            f.checkIfBackGroundFileExist();
        } else {
            f.endExamUI();
        }
    }

    public void setCurrStateBit() {
        currState = STATE_BIT;
    }

    /** Game mode: replaying clears the answer, so submitting waits for a new one */
    public void gameSetSubmitGray() {
        iv_start_exam.setEnabled(false);
    }

    /** A recording tapped in the error library or the collection */
    public void collectionErrorClickRecord() {
        MyLogUtil.d("TestingActivity", "record clicked: " + questions.get(currentIndex).id);
    }

    // ---- downloads ----

    public void downloadMusic(String url) {
        // A URL already in flight is not requested again; the first request's callback answers for
        // it.
        for (BaseTag tag : urlRequests) {
            if (tag.url.equals(url)) {
                return;
            }
        }
        // The tag is added before the request starts, so even an immediate callback finds it
        // tracked.
        BaseTag tag = new BaseTag(url);
        urlRequests.add(tag);
        iPracticeDownloadPresenter.downloadMp3(url, tag);
    }

    /**
     * Cancels the download of url at the question's request (it asks again next): the failure
     * that the cancel causes then reaches downloadFailUI without an error toast.
     */
    public void removeTags(String url) {
        for (BaseTag tag : urlRequests) {
            if (tag.url.equals(url)) {
                // The flag tells downloadMp3ErrorCallback to report this failure, even though
                // cancel has already untracked the tag. The loop returns right after cancel edits
                // urlRequests, since iterating on would throw ConcurrentModificationException.
                cancelDownByHand = true;
                cancel(tag);
                return;
            }
        }
    }

    private void cancel(BaseTag tag) {
        urlRequests.remove(tag);
        // The listener receives the cancelled tag and removes its partial file.
        iPracticeDownloadPresenter.cancleTag(new OkHttpNetCenter.OnTagCalcelListener() {
            @Override
            public void onTagCalcel(Object tag) {
                deletePartialFile((BaseTag) tag);
            }
        }, tag);
    }

    private void deletePartialFile(BaseTag tag) {
        // Only files of unfinished downloads are deleted, so a late cancel leaves a complete file
        // in place.
        if (!tag.isDownloaded) {
            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(tag.url));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void downloadMp3Callback(String url, Object tag) {
        BaseTag t = (BaseTag) tag;
        // remove gives false for a tag cancelled in the meantime, so a second callback for the
        // same tag is also ignored.
        if (t == null || !urlRequests.remove(t)) {
            // cancelled meanwhile
            return;
        }
        BaseTestingFragment f = currentFragment();
        if (f == null) {
            return;
        }
        // The fragment first learns the local file. Then currState picks the next step: the
        // countdown before the accompaniment, rhythm tapping, or playing the file as question
        // audio.
        loadMp3Callback(new DownloadBean(t.url, StringUtils.getHttpFileName(t.url), 0), t.url);
        if (currState == STATE_BANZOU) {
            f.caculatorDaojishi(t.url);
        } else if (currState == STATE_BIT) {
            f.toBit();
        } else {
            realMainAudio(StringUtils.getHttpFileName(t.url));
        }
    }

    @Override
    public void downloadMp3ErrorCallback(Object tag) {
        BaseTag t = (BaseTag) tag;
        if (t == null) {
            return;
        }
        // The partial file is deleted whether the failure was expected or not.
        boolean tracked = urlRequests.remove(t);
        deletePartialFile(t);
        BaseTestingFragment f = currentFragment();
        // a download cancelled on leaving a question reports to nobody
        if (f != null && (tracked || cancelDownByHand)) {
            f.downloadFailUI(t.url);
        }
        // The flag covers one cancelled download and is reset after every error callback, reported
        // or not.
        cancelDownByHand = false;
    }

    /** The question audio has arrived: the question's fragment learns its local file */
    @Override
    public void loadMp3Callback(DownloadBean downloadBean, String tag) {
        BaseTestingFragment f = currentFragment();
        // Only sung questions take the file; for any other answer it is dropped.
        if (f != null && f.getAnswer() instanceof BaseSingAnswer) {
            f.loadMp3Callback(downloadBean, tag);
        }
    }

    // ---- collect / error book ----

    private void showCollectState() {
        if (type == ComeInTypeConstants.ERRORLIBRARY) {
            tv_collect.setText("删除");
        } else {
            // Reads the current page's bean, so questions must not be empty; initView calls this
            // only after its empty check.
            tv_collect.setText(questions.get(currentIndex).is_favorite == 1 ? "已收藏" : "收藏");
        }
    }

    @Override
    public void questionCollectionCallback(CollectionResponse response) {
        collectChanged(response, 1);
    }

    @Override
    public void questionCancleCollectionCallback(CollectionResponse response) {
        collectChanged(response, 0);
    }

    private void collectChanged(CollectionResponse response, int favorite) {
        // code 0 means success. Only then does the remembered bean change and the collection lists
        // reload, but the server's message is shown either way.
        if (response.code == 0) {
            if (collectingBean != null) {
                collectingBean.is_favorite = favorite;
            }
            showCollectState();
            // the collection lists reload
            sendEvent(new CollectionEvent());
        }
        showToast(response.msg);
    }

    @Override
    public void delErrorQuestionCallback(DelErrorQuestionResponse response) {
        if (response.code == 0) {
            // the error book reloads
            sendEvent(new RemovePracticeEvent());
        }
        showToast(response.msg);
    }

    @Override
    public void lastUploadErrorCallback(Object reason) {
        showToast("录音上传失败，请重试");
    }

    // ---- recording ----

    /** Records the current question's answer for its span, then uploads it to be scored */
    public void startRecord() {
        BaseTestingFragment f = currentFragment();
        // Does nothing without a page, while a take is already running, or when the span is 0 or
        // less, so a second countdown cannot start a second recording.
        if (f == null || recorder != null || f.getEndTime() <= 0) {
            return;
        }
        fl_record.setVisibility(View.VISIBLE);
        voiceLine.start();
        PracticeBean bean = questions.get(currentIndex);
        // The qid plus the current millisecond gives each take its own name, and that name is the
        // key scoring uses to match the result.
        File file = new File(G.APP_RECORD + "record_" + bean.qid + "_" + System.currentTimeMillis() + ".wav");
        // Samples = rate × span in ms / 1000, computed in long. A 5000 ms span gives 220500
        // samples (441000 bytes), while 44100 × 48700 would already pass Integer.MAX_VALUE in int.
        recorder = new RecordThread(bean, file, (long) SAMPLE_RATE * f.getEndTime() / 1000);
        recorder.start();
    }

    private void recordDone(PracticeBean bean, File file, boolean complete) {
        // The record panel is hidden only when no newer take has started meanwhile, either because
        // this take finished or because it was stopped.
        if (recorder == null) {
            fl_record.setVisibility(View.GONE);
            voiceLine.setVolume(0);
        }
        // An incomplete take (stopped early, a short read or a failed write) is deleted and never
        // uploaded.
        if (!complete) {
            file.delete();
            return;
        }
        // Mapped before the upload, so the SubmitEvent for this file finds its question even after
        // the user pages away.
        scoring.put(file.getName(), bean);
        iTestingPresenter.lastUpload(file, new UIProgressListener() {
            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
            }

            @Override
            public void onFailed(Object tag) {
            }
        }, StringUtils.parseInt(bean.qid));
    }

    /** A recording was scored: its question is answered with the score */
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        // The score replaces "-1", so the question counts as answered when the answer sheet is
        // opened. Events for file names not in scoring are ignored.
        PracticeBean bean = scoring.get(event.fileName);
        if (bean != null && event.data != null) {
            bean.select = String.valueOf(event.data.score);
        }
    }

    /**
     * Reads the microphone (16 bit mono) until the span is full or the recording is stopped, the
     * voice line following the level, and writes it as a WAV file.
     */
    private class RecordThread extends Thread {
        private final PracticeBean bean;
        private final File file;
        private final long samples;

        RecordThread(PracticeBean bean, File file, long samples) {
            this.bean = bean;
            this.file = file;
            this.samples = samples;
        }

        @Override
        public void run() {
            int bufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            // If the microphone fails to initialise, the loop is skipped; the take then counts as
            // incomplete and is reported as failed.
            boolean ok = audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
            if (ok) {
                byte[] buffer = new byte[bufSize];
                audioRecord.startRecording();
                // Stops when the byte target is met, or when recorder no longer points to this
                // thread, which is how a stop from the main thread reaches it.
                while (recorder == this && pcm.size() < samples * 2) {
                    // Never reads more than the bytes still missing, so the total lands exactly on
                    // samples * 2: with 441000 wanted and 440000 held, at most 1000 are read.
                    int read = audioRecord.read(buffer, 0, (int) Math.min(bufSize, samples * 2 - pcm.size()));
                    if (read <= 0) {
                        break;
                    }
                    pcm.write(buffer, 0, read);
                    final int level = level(buffer, read);
                    // Views may only be touched on the main thread, so the level is posted there.
                    voiceLine.post(new Runnable() {
                        @Override
                        public void run() {
                            voiceLine.setVolume(level);
                        }
                    });
                }
                audioRecord.stop();
            }
            audioRecord.release();
            // Complete only if this thread is still the current take, exactly the wanted bytes
            // arrived and the WAV was written; a stopped take never reaches writeWav.
            final boolean complete = ok && recorder == this && pcm.size() == samples * 2 && writeWav(file, pcm.toByteArray());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears recorder only if no newer take has replaced it. A take stopped on
                    // purpose gets no toast, because recorder is already null.
                    if (recorder == RecordThread.this) {
                        recorder = null;
                        if (!complete) {
                            showToast("录音失败");
                        }
                    }
                    recordDone(bean, file, complete);
                }
            });
        }
    }

    /** The level of 16 bit samples in dB above one step, 0..90 */
    private static int level(byte[] pcm, int length) {
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            // Turns a little-endian byte pair into a signed 16-bit sample: bytes 0x00, 0xFF give
            // -256.
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += sample * sample;
        }
        // Math.max(1, …) avoids dividing by zero on an empty read. Example: an RMS of 1000 gives
        // 20 × log10(1000) = 60, and full scale 32768 gives about 90.3, hence at most 90.
        double rms = Math.sqrt(sum / Math.max(1, length / 2));
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }

    private static boolean writeWav(File file, byte[] pcm) {
        // Creates the recording folder if needed; the whole file is assembled in memory before
        // anything is written.
        file.getParentFile().mkdirs();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write(new byte[]{'R', 'I', 'F', 'F'}, 0, 4);
        // The RIFF size counts the 36 header bytes after this field plus the data, so 441000 data
        // bytes give 441036.
        writeInt(wav, 36 + pcm.length, 4);
        wav.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '}, 0, 8);
        // A 16-byte fmt chunk: format 1 (PCM), 1 channel, the sample rate, a byte rate of 88200
        // (rate × 2 bytes), block align 2 and 16 bits per sample.
        writeInt(wav, 16, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 1, 2);
        writeInt(wav, SAMPLE_RATE, 4);
        writeInt(wav, SAMPLE_RATE * 2, 4);
        writeInt(wav, 2, 2);
        writeInt(wav, 16, 2);
        wav.write(new byte[]{'d', 'a', 't', 'a'}, 0, 4);
        writeInt(wav, pcm.length, 4);
        wav.write(pcm, 0, pcm.length);
        FileOutputStream out = null;
        try {
            // A write failure returns false, so the take counts as incomplete and its file is
            // deleted by recordDone.
            out = new FileOutputStream(file);
            wav.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // written or not, nothing left to do
                }
            }
        }
    }

    /** Little endian, as WAV keeps its numbers */
    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // ByteArrayOutputStream.write keeps only the low 8 bits, so each shift emits the next
            // byte: 44100 (0xAC44) written in 4 bytes is 44 AC 00 00.
            out.write(value >> (8 * i));
        }
    }
}
