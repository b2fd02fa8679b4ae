/*
 * Game flow runs on one main-thread Handler. loadNotes downloads and parses the key list, then
 * restart runs a timed countdown and calls arm, which schedules missRunnable for the current key.
 * A strike on the right lane, or a fired miss, goes through advance, which cancels that timer,
 * moves current on, scrolls the lanes and either re-arms or ends. The fields current, playing,
 * blood and the timestamps are shared by all these steps. pause and goOn stop and re-arm the
 * timer, and end and onDestroy clear the whole handler queue.
 */
package com.alvolio.music.modules.pk.widget;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The piano-key game (弹弹琴块). The song's key file (one key per line: lane 0-3, MIDI note,
 * beats) comes from the server; after a 3-2-1 countdown its keys fall down four lanes and the
 * lowest one has to be struck on its lane's button before its beats run out. A hit sounds the
 * note (a tone written to an AudioTrack) and counts; a wrong lane costs one of the 20 blood
 * marks, a missed key two. The game ends when the song or the blood is used up and the end screen
 * uploads the keys hit and the time played.
 */
public class PlayPanioGameActivity extends StudentBaseActivity {
    @Bind(R.id.activity_play_panio_game)
    RelativeLayout activity_play_panio_game;
    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.text_perfect)
    TextView text_perfect;
    @Bind(R.id.view_blood_1)
    View view_blood_1;
    @Bind(R.id.view_blood_2)
    View view_blood_2;
    @Bind(R.id.view_blood_3)
    View view_blood_3;
    @Bind(R.id.view_blood_4)
    View view_blood_4;
    @Bind(R.id.view_blood_5)
    View view_blood_5;
    @Bind(R.id.view_blood_6)
    View view_blood_6;
    @Bind(R.id.view_blood_7)
    View view_blood_7;
    @Bind(R.id.view_blood_8)
    View view_blood_8;
    @Bind(R.id.view_blood_9)
    View view_blood_9;
    @Bind(R.id.view_blood_10)
    View view_blood_10;
    @Bind(R.id.view_blood_11)
    View view_blood_11;
    @Bind(R.id.view_blood_12)
    View view_blood_12;
    @Bind(R.id.view_blood_13)
    View view_blood_13;
    @Bind(R.id.view_blood_14)
    View view_blood_14;
    @Bind(R.id.view_blood_15)
    View view_blood_15;
    @Bind(R.id.view_blood_16)
    View view_blood_16;
    @Bind(R.id.view_blood_17)
    View view_blood_17;
    @Bind(R.id.view_blood_18)
    View view_blood_18;
    @Bind(R.id.view_blood_19)
    View view_blood_19;
    @Bind(R.id.view_blood_20)
    View view_blood_20;
    @Bind(R.id.ll_relax)
    LinearLayout ll_relax;
    @Bind(R.id.ll_paodao)
    LinearLayout ll_paodao;
    @Bind(R.id.ll_button)
    LinearLayout ll_button;
    @Bind(R.id.listview_paodao1)
    ListView listview_paodao1;
    @Bind(R.id.listview_paodao2)
    ListView listview_paodao2;
    @Bind(R.id.listview_paodao3)
    ListView listview_paodao3;
    @Bind(R.id.listview_paodao4)
    ListView listview_paodao4;
    @Bind(R.id.button_test)
    Button button_test;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.button_paodao1)
    TextView button_paodao1;
    @Bind(R.id.button_paodao2)
    TextView button_paodao2;
    @Bind(R.id.button_paodao3)
    TextView button_paodao3;
    @Bind(R.id.button_paodao4)
    TextView button_paodao4;
    @Bind(R.id.text_score)
    TextView text_score;
    @Bind(R.id.text_three)
    TextView text_three;
    @Bind(R.id.iv_pause)
    ImageView iv_pause;
    @Bind(R.id.image_replay)
    ImageView image_replay;
    @Bind(R.id.image_continue)
    ImageView image_continue;
    @Bind(R.id.iv_click)
    ImageView iv_click;
    @Bind(R.id.text_max_score)
    TextView text_max_score;
    @Bind(R.id.button_paodao1animation)
    ImageView button_paodao1animation;
    @Bind(R.id.button_paodao2animation)
    ImageView button_paodao2animation;
    @Bind(R.id.button_paodao3animation)
    ImageView button_paodao3animation;
    @Bind(R.id.button_paodao4animation)
    ImageView button_paodao4animation;
    @Bind(R.id.button_click_animation1)
    ImageView button_click_animation1;
    @Bind(R.id.button_click_animation2)
    ImageView button_click_animation2;
    @Bind(R.id.button_click_animation3)
    ImageView button_click_animation3;
    @Bind(R.id.button_click_animation4)
    ImageView button_click_animation4;
    @Bind(R.id.button_paodao1animation_long_click)
    ImageView button_paodao1animation_long_click;
    @Bind(R.id.button_paodao2animation_long_click)
    ImageView button_paodao2animation_long_click;
    @Bind(R.id.button_paodao3animation_long_click)
    ImageView button_paodao3animation_long_click;
    @Bind(R.id.button_paodao4animation_long_click)
    ImageView button_paodao4animation_long_click;
    @Bind(R.id.button_paodao1animation_long_click2)
    ImageView button_paodao1animation_long_click2;
    @Bind(R.id.button_paodao2animation_long_click2)
    ImageView button_paodao2animation_long_click2;
    @Bind(R.id.button_paodao3animation_long_click2)
    ImageView button_paodao3animation_long_click2;
    @Bind(R.id.button_paodao4animation_long_click2)
    ImageView button_paodao4animation_long_click2;
    @Bind(R.id.button_paodao1animation_wrong)
    ImageView button_paodao1animation_wrong;
    @Bind(R.id.button_paodao2animation_wrong)
    ImageView button_paodao2animation_wrong;
    @Bind(R.id.button_paodao3animation_wrong)
    ImageView button_paodao3animation_wrong;
    @Bind(R.id.button_paodao4animation_wrong)
    ImageView button_paodao4animation_wrong;

    /** ms per beat */
    static final int BEAT_MS = 600;
    /**
     * Matches the twenty blood views; blood counts how many are still shown, and loseBlood hides
     * bloods[blood] after each decrement.
     */
    static final int BLOOD = 20;
    private static final int SAMPLE_RATE = 22050;

    PanioMusicBean panioMusicBean;
    /**
     * Not used by the game itself; it is only passed on to the end screen.
     */
    int gid;
    /** {lane, midi note, beats} */
    final List<int[]> notes = new ArrayList<>();
    /** index of the lowest key not yet played */
    int current;
    /** keys hit */
    int num;
    int blood = BLOOD;
    /**
     * True only from the end of the countdown until a pause or the end; strike, miss and pause all
     * do nothing while it is false.
     */
    boolean playing;
    /**
     * goOn moves this forward by the length of each pause, so the used_time sent by end leaves
     * paused time out.
     */
    private long start_time;
    private long pause_time;
    /**
     * Start of the current key's window, reset by every arm; strike measures the perfect judgement
     * from it.
     */
    private long armed_time;
    private View[] bloods;
    private ListView[] lanes;
    private View[] hitViews;
    private View[] clickViews;
    private View[] longViews;
    private View[] longViews2;
    private View[] wrongViews;
    private LaneAdapter[] laneAdapters;
    /**
     * Only one track is kept; it is released before the next tone plays and again in onDestroy.
     */
    private AudioTrack lastTrack;
    private HttpHandler<File> downloadHandler;
    private final Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks(missRunnable) cancels exactly the pending miss
     * timer and nothing else.
     */
    private final Runnable missRunnable = new Runnable() {
        @Override
        public void run() {
            miss();
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_play_panio_game);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        super.initData();
        // The same two keys, panioMusicBean and gid, are written back by end for the end screen.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        panioMusicBean = (PanioMusicBean) bundle.getSerializable("panioMusicBean");
        gid = bundle.getInt("gid");
        // Index order matters: loseBlood hides from the highest index down, so marks vanish from
        // view_blood_20 toward view_blood_1.
        bloods = new View[]{view_blood_1, view_blood_2, view_blood_3, view_blood_4, view_blood_5,
                view_blood_6, view_blood_7, view_blood_8, view_blood_9, view_blood_10, view_blood_11,
                view_blood_12, view_blood_13, view_blood_14, view_blood_15, view_blood_16,
                view_blood_17, view_blood_18, view_blood_19, view_blood_20};
        lanes = new ListView[]{listview_paodao1, listview_paodao2, listview_paodao3, listview_paodao4};
        hitViews = new View[]{button_paodao1animation, button_paodao2animation, button_paodao3animation,
                button_paodao4animation};
        clickViews = new View[]{button_click_animation1, button_click_animation2, button_click_animation3,
                button_click_animation4};
        longViews = new View[]{button_paodao1animation_long_click, button_paodao2animation_long_click,
                button_paodao3animation_long_click, button_paodao4animation_long_click};
        longViews2 = new View[]{button_paodao1animation_long_click2, button_paodao2animation_long_click2,
                button_paodao3animation_long_click2, button_paodao4animation_long_click2};
        wrongViews = new View[]{button_paodao1animation_wrong, button_paodao2animation_wrong,
                button_paodao3animation_wrong, button_paodao4animation_wrong};
        // Each lane has its own adapter over the same notes list; only the lane index differs.
        laneAdapters = new LaneAdapter[4];
        for (int i = 0; i < 4; i++) {
            laneAdapters[i] = new LaneAdapter(i);
        }
        text_max_score.setText("最高分：" + StringUtils.parseInt(panioMusicBean.getMax_score()));
        text_score.setText("0");
        // The countdown starts only after the download succeeds, so no game timer is scheduled
        // before then.
        loadNotes();
    }

    @Override
    protected void initView() {
        super.initView();
        for (int i = 0; i < 4; i++) {
            // Uses the adapters built in initData; every lane shows a row for every key.
            lanes[i].setAdapter(laneAdapters[i]);
        }
    }

    @Override
    protected void initEvent() {
        View[] keys = {button_paodao1, button_paodao2, button_paodao3, button_paodao4};
        for (int i = 0; i < 4; i++) {
            final int lane = i;
            keys[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each lane button passes its fixed index 0 to 3, which strike compares with
                    // the key's lane field.
                    strike(lane);
                }
            });
        }
        iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
        image_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        image_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay hides the pause overlay itself, because restart does not touch it.
                ll_relax.setVisibility(View.GONE);
                restart();
            }
        });
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without going through end, so nothing is handed to the end screen.
                finish();
            }
        });
    }

    /** Fetches the song's key file into the music folder, then counts down. */
    private void loadNotes() {
        showProgress("正在加载...");
        // For example, a music id of 7 gives G.APP_MUSIC + "panio_7.txt".
        String path = G.APP_MUSIC + "panio_" + panioMusicBean.getMusic_id() + ".txt";
        // The handler is kept so that onDestroy can cancel a download still in flight.
        downloadHandler = new HttpUtils().download(panioMusicBean.getMusic_url(), path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                hideProgress();
                try {
                    readNotes(responseInfo.result);
                } catch (IOException e) {
                    // Drops any keys read before the error, so the emptiness check below treats a
                    // read failure as a failed load.
                    notes.clear();
                }
                // This check also guarantees that notes.get(0) in arm has a key to read.
                if (notes.isEmpty()) {
                    showToast("曲谱加载失败");
                    finish();
                    return;
                }
                restart();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgress();
                showToast("曲谱加载失败");
                finish();
            }
        });
    }

    private void readNotes(File file) throws IOException {
        notes.clear();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Fields are split on runs of whitespace; for example, "2 64 3" means lane 2, MIDI
                // note 64, 3 beats.
                String[] parts = line.trim().split("\\s+");
                // Lines with fewer than three fields, such as blank lines, are skipped.
                if (parts.length < 3) {
                    continue;
                }
                int lane = StringUtils.parseInt(parts[0]);
                // Keys whose lane falls outside 0 to 3 are dropped rather than kept.
                if (lane >= 0 && lane < 4) {
                    // Beats are raised to at least 1, so the miss window, the row height and the
                    // tone length are never zero.
                    notes.add(new int[]{lane, StringUtils.parseInt(parts[1]), Math.max(1, StringUtils.parseInt(parts[2]))});
                }
            }
        } finally {
            reader.close();
        }
    }

    /** Full blood, no keys played, then 3-2-1. */
    void restart() {
        // Clears the countdown, miss and hide runnables left over from an earlier run before new
        // ones are queued.
        handler.removeCallbacksAndMessages(null);
        playing = false;
        current = 0;
        num = 0;
        blood = BLOOD;
        for (View b : bloods) {
            b.setVisibility(View.VISIBLE);
        }
        text_score.setText("0");
        text_perfect.setVisibility(View.INVISIBLE);
        // With current back at 0, every lane scrolls back to the first key.
        refreshLanes();
        text_three.setVisibility(View.VISIBLE);
        // The label reads 3 at 0 ms, 2 at 1000 ms and 1 at 2000 ms; play begins at 3000 ms.
        for (int i = 3; i > 0; i--) {
            final String count = String.valueOf(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_three.setText(count);
                }
            }, (3 - i) * 1000);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                text_three.setVisibility(View.GONE);
                playing = true;
                start_time = System.currentTimeMillis();
                arm();
                // counted down while the screen was left: the game waits paused
                if (isPaused) {
                    pause();
                }
            }
        }, 3000);
    }

    /** The lowest key must be struck within its beats. */
    private void arm() {
        armed_time = System.currentTimeMillis();
        // A key of 3 beats gives a 1800 ms window before miss fires.
        handler.postDelayed(missRunnable, BEAT_MS * notes.get(current)[2]);
    }

    void strike(int lane) {
        // The press flash shows even when no game is running; only the scoring below needs playing
        // to be true.
        clickViews[lane].setVisibility(View.VISIBLE);
        hideLater(clickViews[lane]);
        if (!playing) {
            return;
        }
        // This is valid while playing, because advance calls end as soon as current reaches
        // notes.size().
        int[] note = notes.get(current);
        if (note[0] == lane) {
            num++;
            text_score.setText(String.valueOf(num));
            playTone(note[1], note[2]);
            hitViews[lane].setVisibility(View.VISIBLE);
            hideLater(hitViews[lane]);
            // Keys longer than one beat also flash the two long-key views.
            if (note[2] > 1) {
                longViews[lane].setVisibility(View.VISIBLE);
                longViews2[lane].setVisibility(View.VISIBLE);
                hideLater(longViews[lane]);
                hideLater(longViews2[lane]);
            }
            // struck in the first half of its time
            boolean perfect = System.currentTimeMillis() - armed_time < BEAT_MS * note[2] / 2;
            // A 2-beat key has a 1200 ms window, so a hit within 600 ms of arming shows the label
            // and a later hit hides it.
            text_perfect.setVisibility(perfect ? View.VISIBLE : View.INVISIBLE);
            advance();
        } else {
            wrongViews[lane].setVisibility(View.VISIBLE);
            hideLater(wrongViews[lane]);
            // A wrong lane does not advance, so the same key stays current and its miss timer
            // keeps running.
            loseBlood(1);
        }
    }

    private void miss() {
        if (!playing) {
            return;
        }
        // Costs two marks, twice a wrong strike.
        loseBlood(2);
        // loseBlood may already have called end, which clears playing; the check keeps a finished
        // game from advancing.
        if (playing) {
            advance();
        }
    }

    private void advance() {
        // The timer is cancelled first, so the previous key's timer cannot fire against the next
        // key once it is armed.
        handler.removeCallbacks(missRunnable);
        current++;
        refreshLanes();
        if (current >= notes.size()) {
            end();
        } else {
            arm();
        }
    }

    private void loseBlood(int n) {
        // The loop stops at zero, so with one mark left a miss removes only that one and the index
        // never goes negative. From 20 with n = 2, indexes 19 and 18 are hidden.
        for (int i = 0; i < n && blood > 0; i++) {
            blood--;
            bloods[blood].setVisibility(View.INVISIBLE);
        }
        if (blood <= 0) {
            end();
        }
    }

    /** Hands the keys hit and the time played to the end screen, which uploads them. */
    private void end() {
        playing = false;
        // Drops any pending miss or countdown, so nothing fires against the finished game.
        handler.removeCallbacksAndMessages(null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("panioMusicBean", panioMusicBean);
        bundle.putInt("gid", gid);
        bundle.putInt("num", num);
        // Milliseconds since play began, with paused spans excluded by goOn's shift of start_time.
        bundle.putInt("used_time", (int) (System.currentTimeMillis() - start_time));
        toActivity(PainoEndActivity.class, bundle);
        finish();
    }

    private void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        // Only the miss timer is removed; on resume goOn re-arms, giving the current key a fresh
        // full window.
        handler.removeCallbacks(missRunnable);
        pause_time = System.currentTimeMillis();
        ll_relax.setVisibility(View.VISIBLE);
    }

    private void goOn() {
        ll_relax.setVisibility(View.GONE);
        // Does nothing if play is already running, the song is done, or the countdown is still
        // showing, since restart's 3000 ms runnable will start play itself.
        if (playing || current >= notes.size() || text_three.getVisibility() == View.VISIBLE) {
            return;
        }
        // For example, a 5000 ms pause moves start_time 5000 ms later.
        start_time += System.currentTimeMillis() - pause_time;
        playing = true;
        arm();
    }

    /**
     * Each flash view is hidden again 150 ms after it is shown.
     */
    private void hideLater(final View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        }, 150);
    }

    private void refreshLanes() {
        for (int i = 0; i < 4; i++) {
            laneAdapters[i].notifyDataSetChanged();
            // After the last key current equals notes.size(), so there is no key to scroll to.
            if (current < notes.size()) {
                // the lowest key unplayed sits at the bottom of the lane
                lanes[i].setSelectionFromTop(notes.size() - 1 - current,
                        Math.max(0, lanes[i].getHeight() - rowHeight(notes.get(current))));
            }
        }
    }

    private int rowHeight(int[] note) {
        // Each beat takes 100 dp of height, so key lengths line up across the four lanes.
        return DisplayUtil.dp2px(this, 100) * note[2];
    }

    /** Sounds a MIDI note as a fading sine tone, a quarter second per beat. */
    private void playTone(int midi, int beats) {
        // 22050 / 4 is 5512 in integer division, so one beat gives 5512 samples and two beats give
        // 11024, about half a second.
        int samples = SAMPLE_RATE / 4 * beats;
        // Equal-tempered pitch with note 69 at 440 Hz; note 60 gives about 261.6 Hz and note 81
        // gives 880 Hz.
        double frequency = 440 * Math.pow(2, (midi - 69) / 12.0);
        short[] pcm = new short[samples];
        for (int i = 0; i < samples; i++) {
            // The volume falls linearly from full at the first sample to nearly zero at the last,
            // scaling a peak of 12000 out of the 16-bit range.
            double fade = 1.0 - (double) i / samples;
            pcm[i] = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 12000 * fade);
        }
        if (lastTrack != null) {
            // Releases the previous tone, so a new hit cuts off a tone that is still sounding.
            lastTrack.release();
        }
        // the buffer holds the whole tone, so the write returns at once
        lastTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, samples * 2, AudioTrack.MODE_STREAM);
        lastTrack.play();
        lastTrack.write(pcm, 0, samples);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses play and shows the overlay; this is a no-op if play is not
        // running.
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing playing first keeps a callback that is already running from scoring.
        playing = false;
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (lastTrack != null) {
            lastTrack.release();
            lastTrack = null;
        }
    }

    /** One lane: a row per key of the song, the first key lowest; the lane's own keys are drawn. */
    class LaneAdapter extends BaseAdapter {
        /**
         * Which lane's keys this adapter colours; rows for other lanes' keys stay empty.
         */
        private final int lane;

        LaneAdapter(int lane) {
            this.lane = lane;
        }

        @Override
        public int getCount() {
            // Every lane has one row per key in the song, so a key and the empty gaps beside it
            // have the same height in all four lanes.
            return notes.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions run in reverse: position 0 is the last key, at the top of the list.
            return notes.get(notes.size() - 1 - position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : new View(PlayPanioGameActivity.this);
            int index = notes.size() - 1 - position;
            int[] note = notes.get(index);
            // Layout params are set on every bind because a reused row may come from a key with a
            // different number of beats.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight(note)));
            if (note[0] != lane) {
                row.setBackgroundResource(R.color.panio_lane_empty);
            } else if (index < current) {
                row.setBackgroundResource(R.color.panio_key_played);
            } else {
                row.setBackgroundResource(R.color.panio_key);
            }
            return row;
        }
    }
}
