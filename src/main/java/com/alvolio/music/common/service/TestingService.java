/*
 * Bound service that owns one MediaPlayer for its clients. onBind hands out MyBinder, whose
 * getService returns the service itself, so callers invoke initMediaPlayer, stop and
 * releaseMediaPlayer directly. Each initMediaPlayer passes the current player to MediaUtils.create
 * and keeps whatever it returns. onDestroy releases the player.
 */
package com.alvolio.music.common.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.alvolio.music.base.BaseService;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.MediaUtils;
import com.zdj.utils.MyLogUtil;

import java.io.File;

public class TestingService extends BaseService {

    public MediaPlayer mMediaPlayer;
    public final IBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public TestingService getService() {
            return TestingService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (mMediaPlayer != null) {
            MediaUtils.release(mMediaPlayer);
            mMediaPlayer = null;
        }
        super.onDestroy();
        MyLogUtil.e("TestingService", "结束执行");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        MyLogUtil.d("TestingService", "重新绑定");
    }

    public void initMediaPlayer(int id) {
        mMediaPlayer = MediaUtils.create(this, id, mMediaPlayer);
    }

    public void initMediaPlayer(String url) {
        // The path is G.APP_MUSIC, the platform separator, then url: "song.mp3" becomes APP_MUSIC
        // + "/song.mp3" on Android. It is then parsed as a Uri.
        mMediaPlayer = MediaUtils.create(this, Uri.parse(G.APP_MUSIC + File.separator + url), mMediaPlayer);
    }

    /**
     * stop and releaseMediaPlayer both release the player but leave mMediaPlayer set; only
     * onDestroy clears the reference.
     */
    public void stop() {
        MediaUtils.release(mMediaPlayer);
    }

    public void releaseMediaPlayer() {
        MediaUtils.release(mMediaPlayer);
    }

}
