/*
 * Speaker check shown first inside CheckActivity: it plays a bundled test clip while a voice-line
 * view animates, and asks whether the user heard it. initData creates the player and audio
 * manager; initView plays at once, or without a wired headset first shows a confirm dialog whose
 * click starts playback. "Can" releases the player and swaps in CheckMicrophoneFragment in the
 * same container; "cannot" plays again. onPause and onDestroy release the player and stop the
 * repeating animation task.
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
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.VoiceLineView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.MediaUtils;
import com.zdj.aoplibrary.annotations.DebugTrace;
import com.zdj.utils.LogLevel;

public class CheckTrumpetFragment extends StudentBaseFragment implements DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {


    @Bind(R.id.tv_can)
    TextView tv_can;
    @Bind(R.id.tv_cannot)
    TextView tv_cannot;
    @Bind(R.id.voicLine)
    VoiceLineView voicLine;


    /**
     * Replaced on every play call, so listeners attached to it must be set again after each play.
     */
    private MediaPlayer mMediaPlayer;
    DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;
    private AudioManager audioManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_trumpet;
    }

    @Override
    public void initEvent() {
        // Dereferences mMediaPlayer directly, so initData must already have run and
        // MediaUtils.create must have returned a player.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(r);
                voicLine.setVolume(0);
                showToast("音乐播放完");
            }
        });
        tv_can.setOnClickListener(new View.OnClickListener() {
            @DebugTrace(lever = LogLevel.ERROR)
            @Override
            public void onClick(View view) {
                // Released here as well as in onPause, so the clip stops as soon as the user
                // answers.
                MediaUtils.release(mMediaPlayer);
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new CheckMicrophoneFragment()).commit();
            }
        });
        tv_cannot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                replay();
            }
        });
    }

    @Override
    public void initData() {
        mMediaPlayer = MediaUtils.create(mActivity, R.raw.test1);
       audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void initView() {
        boolean isOpen = audioManager.isWiredHeadsetOn();
        if (!isOpen) {
            // The dialog is created once and reused, so repeated initView calls do not register
            // the listener again.
            if (dialogFragmentWithSingleConfirm==null){
                dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm.newInstance(getResources().getString(R.string.headset_no));
                dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);
            }
            DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm, "check");
        }else {
            play();
        }
    }

    @DebugTrace(lever = LogLevel.ERROR)
    @Override
    public void onPause() {
        super.onPause();
        MediaUtils.release(mMediaPlayer);
        handler.removeCallbacks(r);
    }

    @DebugTrace(lever = LogLevel.ERROR)
    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaUtils.release(mMediaPlayer);
        handler.removeCallbacks(r);
    }

    /**
     * Field initializers run at construction, so handler and r exist before initEvent or play use
     * them even though they are declared below.
     */
    private Handler handler = new Handler();
    private Runnable r = new Runnable() {

        @Override

        public void run() {
            // Holds the line at level 200 and re-posts itself every 200 ms until removeCallbacks
            // stops it on completion, pause or destroy.
            voicLine.setVolume(200);
            handler.postDelayed(r,200);
        }

    };
    private void play(){
        voicLine.start();
        // Releasing the previous player first keeps a single clip playing; a null result from
        // create means nothing is started or scheduled.
        MediaUtils.release(mMediaPlayer);
        mMediaPlayer = MediaUtils.create(mActivity, R.raw.test1);
        if (mMediaPlayer != null){
            mMediaPlayer.start();
            // The first animation tick comes after 100 ms, later ones every 200 ms from r itself.
            handler.postDelayed(r, 100);
            // The listener set in initEvent belonged to the old player, so it is registered again
            // on this one.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(r);
                    voicLine.setVolume(0);
                    showToast("音乐播放完");
                }
            });
        }
    }
    private void replay(){
        MediaUtils.release(mMediaPlayer);
        // Resets the level to 0 before play recreates the player and restarts the clip.
        voicLine.setVolume(0);
        voicLine.start();
        play();
    }

    @Override
    public void onConfirmClick(String tag) {
        // Confirming the no-headset notice dismisses it and starts playback anyway.
        dialogFragmentWithSingleConfirm.dismiss();
        play();
    }
}
