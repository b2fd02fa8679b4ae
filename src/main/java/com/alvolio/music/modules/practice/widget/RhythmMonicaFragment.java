/*
 * Fragment for one rhythm-monica practice question. It parses the question's answer JSON into
 * mAnswer and, in one case, draws a previously uploaded result in the visual bit view. It opens
 * the tapping dialog once the background audio is on disk. initData must run before initView and
 * before the download or bit methods, because they all read mAnswer. toBit stops playback and
 * timers, then checkIfFileExist either opens DialogBitFragment at once or hands the URL to the
 * host activity's downloader. Bus events mark the end of playback for this question's index.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.VisualBitView;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.event.functionEvent.RhythmFinishEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.RhythmMonicaAnswer;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.File;

public class RhythmMonicaFragment extends BaseTestingFragment<RhythmMonicaAnswer> {

    @Bind(R.id.fl_visual_bit)
    LinearLayout fl_visual_bit;
    @Bind(R.id.visual_bit)
    VisualBitView visual_bit;


    @Override
    protected String getBanzouUrl() {
        // Null is returned here; the audio this fragment needs comes from getDownloadUrl.
        return null;
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.RHYTHM_MONICA;
    }

    @Override
    protected String getDownloadUrl() {
        // Reads mAnswer without a null check, so it needs initData to have parsed the answer
        // successfully.
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        // When parsing failed, no bean is built and downloadBean keeps whatever value it had.
        if (mAnswer != null) {
            downloadBean = new DownloadBean(url, fileName, mAnswer.rhythm_file,
                    mAnswer.bpm, PracticeTypeConstants.RHYTHM_MONICA);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rhythm_monica;
    }

    @Override
    public void initData() {

        super.initData();

        try {
            // In type 5 the parsed text is question_answer; every other type parses answer.
            if (5 == mActivity.getType()) {
                mAnswer = JsonUtils.deserialize(practiceBean.question_answer, RhythmMonicaAnswer.class);
            } else {
                mAnswer = JsonUtils.deserialize(practiceBean.answer, RhythmMonicaAnswer.class);
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            // A malformed answer is only logged and mAnswer stays unset, while later methods such
            // as initView and checkIfFileExist read it without a check.
            MyLogUtil.e(TAG, "initData: \n解析报错");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The uploaded result is drawn only in type 5, when upload_answer is non-empty and not
        // "-1"; mAnswer must be non-null to reach rhythm_file.
        if (5 == mActivity.getType() && !StringUtils.isEmpty(practiceBean.upload_answer)&&!"-1".equals(practiceBean.upload_answer)) {
            fl_visual_bit.setVisibility(View.VISIBLE);
            visual_bit.setViewData(practiceBean.upload_answer, mAnswer.rhythm_file, practiceBean.detail);
        }
    }

    @Override
    protected void initPerformanceBySubClass() {}


    @Override
    public void toBit() {
        // Releases the host's player and stops the countdown, animation and pending runnables
        // before the file check, so nothing keeps running under the bit dialog.
        mTActivity.realseMediaPlayer();

        tb_time_remaining.clearTimer();
        operatingAnim.end();
        releaseRunnable();
        checkIfFileExist();
    }

    /**
     * 根据不能文件的服务器路径获取本地文件名，然后检测文件是否存在
     */
    private void checkIfFileExist() {
        String url = mAnswer.background_file;
        // The local copy is looked up in G.APP_MUSIC under the file name StringUtils derives from
        // the server URL.
        File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
        if (file.exists()) {
            tb_time_remaining.setStaticText("答题中...");
            realToBit();
        } else {
            // When the file is missing, the fragment shows the wait text, sets the host into its
            // bit state and starts the host download; this method does not open the dialog
            // afterwards.
            waitMoment();
            tb_time_remaining.setStaticText(getString(R.string.wait_moment));
            mTActivity.setCurrStateBit();
            mTActivity.downloadMusic(url);
        }
    }


    private void realToBit() {
        Bundle args = new Bundle();
        // The dialog receives the background file, rhythm file and bpm in that order under "flag",
        // plus this question's index, type and numeric id.
        args.putStringArray("flag", new String[]{mAnswer.background_file, mAnswer.rhythm_file, mAnswer.bpm});
        args.putInt("index", getIndex());
        args.putInt("type", practiceBean.question_type);
        args.putInt("id", StringUtils.parseInt(practiceBean.id));
        DialogHelp.showSpecifiedFragmentDialog(DialogBitFragment.newInstance(args));
    }

    //监听事件------------------------------------------------------------------------------------------------------------------------------
    @Subscribe
    public void subscribeRhythmFinishEvent(RhythmFinishEvent event) {
        // Finish events reach every subscribed question, so only the one whose index matches shows
        // its replay button and changes its timer text.
        if (event.index == index) {
            ib_replay.setVisibility(View.VISIBLE);
            tb_time_remaining.setStaticText("播放结束");
        }
    }

    @Subscribe
    @Override
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }
}
