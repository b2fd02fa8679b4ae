package com.alvolio.music.common.views.pitch;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

/**
 * Plays the recording named by the "fileName" extra for PitchActivity. The file is looked up in
 * G.APP_MUSIC, then in G.APP_RECORD. The activity drives it through MusicBinder.
 */
public class PitchPlayMusicService extends Service {

    private MediaPlayer mPlayer;
    private boolean triedOpen;
    private boolean finished;
    private final MusicBinder mBinder = new MusicBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        open(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        open(intent);
        return mBinder;
    }

    /** Prepares the player once, from whichever of start and bind comes first. */
    private void open(Intent intent) {
        if (triedOpen || intent == null) {
            return;
        }
        triedOpen = true;
        String fileName = intent.getStringExtra("fileName");
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(G.APP_MUSIC + File.separator + fileName);
        if (!file.exists()) {
            file = new File(G.APP_RECORD + fileName);
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
        } catch (Exception e) {
            // A missing or unreadable file leaves the player unusable; playCanUse reports it.
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished = true;
            }
        });
        mPlayer = player;
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    public class MusicBinder extends Binder {

        /** Whether the file could be opened. */
        public boolean playCanUse() {
            return mPlayer != null;
        }

        /** Length of the recording in ms. */
        public long getMusicDuration() {
            return mPlayer != null ? mPlayer.getDuration() : 0;
        }

        /** Whether it is playing now. */
        public boolean getPlayerState() {
            return mPlayer != null && mPlayer.isPlaying();
        }

        public void play() {
            if (mPlayer != null) {
                finished = false;
                mPlayer.start();
            }
        }

        public void pause() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }

        /** Current position in ms. */
        public int getPosition() {
            return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
        }

        public void setPosition(int position) {
            if (mPlayer != null) {
                finished = false;
                mPlayer.seekTo(position);
            }
        }

        /** Whether playback reached the end since the last play or seek. */
        public boolean playFinish() {
            return finished;
        }
    }
}
