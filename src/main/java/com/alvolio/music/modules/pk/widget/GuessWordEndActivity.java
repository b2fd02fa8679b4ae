/*
 * Shows the result screen after a level of the picture word game and handles moving on, going back
 * and sharing. initData reads the level number and time used from the intent, displays the level
 * and loads the stored maximum level. It then uploads the answer through the presenter, whose
 * callback fills in the analysis text, stores the over-rate and enables sharing. The share button
 * renders a separate share layout into a bitmap on a worker thread, saves it and hands it to the
 * share utility through the handler. Leaving by back, close or next posts a FinishGuessWordEvent
 * carrying the level and over-rate. A ShareGameToFriendEvent opens the forward screen with a chat
 * message inviting friends to this level.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.FinishGuessWordEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.presenter.UploadAnswerPresenterImp;
import com.alvolio.music.modules.pk.view.UploadAnswerView;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;

import java.io.IOException;

public class GuessWordEndActivity extends StudentBaseActivity implements UploadAnswerView{

    @Bind(R.id.text_guan)
    TextView text_guan;
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.text_share)
    TextView text_share;
    @Bind(R.id.text_analysis)
    TextView text_analysis;
    /**
     * Level number kept as a string and parsed with Integer.valueOf wherever it is compared or
     * posted.
     */
    String sort;
    String used_time;
    @Bind(R.id.text_next)
    TextView text_next;
    /**
     * Highest level read from preferences; the default is 0 when nothing is stored.
     */
    int max_sort;
    private SpannableString spannableString;
    private String fileName;
    /**
     * Set only by getAnswerParseCallBack; sharing parses it as a number, so it depends on that
     * callback having run.
     */
    private String over_rate;
    @Bind(R.id.rl_guess_word)
    RelativeLayout rl_guess_word;

    /**
     * Constant answer value sent with every upload from this screen.
     */
    String answer = "1";
    UploadAnswerPresenterImp uploadAnswerPresenterImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void hideNavigationBar() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Adds one more flag by SDK level: the raw bit on API 19 and above, and low profile below
        // that.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            uiOptions |= 0x00001000;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    public void onBackPressed() {
        // Back runs the default handling and also posts the finish event through finishActivity.
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        // Posts the level as an int with the current over-rate, which is still null if the upload
        // callback has not arrived.
        BusProvider.getBusInstance().post(new FinishGuessWordEvent(Integer.valueOf(sort), over_rate));
        finish();
    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        text_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, sort "5" with max_sort 5 shows the last-level toast, while sort "3"
                // opens level 4 with an int "sort" extra.
                if (max_sort == Integer.valueOf(sort)) {
                    showToast("已是最后一关，后续请期待");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sort", Integer.valueOf(sort) + 1);
                    // The finish event is posted before the next level is launched and this screen
                    // closes.
                    BusProvider.getBusInstance().post(new FinishGuessWordEvent(Integer.valueOf(sort), over_rate));
                    toActivity(GuessWordActivity.class, bundle);
                    finish();
                }

            }
        });
        text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress("正在生成图片，请稍后...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The file name is fixed before the worker starts, and the handler shares
                        // the same field afterwards.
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

    }

    private void generateShareBitmap() {
        // Inflated without a parent on the worker thread, so it is measured and laid out by hand
        // below.
        View getviewRoot = getLayoutInflater().inflate(R.layout.layout_share, null);
        TextView tv_rank = (TextView) getviewRoot.findViewById(R.id.tv_rank);
        // The over-rate is truncated to an int for display, e.g. "87.6" shows as 87.
        double doubleOverRate = Double.valueOf(over_rate);
        tv_rank.setText("突破" + sort + "关" + " " +
                "击败" + (int) doubleOverRate + "%的玩家");
        getviewRoot.setDrawingCacheEnabled(true);
        // Forces an exact size of 665 dp by 375 dp, lays the view out at the origin, then builds
        // the drawing cache that supplies the bitmap.
        getviewRoot.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 665), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 375), View.MeasureSpec.EXACTLY));
        getviewRoot.layout(0, 0, getviewRoot.getMeasuredWidth(), getviewRoot.getMeasuredHeight());
        getviewRoot.buildDrawingCache();
        Bitmap bmp = getviewRoot.getDrawingCache();
        try {
            // The handler is passed along so the save can signal completion; a failed save ends
            // the progress with a message.
            ImageUtils.saveImageToSD(GuessWordEndActivity.this, fileName, bmp, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            // This runs on the worker thread, so the progress and toast updates are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    showToast("分享失败");
                }
            });
        }

    }

    /**
     * Created on the main thread when the activity is constructed; any message it receives hides
     * progress and shares fileName.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgress();
            ShareUtil.shareNativeImage(GuessWordEndActivity.this, fileName);
        }
    };

    @Override
    protected void initData() {
        super.initData();

        // Precondition: the intent carries a bundle extra "bundle" holding "sort" and "used_time"
        // strings; sort must parse as an integer for the later button actions.
        sort = getIntent().getBundleExtra("bundle").getString("sort");
        used_time = getIntent().getBundleExtra("bundle").getString("used_time");
        text_guan.setText("第" + sort + "关");
        // The stored value is cast to int, so the "max_level" preference must hold an Integer.
        max_sort = (int) SharedPreferencesUtils.getParam(this, "max_level", 0);
        UploadAnswerRequest uploadAnswerRequest = new UploadAnswerRequest();
        uploadAnswerRequest.sort = sort;
        uploadAnswerRequest.used_time = used_time;
        uploadAnswerRequest.answer = answer;
        // The presenter must already have been created by initPresenter; its reply arrives in
        // getAnswerParseCallBack or getAnswerParseError.
        uploadAnswerPresenterImp.getAnalysisBillModeData(uploadAnswerRequest);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_end);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Sets the window size to the full display size obtained from the default display.
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initPresenter() {
        uploadAnswerPresenterImp = new UploadAnswerPresenterImp(this);
    }

    @Override
    public void getAnswerParseCallBack(String answer_parse, String over_rate) {
        text_analysis.setText(answer_parse);
        this.over_rate = over_rate;
        // Sharing is enabled here because the share image needs the over-rate set on the line
        // above.
        text_share.setEnabled(true);
    }

    /**
     * Failure leaves the analysis text, the over-rate and the share button unchanged.
     */
    @Override
    public void getAnswerParseError() {

    }

    /**
     * Builds a game-share message that carries the current level in its invitation text. The
     * message is wrapped as chat content with the current user id, and both timestamps are set to
     * now. It is passed as a parcelable with fromType 1 to the forward screen.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent shareGameToFriendEvent) {

        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("看图填字", "",
                "我在第" + sort + "关卡，快来挑战我吧", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUserId();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }


}
