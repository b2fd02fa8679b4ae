/*
 * Runs one rhythm-tapping round as a non-cancelable dialog. initView locates the audio from
 * flag[0] and starts it, plus the recording when hosted by TestingActivity. Taps are stored as
 * offsets from startTime, and the player's completion calls finish. The finished flag makes finish
 * run at most once and also stops taps from being recorded after it.
 */
package com.alvolio.music.modules.practice.widget;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.functionEvent.RhythmFinishEvent;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Rhythm tapping: plays the downloaded background audio and records each tap of the big button
 * in ms from the start. When the audio ends the taps are written, comma separated, to
 * answerFile(id), RhythmFinishEvent(index) is posted and the dialog closes. Meanwhile the
 * answering screen records the student (TestingActivity.startRecord).
 * Arguments: flag (String[3]: background_file, rhythm_file, bpm), index, type, id.
 */
public class DialogBitFragment extends BaseFragment {
    @Bind(R.id.tv_bit_hint)
    TextView tv_bit_hint;
    @Bind(R.id.btn_bit)
    Button btn_bit;

    private MediaPlayer mediaPlayer;
    private long startTime;
    private boolean finished;
    /**
     * Tap times in ms since startTime, in the order tapped.
     */
    final List<Long> taps = new ArrayList<>();

    public static DialogBitFragment newInstance(Bundle args) {
        DialogBitFragment fragment = new DialogBitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Where the taps of question id are written */
    public static File answerFile(int id) {
        // One file per question id under G.APP_RECORD, e.g. id 7 gives rhythm_7.txt; FileWriter
        // replaces its content each round.
        return new File(G.APP_RECORD + "rhythm_" + id + ".txt");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the end of the audio closes it
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removes the title bar and makes the window background transparent before the base
            // class inflates the layout.
            getDialog().requestWindowFeature(STYLE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_bit;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        String[] flag = getArguments().getStringArray("flag");
        String url = flag != null && flag.length > 0 ? flag[0] : null;
        File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
        // MediaPlayer.create returns null when the file cannot be prepared, so a missing file and
        // an unplayable one both end in the null branch below.
        mediaPlayer = file.exists() ? MediaPlayer.create(getActivity(), Uri.fromFile(file)) : null;
        // Taken just before playback starts, so tap offsets count from that moment; it is set even
        // when there is no player.
        startTime = SystemClock.elapsedRealtime();
        if (mediaPlayer == null) {
            showToast("音频无法播放");
            // Without audio the round ends at once, and finish still writes an empty tap file and
            // posts RhythmFinishEvent.
            finish();
            return;
        }
        // The end of playback is the only normal way out, since the dialog is not cancelable.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mediaPlayer.start();
        // the question's answer is recorded while its background plays
        if (getActivity() instanceof TestingActivity) {
            ((TestingActivity) getActivity()).startRecord();
        }
    }

    @Override
    public void initEvent() {
        btn_bit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after finish are ignored, so the list no longer changes once it has been
                // written.
                if (!finished) {
                    taps.add(SystemClock.elapsedRealtime() - startTime);
                }
            }
        });
    }

    /** Writes the taps, tells the question page and closes; runs once */
    void finish() {
        if (finished) {
            return;
        }
        finished = true;
        // Release comes first, so playback stops before the file is written and the event is sent.
        release();
        writeAnswer();
        RhythmFinishEvent event = new RhythmFinishEvent();
        event.index = getArguments().getInt("index");
        sendEvent(event);
        // dismissAllowingStateLoss lets the dialog close even if completion arrives after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Joins tap offsets with commas and no spaces, e.g. taps 120, 640, 1180 give "120,640,1180";
     * no taps give an empty file.
     */
    private void writeAnswer() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < taps.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(taps.get(i));
        }
        File out = answerFile(getArguments().getInt("id"));
        // Creates G.APP_RECORD if needed. A write failure only shows a toast, and finish still
        // sends the event.
        out.getParentFile().mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(out);
            writer.write(sb.toString());
        } catch (IOException e) {
            showToast("节奏保存失败");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Also frees the player when the view goes away without finish; release accepts a player
        // that is already null.
        release();
        super.onDestroyView();
    }
}
