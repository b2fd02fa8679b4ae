/*
 * Checks the headset by playing a bundled test track while an animated volume line runs. On start
 * it plays at once if a wired headset is plugged in; otherwise it shows a notice whose confirm
 * plays the track anyway. "Can hear" releases the player and opens the microphone check, and
 * "cannot hear" plays the track again. A handler loop keeps the volume line moving while the track
 * plays, and completion or pausing stops that loop.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.VoiceLineView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.MediaUtils;

/**
 * 耳机检测：播放测试音乐，能听到则进入麦克风检测
 */

public class NewCheckActivity extends StudentBaseActivity {
    private static final String TAG = "CheckActivity";
    @Bind(R.id.tv_can)
    TextView tv_can;
    @Bind(R.id.tv_cannot)
    TextView tv_cannot;

    @Bind(R.id.voicLine)
    VoiceLineView voicLine;

    DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;

    private AudioManager audioManager;
    private MediaPlayer mMediaPlayer;

    /**
     * Runs volumeRunnable on the main thread; onPause and track completion remove it.
     */
    private Handler handler = new Handler();

    @Override
    protected void initEvent() {

        // mMediaPlayer is created in initData, so that hook must run before this one.
        mMediaPlayer.setOnCompletionListener(completionListener);
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                finish();
            }
        });
        tv_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is released and nulled before leaving, so a later play() builds a
                // fresh one.
                MediaUtils.release(mMediaPlayer);
                mMediaPlayer = null;
                toActivity(CheckMicrophoneActivity.class);
            }
        });
        tv_cannot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                // Rewinds so the next start plays the track from the beginning.
                mMediaPlayer.seekTo(0);
            }

        }
        // Stops the volume loop, which would otherwise keep reposting itself every 200 ms while
        // the screen is hidden.
        handler.removeCallbacks(volumeRunnable);
        tv_cannot.setEnabled(true);
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            tv_cannot.setEnabled(true);
            handler.removeCallbacks(volumeRunnable);
            // Zero volume flattens the line once the track ends.
            voicLine.setVolume(0);
            showToast("音乐播放完");
        }
    };

    private Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            voicLine.setVolume(200);
            // Reposts itself: after the first run, 100 ms into play(), the line gets volume 200
            // every 200 ms until the runnable is removed.
            handler.postDelayed(volumeRunnable, 200);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player may already be null here if the user tapped the "can hear" label.
        MediaUtils.release(mMediaPlayer);
        mMediaPlayer = null;
    }

    @Override
    protected void initData() {
        super.initData();
        mMediaPlayer = MediaUtils.create(this, R.raw.test1);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_new_check);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Only a wired headset counts; without one the user is told, and playback waits for the
        // confirm.
        boolean WiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (!WiredHeadsetOn) {
            if (dialogFragmentWithSingleConfirm == null) {
                dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm
                        .newInstance(getResources().getString(R.string.headset_no));
                dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);
            }
            DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm);
        } else {
            play();
        }
    }
    private void play() {
        voicLine.start();

        if (mMediaPlayer == null) {
            mMediaPlayer = MediaUtils.create(NewCheckActivity.this, R.raw.test1);
            // A recreated player needs the completion listener set again, since initEvent set it
            // only on the first player.
            mMediaPlayer.setOnCompletionListener(completionListener);
        }
        mMediaPlayer.start();
        handler.postDelayed(volumeRunnable, 100);
    }

    @Override
    public void onConfirmClick(String tag) {
        dialogFragmentWithSingleConfirm.dismiss();
        // Plays even though no headset was found.
        play();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
