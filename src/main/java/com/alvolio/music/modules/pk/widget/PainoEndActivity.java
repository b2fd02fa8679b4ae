/*
 * Shows the end-of-game screen for a music game. It reads the song, gid, num and used_time from
 * the "bundle" extra, asks the presenter for the result, and displays the score, the best score
 * and the song image. initPresenter must create the presenter before initData sends the request;
 * the answer comes back through getPlayPainoResultCallBack or getPlayPainoResultError. A locally
 * stored grade record, keyed by music id and user id, is read before the request, and the callback
 * creates it or raises it when a new personal best arrives. The buttons replay the song, share a
 * rendered image, or post a replay event and close.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ReplayMusicEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.bean.PanioGameGradeBean;
import com.alvolio.music.modules.pk.bean.PanioGameResuleBean;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.modules.pk.presenter.GetPanioMusicResultPresenterImp;
import com.alvolio.music.modules.pk.view.IPlayPainoView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResultResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

public class PainoEndActivity extends StudentBaseActivity implements IPlayPainoView {
    @Bind(R.id.activity_paino_end)
    RelativeLayout activity_paino_end;
    @Bind(R.id.iv_click)
    SimpleDraweeView iv_click;
    @Bind(R.id.image_play_again)
    SimpleDraweeView image_play_again;
    @Bind(R.id.image_share)
    SimpleDraweeView image_share;
    @Bind(R.id.image_music)
    SimpleDraweeView image_music;
    @Bind(R.id.text_max_score)
    TextView text_max_score;
    @Bind(R.id.text_current_score)
    TextView text_current_score;
    @Bind(R.id.text_music_name)
    TextView text_music_name;
    GetPanioMusicResultPresenterImp presenterImp;
    GetPanioMusicResultRequest resultRequest;
    PanioMusicBean panioMusicBean;
    private String fileName;
    private DbUtils dbUtils;
    /**
     * Local grade record for this song and user. It stays null unless initData found one, in which
     * case the result callback creates it.
     */
    private PanioGameGradeBean his_gradeBean;
    int gid;
    /**
     * Score from the last result, used in the share-to-friend message; it is 0 until the result
     * arrives.
     */
    int score;
    /**
     * The larger of this score and the server's best, set in the result callback. It is still 0
     * before then, and that value is what replay or play-again sends.
     */
    int max_score;
    String mingci;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Hides the status and navigation bars in sticky immersive mode; this relies on
        // activity_paino_end already being bound when super.onCreate returns.
        activity_paino_end.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Runs on a worker thread. It inflates layout_share, hides its ranking area, and renders it to
     * a bitmap that is saved to fileName, with handler passed along to do the sharing.
     */
    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share, null);
        ((ImageView) view.findViewById(R.id.iv_cup)).setBackgroundResource(R.mipmap.image_tantan);
        ((RelativeLayout)view.findViewById(R.id.rl_paiming)).setVisibility(View.INVISIBLE);
        view.setDrawingCacheEnabled(true);
        // A view that was never attached to a window has no size, so it is measured at exactly 665
        // by 375 dp and laid out by hand before buildDrawingCache can draw it.
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 665), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 375), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            // This failure path is on the worker thread, so hiding the progress and showing the
            // toast are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    showToast("分享失败");
                }
            });
        }
        if (Build.VERSION.SDK_INT < 21) {
            bitmap.recycle();
        }
    }

    @Override
    protected void initEvent() {
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress("正在生成图片，请稍后...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The path is fixed on the main thread 100 ms after the click, just before
                        // the worker starts, so generateShareBitmap and handler read the same
                        // timestamped file name.
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap();
                            }
                        }).start();
                    }
                }, 100);
            }
        });
        image_play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Copies the current max_score into the song bean as a string (90 becomes "90") so
                // the next game receives it.
                panioMusicBean.setMax_score(max_score + "");
                bundle.putSerializable("panioMusicBean", panioMusicBean);
                bundle.putInt("gid", gid);
                toActivity(PlayPanioGameActivity.class, bundle);
                finish();
            }
        });
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands max_score to whichever bus subscriber handles ReplayMusicEvent, then
                // closes this screen.
                BusProvider.getBusInstance().post(new ReplayMusicEvent(max_score));
                finish();
            }
        });

    }


    /**
     * Vertical two-colour gradient from y 0 to 150 px, repeated every 150 px below that. It is set
     * as the paint shader, so it colours the text glyphs.
     */
    private void setTextColorBlue(TextView textView) {
        LinearGradient shader_blue = new LinearGradient(0.0f, 0.0f, 0.0f, 150f, new int[]
                {Color.parseColor("#ff9dfeeb"), Color.parseColor("#ff297ddc")},
                new float[]{0.0f, 1.0f}, Shader.TileMode.REPEAT);
        textView.getPaint().setShader(shader_blue);
    }

    private void setTextColorOrange(TextView textView) {
        LinearGradient shader = new LinearGradient(0f, 0.0f, 0.0f, 150f, new int[]
                {Color.parseColor("#ffe760"), Color.parseColor("#de3029")}, new float[]{0.0f, 1.0f},
                Shader.TileMode.REPEAT);
        textView.getPaint().setShader(shader);
    }

    @Override
    protected void initData() {
        super.initData();
        dbUtils = DBUtil.initPANIOGAMEGRADE_DB(this);
        setTextColorBlue(text_current_score);
        setTextColorOrange(text_max_score);
        // Requires a "bundle" extra holding panioMusicBean; gid, num and used_time read as 0 when
        // they are absent.
        panioMusicBean = (PanioMusicBean) getIntent().getBundleExtra("bundle").getSerializable("panioMusicBean");
        text_music_name.setText(panioMusicBean.getName());
        gid = getIntent().getBundleExtra("bundle").getInt("gid");
        int num = getIntent().getBundleExtra("bundle").getInt("num");
        int used_time = getIntent().getBundleExtra("bundle").getInt("used_time");
        try {
            // Records are keyed as music id + "_" + user id, for example "12_345"; a DbException
            // leaves his_gradeBean null.
            his_gradeBean = dbUtils.findById(PanioGameGradeBean.class, panioMusicBean.getMusic_id() + "_" + AppContext.getUserId());
        } catch (DbException e) {
            e.printStackTrace();
        }
        showProgress("正在加载...");
        resultRequest = new GetPanioMusicResultRequest();
        resultRequest.gid = gid;
        resultRequest.num = num;
        resultRequest.used_time = used_time;
        resultRequest.music_id = StringUtils.parseInt(panioMusicBean.getMusic_id());
        // Needs presenterImp from initPresenter. The reply arrives in getPlayPainoResultCallBack,
        // which hides the progress, or in getPlayPainoResultError, which closes the screen.
        presenterImp.getPanioMusicResultData(resultRequest);
        // Asks for a square image by appending "_WxH.jpg" to the URL, with each side being 250 dp
        // run through dp2px; for example, 500 gives "_500x500.jpg".
        image_music.setImageURI(Uri.parse(panioMusicBean.getImg_url() + "_" + DisplayUtil.dp2px(this, 250) + "x" + DisplayUtil.dp2px(this, 250) + ".jpg"));


    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_paino_end);
    }

    @Override
    public void initPresenter() {
        presenterImp = new GetPanioMusicResultPresenterImp(this);
    }

    @Override
    public void getPlayPainoResultCallBack(GetPanioMusicResultResponse getPanioMusicResultResponse) {
        hideProgress();
        PanioGameResuleBean panioGameResuleBean = getPanioMusicResultResponse.data;
        if (panioGameResuleBean != null) {
            int his_max_score = panioGameResuleBean.getMax_score();
            int score = panioGameResuleBean.getScore();
            this.score = score;
            if (his_gradeBean != null) {
                int his_my_score = his_gradeBean.getMusic_MY_MAX_SCORE();
                if (score >= his_max_score) {
                    max_score = score;
                } else {
                    max_score = his_max_score;
                }
                // The stored personal best is only ever raised: a stored 85 and a score of 90
                // saves 90, while a score of 70 saves nothing.
                if (score > his_my_score) {
                    his_gradeBean.setMusic_MY_MAX_SCORE(score);
                    try {
                        dbUtils.saveOrUpdate(his_gradeBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // No stored record for this song and user, so a new one is built holding both the
                // server best and this score, then saved.
                his_gradeBean = new PanioGameGradeBean();
                his_gradeBean.setId(panioMusicBean.getMusic_id() + "_" + AppContext.getUserId());
                his_gradeBean.setMusic_TOTLE_MAX_SCORE(his_max_score);
                his_gradeBean.setMusic_MY_MAX_SCORE(score);
                his_gradeBean.setMusic_NAME(panioMusicBean.getName());
                if (score >= his_max_score) {
                    max_score = score;
                } else {
                    max_score = his_max_score;
                }
                try {
                    dbUtils.saveOrUpdate(his_gradeBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }


            // Shows his_max_score as returned by the server, not the computed max_score.
            text_max_score.setText("历史最高成绩：" + his_max_score);
            mingci = panioGameResuleBean.getNow_ranking() + "";
            text_current_score.setText("分数：" + score);
        }

    }

    @Override
    public void getPlayPainoResultError() {
        // Any request failure shows a toast and closes the screen without showing a result.
        showToast("网络异常");
        finish();
    }

    /**
     * 分享图片
     */
    public Handler handler = new Handler() {
        // The handler is created during field initialisation, so it is tied to the looper of the
        // thread that builds the activity. Any message it gets hides the progress and shares the
        // image at fileName.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgress();
            ShareUtil.shareNativeImage(PainoEndActivity.this, fileName);

        }
    };

    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent shareToFriendEvent) {
        Intent intent1 = new Intent(PainoEndActivity.this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("弹弹琴块", gid + "", "我打击了" + score + "分,快来挑战我吧", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUserId();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent1.putExtra("bundle", bundle);
        startActivity(intent1);
    }

}
