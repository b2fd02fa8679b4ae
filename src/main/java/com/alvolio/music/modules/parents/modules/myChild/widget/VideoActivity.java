/*
 * Plays one video from an address passed in the launching intent, with a cover picture shown over
 * it until the player reports it is prepared. initView loads the cover, then sets up the
 * controller and starts playback; initEvent hides the cover on prepare, shows a toast on error and
 * closes the screen on the back icon. onPause pauses a running video, and onDestroy stops playback
 * before the base teardown.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * 视频播放: plays the extra "video_url" in a VideoView; the first picture of "image_url" (a
 * comma-separated list, or "") is the cover until playback starts.
 */
public class VideoActivity extends BaseActivity {

    private VideoView video_view;
    private ImageView iv_cover;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_video);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        video_view = (VideoView) findViewById(R.id.video_view);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        String cover = getIntent().getStringExtra("image_url");
        if (!StringUtils.isEmpty(cover)) {
            // Only the part before the first comma is shown, so "a.jpg,b.jpg" displays a.jpg; a
            // list that starts with a comma leaves the cover empty.
            String first = cover.split(",")[0];
            if (!StringUtils.isEmpty(first)) {
                ImageLoaderUtils.display(this, iv_cover, first);
            }
        }
        String url = getIntent().getStringExtra("video_url");
        // Without an address the screen keeps only the cover, if any, with no controller attached
        // and nothing started.
        if (StringUtils.isEmpty(url)) {
            showToast("视频地址为空");
            return;
        }
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoURI(Uri.parse(url));
        video_view.start();
    }

    @Override
    protected void initEvent() {
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                iv_cover.setVisibility(View.GONE);
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called.
                return true;
            }
        });
        findViewById(R.id.iv_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video_view.isPlaying()) {
            video_view.pause();
        }
    }

    @Override
    protected void onDestroy() {
        video_view.stopPlayback();
        super.onDestroy();
    }
}
