/*
 * Rhythm question fragment: it parses the question's answer JSON into mAnswer and, when tapping
 * starts, makes sure the background track is on disk before opening the tapping dialog.
 * getDownloadUrl, generateDownloadBean, initView and checkIfFileExist all read the mAnswer set in
 * initData. toBit stops playback, the timer, the animation and pending runnables, then either
 * opens DialogBitFragment with the answer's files and bpm or asks the host activity to download
 * the track first.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.VisualBitView;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.event.functionEvent.RhythmFinishEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.RhythmAnswer;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

/**
 * Rhythm-tapping question. The practice type RHYTHM returned below is also given to DownloadBean.
 */
public class RhythmFragment extends BaseTestingFragment<RhythmAnswer> implements IPracticeDownloadView {
    @Bind(R.id.iv_high)
    ImageView iv_high;
    @Bind(R.id.fl_visual_bit)
    LinearLayout fl_visual_bit;
    @Bind(R.id.visual_bit)
    VisualBitView visual_bit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rhythm;
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.RHYTHM;
    }

    @Override
    protected String getDownloadUrl() {
        // Falls back to a fixed track URL while mAnswer is still null.
        return mAnswer != null ? mAnswer.background_file : "http://test.static.file1.lessons.example/2016/04/20/ca5fe5d72abc.mp3";
    }

    @Override
    protected void generateDownloadBean(String fileName) {
        // Dereferences mAnswer, which initData sets.
        downloadBean = new DownloadBean(fileName, this.fileName, mAnswer.rhythm_file, mAnswer.bpm, PracticeTypeConstants.RHYTHM);
    }

    @Override
    public void initData() {
        super.initData();
        // Type 5 takes the JSON from question_answer, every other type from answer.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, RhythmAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, RhythmAnswer.class);
        }
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    public void initView() {
        super.initView();
        // For type 5 with an uploaded answer that is neither empty nor "-1", the submitted taps
        // are drawn against the rhythm file and the question detail.
        if (mActivity.getType() == 5 && !StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
            fl_visual_bit.setVisibility(View.VISIBLE);
            visual_bit.setViewData(practiceBean.upload_answer, mAnswer.rhythm_file, practiceBean.detail);
        }
    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }


    //答题时间倒计时到0
    @Override
    public void timeEnd() {
        super.timeEnd();
        // The timer is cleared after the base handling of the countdown.
        tb_time_remaining.clearTimer();
    }

    @Override
    public void toBit() {
        // Stops everything running for the question, in this order, before the track check.
        mTActivity.realseMediaPlayer();
        tb_time_remaining.clearTimer();
        operatingAnim.cancel();
        releaseRunnable();
        checkIfFileExist();
    }

    @Subscribe
    public void subscribeRhythmFinishEvent(RhythmFinishEvent event) {
        // Every rhythm fragment receives the event; only the one whose index matches shows the
        // replay button and the finished text.
        if (index == event.index) {
            ib_replay.setVisibility(View.VISIBLE);
            tb_time_remaining.setStaticText("播放结束");
        }
    }

    @Subscribe
    @Override
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }

    private void checkIfFileExist() {
        String backgroundFileName = mAnswer.background_file;
        // Looks for the track under G.APP_MUSIC by the file name taken from its URL.
        File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(backgroundFileName));
        if (file.exists()) {
            tb_time_remaining.setStaticText("答题中...");
            realToBit();
        } else {
            // Missing track: shows the waiting state, marks the host as waiting to tap and starts
            // the download.
            waitMoment();
            tb_time_remaining.setStaticText(getString(R.string.wait_moment));
            mTActivity.setCurrStateBit();
            mTActivity.downloadMusic(backgroundFileName);
        }
    }

    private void realToBit() {
        Bundle bundle = new Bundle();
        // The dialog gets the background file, rhythm file and bpm in that order under "flag",
        // plus the question's index, type and numeric id.
        bundle.putStringArray("flag", new String[]{mAnswer.background_file, mAnswer.rhythm_file, mAnswer.bpm});
        bundle.putInt("index", getIndex());
        bundle.putInt("type", practiceBean.question_type);
        bundle.putInt("id", StringUtils.parseInt(practiceBean.id));
        DialogHelp.showSpecifiedFragmentDialog(DialogBitFragment.newInstance(bundle));
    }
}
