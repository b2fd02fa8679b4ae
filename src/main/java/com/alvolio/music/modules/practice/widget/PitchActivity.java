/*
 * Plays a practice recording through a bound PitchPlayMusicService and scrolls a PitchView pitch
 * chart in step with it, with a seek bar and an mm:ss label showing the position. The launching
 * intent supplies a file name, which is passed on to the service, and a JSON score. Once the
 * service connects and reports a usable player, updateUi turns that score into note runs and
 * matched user notes. A background thread started in onStart polls the player every timeUint
 * milliseconds while needShow is set, and posts UPDATE_SCO and UPDATE_END messages to UIhandle,
 * which scroll the chart and reset it at the end on the main thread. Play/pause, seek-bar drags
 * and the end reset all share mCurrentSrcollX, startTime and needShow, from which the scroll
 * offset is computed.
 */
package com.alvolio.music.modules.practice.widget;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.Toast;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.pitch.MusicPitchSystemBean;
import com.alvolio.music.common.views.pitch.MusicPitchUserBean;
import com.alvolio.music.common.views.pitch.MusicSystemBean;
import com.alvolio.music.common.views.pitch.MusicSystemJBean;
import com.alvolio.music.common.views.pitch.PitchPlayMusicService;
import com.alvolio.music.common.views.pitch.PitchView;
import com.alvolio.music.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PitchActivity extends BaseActivity implements Runnable, SeekBar.OnSeekBarChangeListener {

    /**
     * Message codes for UIhandle: UPDATE_UI builds the chart, UPDATE_SCO scrolls it, UPDATE_END
     * resets after playback ends, and CREAT_ERROR reports a player that could not be set up and
     * closes the screen.
     */
    public static final int UPDATE_UI = 1;
    public static final int UPDATE_END = 2;
    public static final int UPDATE_SCO = 3;
    public static final int CREAT_ERROR = 4;

    @Bind(R.id.tv_music_duration)
    TextSwitcher mTextSwitcher;
    @Bind(R.id.sb_proess)
    SeekBar mSeekBar;
    @Bind(R.id.pv_view)
    PitchView mPitchView;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_music_state)
    ImageView iv_music_state;
    /**
     * Scroll distance per millisecond of played audio; 10 s of audio gives 10000 × 0.4 = 4000 px
     * of scroll.
     */
    private float itemSrcollenght = 0.4f;
    /**
     * Poll interval in milliseconds for the run loop.
     */
    private int timeUint = 2;
    private MyConn mConn;
    private boolean isBound;
    private Intent mIntent;
    private Thread mThread;
    /**
     * Cleared from the main thread in onStop and relese and read by the polling thread, hence
     * volatile.
     */
    private volatile boolean running;
    /**
     * Scroll offset at the last pause or seek; UPDATE_SCO adds the time played since startTime on
     * top of it.
     */
    private float mCurrentSrcollX;
    private long mMusicDuration;

    private PitchPlayMusicService.MusicBinder mMusicController;
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    {
        // The UTC zone makes a Date built from a millisecond position format as elapsed time, so
        // 75000 ms shows 01:15 whatever the device zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    public Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                updateUi();
            } else if (msg.what == UPDATE_SCO) {
                // Wall-clock ms since play was pressed; with mCurrentSrcollX = 2000 and 500 ms
                // elapsed, the chart scrolls to 0.4 × 500 + 2000 = 2200.
                int time = (int) (System.currentTimeMillis() - startTime);
                if (needShow) {
                    mPitchView.scrollTo((int) (itemSrcollenght * time + mCurrentSrcollX), 0);
                } else {
                    // While paused, the chart is held at the stored offset.
                    mPitchView.scrollTo((int) mCurrentSrcollX, 0);
                }
            } else if (msg.what == UPDATE_END) {
                iv_music_state.setImageResource(R.mipmap.music_play);
                // Rewinds both the chart state and the player to the start, so the next play
                // begins from zero.
                mCurrentSrcollX = 0;
                startTime = 0;
                mSeekBar.setProgress(0);
                mMusicController.setPosition(0);
                mPitchView.scrollTo(0, 0);
            } else if (msg.what == CREAT_ERROR) {
                Toast.makeText(PitchActivity.this, "初始化文件失败", Toast.LENGTH_SHORT).show();
                // The delay lets the toast appear before the activity closes.
                UIhandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }
    };
    private String json;
    long startTime = 0;
    boolean needShow = false;
    long currentMediaPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content view is set, so the full-screen,
        // black-background, immersive window setup is done ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window _window = getWindow();
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        _window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = _window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        _window.setAttributes(params);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //忽略屏幕方向的修改请求
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The intent must carry a bundle with fileName and json; json is kept for updateUi.
        Bundle bundle = intent.getBundleExtra("bundle");
        String fileName = bundle.getString("fileName");
        json = bundle.getString("json");
        // The service is started and then bound, so it outlives the binding until relese stops it;
        // isBound records whether binding succeeded, so relese unbinds only in that case.
        mConn = new MyConn();
        mIntent = new Intent(PitchActivity.this, PitchPlayMusicService.class);
        mIntent.putExtra("fileName", fileName);
        startService(mIntent);
        isBound = bindService(mIntent, mConn, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void initView() {
        super.initView();
        mTextSwitcher.setInAnimation(this, android.R.anim.fade_in);
        mTextSwitcher.setOutAnimation(this, android.R.anim.fade_out);
    }

    @Override
    protected void initEvent() {
        mSeekBar.setOnSeekBarChangeListener(this);
        iv_music_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the service is connected and reports a usable player.
                if (mMusicController != null && mMusicController.playCanUse()) {
                    if (mMusicController.getPlayerState()) {
                        needShow = false;
                        iv_music_state.setImageResource(R.mipmap.music_play);
                        mMusicController.pause();
                        // Converts the player position in ms to a scroll offset at the moment of
                        // pausing, so resuming continues from that point.
                        mCurrentSrcollX = mMusicController.getPosition() * itemSrcollenght;
                    } else {
                        needShow = true;
                        iv_music_state.setImageResource(R.mipmap.music_stop);
                        mMusicController.play();
                        // startTime marks when playback resumed; UPDATE_SCO measures elapsed time
                        // from here.
                        startTime = System.currentTimeMillis();
                    }
                }

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relese();
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new polling thread is started each time the activity becomes visible; onStop ends the
        // previous one.
        mThread = new Thread(this);
        mThread.start();
    }


    /**
     * 绑定服务连接
     */
    private class MyConn implements ServiceConnection {

        /**
         * 当服务连接成功会执行这个方法
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its MusicBinder. Duration is read only when the
            // player is usable, and chart building is posted to the main thread through UIhandle.
            mMusicController = (PitchPlayMusicService.MusicBinder) service;
            if (mMusicController.playCanUse()) {
                mMusicDuration = mMusicController.getMusicDuration();
                UIhandle.sendEmptyMessage(UPDATE_UI);
            } else {
                UIhandle.sendEmptyMessage(CREAT_ERROR);
            }

        }

        /**
         * 当服务断开会执行这个方法
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMusicController = null;
        }
    }


    private void updateUi() {
        // The seek bar range is the track length in ms, so progress equals the playback position.
        mSeekBar.setMax((int) mMusicDuration);
        MusicSystemBean data = JsonUtils.deserialize(json, MusicSystemBean.class);
        List<String> labels = new ArrayList<>();
        labels.add("C");
        labels.add("D");
        labels.add("E");
        labels.add("F");
        labels.add("G");
        labels.add("A");
        labels.add("B");
        List<MusicPitchSystemBean> systemBeanList = data.xml;
        List<MusicPitchUserBean> userBeanList = data.user;
        List<MusicSystemJBean> JBeanList = new ArrayList<>();
        List<MusicPitchUserBean> rightBeanList = new ArrayList<>();
        MusicPitchSystemBean musicPitchSystemBean;
        MusicPitchUserBean musicPitchUserBean;
        int startP = 0;
        // J starts at 1, so if the first entry's j differs, the first run added is empty
        // (subList(0, 0)).
        int J = 1;
        int size = systemBeanList.size();
        // Splits system entries into runs of equal j. A run is added when the next entry with a
        // different j appears; the last run is added after the loop. subList returns views backed
        // by systemBeanList.
        for (int i = 0; i < size; i++) {
            musicPitchSystemBean = systemBeanList.get(i);
            // For j values 1,1,2,2,2,3 this adds runs [0,2) and [2,5) here, and [5,6) after the
            // loop.
            if (musicPitchSystemBean.j != J) {
                List<MusicPitchSystemBean> subList = systemBeanList.subList(startP, i);
                startP = i;
                J = musicPitchSystemBean.j;
                MusicSystemJBean musicSystemJBean = new MusicSystemJBean();
                musicSystemJBean.PList = subList;
                JBeanList.add(musicSystemJBean);
            }
        }
        if (startP < size) {
            MusicSystemJBean lastJBean = new MusicSystemJBean();
            lastJBean.PList = systemBeanList.subList(startP, size);
            JBeanList.add(lastJBean);
        }

        int userSize = userBeanList.size();
        // Collects each user note whose n equals a system note's n and whose t lies within that
        // note's ts..te, inclusive. A user note that matches several system notes is added once
        // per match, and the pass costs size × userSize comparisons.
        for (int i = 0; i < size; i++) {
            musicPitchSystemBean = systemBeanList.get(i);
            for (int j = 0; j < userSize; j++) {
                musicPitchUserBean = userBeanList.get(j);
                if (musicPitchSystemBean.n == musicPitchUserBean.n && musicPitchUserBean.t <= musicPitchSystemBean.te && musicPitchUserBean.t >= musicPitchSystemBean.ts) {
                    rightBeanList.add(musicPitchUserBean);
                }
            }
        }
        // Hands the track length, the seven note-name labels, the runs and the matched user notes
        // to the view for drawing.
        mPitchView.setCanvasData(mMusicDuration, labels, JBeanList, rightBeanList);
    }

    @Override
    protected void onStop() {

        // The interrupt wakes the thread from Thread.sleep, so it exits through
        // InterruptedException instead of waiting out the interval.
        running = false;
        if (mThread != null) {
            mThread.interrupt();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        relese();
        super.onDestroy();
    }

    private void relese() {
        running = false;
        // isBound makes repeated calls from the back button, the back key and onDestroy unbind and
        // stop the service only once.
        if (isBound) {

            //解绑
            unbindService(mConn);

            stopService(mIntent);
            isBound = false;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pitch);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user act here; the polling loop's setProgress calls are ignored.
        if (fromUser) {
            // Dragging pauses playback so the chart and label follow the thumb; the player is not
            // moved until onStopTrackingTouch.
            if (mMusicController != null && mMusicController.getPlayerState()) {
                mMusicController.pause();
                needShow = false;
                iv_music_state.setImageResource(R.mipmap.music_play);
            }
            // Maps progress proportionally onto the canvas: a canvas length of 12000, max 30000
            // and progress 15000 give an offset of 6000.
            mCurrentSrcollX = mPitchView.getTotalCanvasLength() * progress / mSeekBar.getMax();
            mPitchView.scrollTo((int) mCurrentSrcollX, 0);
            Date date = new Date(progress);
            String time = timeFormat.format(date);
            mTextSwitcher.setCurrentText(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Recomputes the offset from the final thumb position and seeks the player there; playback
        // stays paused until the play button sets startTime again.
        mCurrentSrcollX = mPitchView.getTotalCanvasLength() * seekBar.getProgress() / mSeekBar.getMax();
        if (mMusicController != null) {
            mMusicController.setPosition(seekBar.getProgress());
        }
    }

    @Override
    public void run() {
        running = true;
        try {
            while (running) {
                // Does nothing until the service is bound and playback is running, but still
                // sleeps on each pass.
                if (mMusicController != null && needShow) {
                    currentMediaPosition = mMusicController.getPosition();
                    UIhandle.sendEmptyMessage(UPDATE_SCO);
                    // Clearing needShow first keeps later polling passes from sending UPDATE_END
                    // again.
                    if (mMusicController.playFinish()) {
                        needShow = false;
                        UIhandle.sendEmptyMessage(UPDATE_END);
                    }

                    mSeekBar.setProgress((int) currentMediaPosition);
                    // The label is updated through post so that setCurrentText runs on the main
                    // thread.
                    mTextSwitcher.post(new Runnable() {
                        @Override
                        public void run() {
                            Date date = new Date(currentMediaPosition);
                            String time = timeFormat.format(date);
                            mTextSwitcher.setCurrentText(time);
                        }
                    });
                }
                Thread.sleep(timeUint);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releases the service before the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            relese();
        }

        return super.onKeyDown(keyCode, event);
    }
}
