/*
 * Loads the songs of one piano-key game, lists them with their best scores, and opens the game or
 * ranking screen for a chosen row. initData reads gid and starts the request through
 * GetPanioMusicPresenterImp, which answers through the IChooseSongView callbacks. The list and its
 * adapter share the songs field. A ReplayMusicEvent can raise the best score held in the bean last
 * played, so that row updates without a reload.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.ReplayMusicEvent;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.modules.pk.presenter.GetPanioMusicPresenterImp;
import com.alvolio.music.modules.pk.view.IChooseSongView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Song list of the piano-key game (弹弹琴块), started with the game's "gid". Each song opens the
 * game or its ranking; the best score of the last song played comes back from the end screen.
 */
public class ChooseSongPianoKeyActivity extends StudentBaseActivity implements IChooseSongView {

    @Bind(R.id.iv_click)
    ImageView iv_click;
    @Bind(R.id.listview_song)
    ListView listview_song;
    @Bind(R.id.text_no_song)
    TextView text_no_song;

    private int gid;
    /**
     * Shared by the adapter and the callbacks. It is filled in place and never reassigned, so the
     * adapter always reads the current list.
     */
    private final List<PanioMusicBean> songs = new ArrayList<>();
    private SongAdapter adapter;
    private GetPanioMusicPresenterImp presenterImp;
    /** the song last opened in the game */
    private PanioMusicBean currentPanioMusic;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_choose_song_piano_key);
    }

    @Override
    public void initPresenter() {
        presenterImp = new GetPanioMusicPresenterImp(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects a Bundle extra "bundle" holding an int "gid"; Bundle.getInt gives 0 when the key
        // is absent.
        gid = getIntent().getBundleExtra("bundle").getInt("gid");
        // The adapter is made here and attached in initView, so it must exist by the time initView
        // runs.
        adapter = new SongAdapter();
        GetPanioMusicRequest request = new GetPanioMusicRequest();
        request.gid = gid;
        // The progress stays up until either getPanioMusicCallBack or getPanioMusicError hides it.
        showProgress("正在加载...");
        presenterImp.getPanioMusicData(request);
    }

    @Override
    protected void initView() {
        super.initView();
        listview_song.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getPanioMusicCallBack(GetPanioMusicResponse response) {
        hideProgress();
        // Clearing then adding keeps the same list object the adapter reads; the presenter has
        // already ruled out null data, so addAll gets a non-null list.
        songs.clear();
        songs.addAll(response.data);
        adapter.notifyDataSetChanged();
        // An empty list counts as success but still shows the no-song text.
        text_no_song.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPanioMusicError() {
        hideProgress();
        // Rows from an earlier load stay in place; only the no-song text is shown.
        text_no_song.setVisibility(View.VISIBLE);
    }

    /** Back from the end screen: the song's best score as the server gave it. */
    @Subscribe
    public void subscribeReplayMusicEvent(ReplayMusicEvent replayMusicEvent) {
        // Only a higher score replaces the stored one. With "85" stored, an event of 92 stores
        // "92" and refreshes, while an event of 80 changes nothing. If no song has been opened in
        // the game, there is nothing to update.
        if (currentPanioMusic != null
                && replayMusicEvent.max_score > StringUtils.parseInt(currentPanioMusic.getMax_score())) {
            // The bean came from songs through the row's click, so changing it here changes what
            // that row shows once the adapter refreshes.
            currentPanioMusic.setMax_score(replayMusicEvent.max_score + "");
            adapter.notifyDataSetChanged();
        }
    }

    private void play(PanioMusicBean bean) {
        // Remembered so subscribeReplayMusicEvent knows which row's score to raise; showBill does
        // not set it.
        currentPanioMusic = bean;
        Bundle bundle = new Bundle();
        // The game screen gets the bean under "panioMusicBean", while the ranking screen gets it
        // under "currentPanioMusic"; each key must match what its receiving activity reads.
        bundle.putSerializable("panioMusicBean", bean);
        bundle.putInt("gid", gid);
        toActivity(PlayPanioGameActivity.class, bundle);
    }

    private void showBill(PanioMusicBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentPanioMusic", bean);
        bundle.putInt("gid", gid);
        toActivity(PainoGameBillActivity.class, bundle);
    }

    class SongAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Object getItem(int position) {
            return songs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; a recycled row is refilled below.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseSongPianoKeyActivity.this)
                        .inflate(R.layout.item_choose_song, parent, false);
            }
            // Final so the click listeners capture this row's bean. The listeners are set anew on
            // every bind, so a recycled row never keeps an earlier song's listener.
            final PanioMusicBean bean = songs.get(position);
            ((TextView) convertView.findViewById(R.id.text_song_name)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.text_song_score))
                    .setText("最高分：" + StringUtils.parseInt(bean.getMax_score()));
            convertView.findViewById(R.id.text_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(bean);
                }
            });
            convertView.findViewById(R.id.text_bill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBill(bean);
                }
            });
            return convertView;
        }
    }
}
