/*
 * Runs one level of a word-guessing game: it loads the level's options through a presenter, lays
 * out empty answer slots, lets the player fill them by tapping letter tiles, and checks the answer
 * once every slot is filled. The level number comes from the launching intent; initData asks
 * GuessWordLevelImp for the options, and getOptionCallback builds the tiles, the slots and either
 * a clue image or a background track. The lists answerList and selectAnswerOptions and the map
 * selectOptions are all indexed by slot, and the slot tap handler, selectWordListener and
 * judgeAnswer keep them aligned. A track plays after a 3 s countdown with asynchronous preparation
 * coordinated by isPrepared and startPending, and a system-dialog broadcast stops it.
 */
package com.alvolio.music.modules.pk.widget;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.interfaces.OnSelectWordListener;
import com.alvolio.music.modules.pk.adapter.RecyclerAdapter;
import com.alvolio.music.modules.pk.bean.AnswerBean;
import com.alvolio.music.modules.pk.bean.AnswerOptionBean;
import com.alvolio.music.modules.pk.bean.GuessWordBean;
import com.alvolio.music.modules.pk.presenter.GuessWordLevelImp;
import com.alvolio.music.modules.pk.presenter.UploadAnswerPresenterImp;
import com.alvolio.music.modules.pk.view.GuessWordView;
import com.alvolio.music.modules.pk.view.UploadAnswerView;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;
import com.alvolio.music.modules.pk.vo.GetOptionResponse;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for both presenters: GuessWordView receives the option results,
 * UploadAnswerView receives the upload response, and OnSelectWordListener receives tile taps from
 * RecyclerAdapter.
 */
public class GuessWordActivity extends StudentBaseActivity implements GuessWordView, OnSelectWordListener, UploadAnswerView {

    public LoadMusicAsy loadMusicAsy;
    private int max_sort;
    @Bind(R.id.image_wrong)
    ImageView image_wrong;
    UploadAnswerPresenterImp uploadAnswerPresenterImp;
    @Bind(R.id.rl_guess_word)
    RelativeLayout rl_guess_word;
    @Bind(R.id.fl_music)
    FrameLayout fl_music;
    @Bind(R.id.rl_music)
    RelativeLayout rl_music;
    @Bind(R.id.select_answer_LL)
    LinearLayout select_answer_LL;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.guess_image)
    SimpleDraweeView guess_image;
    @Bind(R.id.iv_rotate)
    ImageView iv_rotate;
    @Bind(R.id.ib_replay)
    ImageView ib_replay;
    @Bind(R.id.tb_time_remaining)
    TimeButton tb_time_remaining;
    @Bind(R.id.text_guan)
    TextView text_guan;
    @Bind(R.id.text_level_mark)
    TextView text_level_mark;

    private GuessWordLevelImp guessWordLevelImp;
    /**
     * Tiles shown in the grid. The adapter gets this same list instance, so getOptionCallback can
     * add to it and then notify the adapter.
     */
    private List<AnswerOptionBean> answerOptionBeens = new ArrayList<>();
    /**
     * Maps a slot index to the tile placed in that slot. Clearing a slot uses the entry to make
     * the tile's view visible again and then removes the entry.
     */
    private Map<Integer, AnswerOptionBean> selectOptions = new HashMap<>();
    /**
     * Slot TextViews in left-to-right order, at the same indices as answerList.
     */
    private List<TextView> selectAnswerOptions = new ArrayList<>();
    private List<String> answerList = new ArrayList<>();//答案
    /**
     * Correct answer text, compared in judgeAnswer with the slot texts joined in order.
     */
    private String optionAnswer;
    private RecyclerAdapter recyclerAdapter;
    private LayoutInflater inflater;

    private int sort;
    private String url;
    private GetOptionRequest request;
    protected ObjectAnimator operatingAnim;
    public MediaPlayer mediaPlayer;
    /**
     * True while playback is wanted. Completion and stopMusic clear it, and the replay button only
     * acts when it is false.
     */
    boolean isPlay = true;
    /**
     * Set only when stopMusic actually stopped a playing player. This makes replay reset and
     * prepare the player again instead of just starting it.
     */
    boolean isStop = false;
    /**
     * Once stopMusic or onDestroy sets this, the delayed countdown start posted by playMusic does
     * nothing.
     */
    boolean isFinish = false;
    /**
     * Marks a level that has a background track. Without one, stopMusic only sets isFinish.
     */
    boolean isMusic = false;
    /**
     * Taken in initData. The elapsed milliseconds since then are sent as used_time on both a right
     * and a wrong answer.
     */
    private long start_time;

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    HomeWatcherReceiver mHomeKeyReceiver = new HomeWatcherReceiver();
    Window window;
    Handler handler = new Handler();
    /**
     * Duration of the prepared track in ms. onPrepared sets it and startPending uses it as the
     * countdown length; it stays 0 until then.
     */
    int length = 0;
    /**
     * Set once onPrepared has run for the current source.
     */
    boolean isPrepared = false;
    /**
     * Set when playback should begin as soon as preparation finishes.
     */
    boolean startPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 隐藏状态栏和导航栏
    public void hideNavigationBar () {
        // The LAYOUT_* flags let content lay out under the bars, so hiding or showing the bars
        // does not resize the layout.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // IMMERSIVE_STICKY exists only from KitKat on; older versions fall back to dimming the
        // bars with LOW_PROFILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the text shown before and after the countdown value on the time button.
        tb_time_remaining.setTimebefore("剩余");
        tb_time_remaining.setTimeafter("s");
        // Seven tiles per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // The replay button only acts when isPlay is false, that is, after the track completed or
        // stopMusic ran.
        ib_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPlay) {
                    // A player stopped by stopMusic can't simply be started again, so it is reset
                    // and given its source again before playing.
                    if (isStop) {
                        isStop = false;
                        try {
                            mediaPlayer.reset();
                            // The cache file name is the text after the last separator; for
                            // example, a url ending in /a/b.mp3 gives b.mp3 under G.APP_MUSIC.
                            String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
                            String path = G.APP_MUSIC + fileName;
                            File musicFile = new File(path);
                            if (musicFile.exists()) {
                                mediaPlayer.setDataSource(path);
                            } else {
                                // The file is not cached yet, so a background download to the
                                // cache path starts while the player streams from the URL; a later
                                // play can then use the file.
                                HttpUtils utils = new HttpUtils();
                                utils.download(url, path, new RequestCallBack<File>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo) {
                                        MyLogUtil.d("onSuccess");
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        MyLogUtil.d("onFailure");
                                    }
                                });
                                mediaPlayer.setDataSource(url);
                            }

                            // Prepares asynchronously; onPrepared starts playback.
                            mediaPlayer.prepareAsync();
                            // Makes onPrepared start playback. It also stops the check below from
                            // starting a player that isn't prepared yet.
                            startPending = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The button is hidden and isPlay is set before onPrepared can run, because
                    // onPrepared only starts playback while isPlay is true.
                    ib_replay.setVisibility(View.GONE);
                    isPlay = true;
                    // After a natural completion startPending is false and the player is still
                    // prepared, so playback starts at once.
                    if (!startPending) {
                        startPlayback();
                    }
                }


            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // CLOSE_SYSTEM_DIALOGS is broadcast when home, recents, lock or assist closes system
        // dialogs; HomeWatcherReceiver reads the reason and stops the music.
        IntentFilter mHomeKeyFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(mHomeKeyReceiver, mHomeKeyFilter);

        Intent intent = getIntent();
        // Requires the launching intent to carry a "bundle" extra holding the int "sort", the
        // level number; without it getBundleExtra returns null.
        Bundle bundle = intent.getBundleExtra("bundle");
        sort = bundle.getInt("sort");

        start_time = System.currentTimeMillis();
        // One turn of the disc image, from 0 to 359 degrees. Its duration is set each time it
        // starts.
        operatingAnim = ObjectAnimator.ofFloat(iv_rotate, "rotation", 0.0F, 359.0F);
        mediaPlayer = new MediaPlayer();

        inflater = LayoutInflater.from(this);
        // The adapter gets the same list and map instances, so changes made in this activity are
        // visible to it.
        recyclerAdapter = new RecyclerAdapter(this, answerOptionBeens, selectOptions, 21);
        recyclerAdapter.setOnSelectWordListener(this);

        text_guan.setText("第" + sort + "关");
        // The progress indicator stays until getOptionCallback hides it.
        showProgress("正在加载...");
        request = new GetOptionRequest();
        request.sort = "" + sort;
        // The result arrives in getOptionCallback or getOptionError.
        guessWordLevelImp.getAnswerOptionList(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess);
        // Sizes the window to the full pixel size of the default display.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        params.width = size.x;
        params.height = size.y;
        getWindow().setAttributes(params);
    }

    @Override
    public void initPresenter() {
        // Each presenter takes this activity as its view. initData calls guessWordLevelImp, so
        // this must have run before it.
        guessWordLevelImp = new GuessWordLevelImp(this);
        uploadAnswerPresenterImp = new UploadAnswerPresenterImp(this);
    }

    @Override
    public void getOptionError() {

    }

    /**
     * Adds option_size empty slots of 50x50 dp to select_answer_LL, with 20 dp spacer views
     * between them. For example, 3 slots give slot, spacer, slot, spacer, slot. Each slot's
     * TextView is tagged with its index and stored in selectAnswerOptions, and answerList gets a
     * matching entry.
     */
    public void initOptionView(int option_size) {
        int leftMargin = DisplayUtil.dp2px(this, 20);
        int width = DisplayUtil.dp2px(this, 50);
        int higth = DisplayUtil.dp2px(this, 50);

        for (int i = 0; i < option_size; i++) {
            RelativeLayout optionRL = (RelativeLayout) inflater.inflate(R.layout.answer_option, null);
            optionRL.setBackgroundResource(R.mipmap.image_star_answer);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                    higth);
            // A spacer goes before every slot except the first, so there is no gap at either end.
            if (i > 0) {
                View view = new View(GuessWordActivity.this);
                view.setLayoutParams(new LinearLayout.LayoutParams(leftMargin,
                        higth));
                select_answer_LL.addView(view);

            }
            optionRL.setLayoutParams(layoutParams);

            final TextView option_text = (TextView) optionRL.findViewById(R.id.select_option);
            option_text.setTag(i);
            final int finalI = i;
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(width,
                    higth);
            option_text.setLayoutParams(textParams);

            selectAnswerOptions.add(option_text);
            // Seeds answerList with the slot's current text, one entry per slot, so that set(i)
            // works later.
            answerList.add(option_text.getText().toString());
            option_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a filled slot empties it, restores the empty background, clears its
                    // answerList entry and returns the tile it held to the grid by making that
                    // tile's view visible. Taps on an empty slot are ignored.
                    if (!StringUtils.isEmpty(option_text.getText().toString())) {
                        option_text.setText("");
                        option_text.setBackgroundResource(R.mipmap.image_star_answer);
                        answerList.set(finalI, "");
                        selectOptions.get(finalI).getOptionView().setVisibility(View.VISIBLE);

                        // The int is boxed to an Integer key here, because Map removes by key.
                        selectOptions.remove(finalI);
                    }


                }
            });

            select_answer_LL.addView(optionRL);
        }
    }

    @Override
    public void selectWordListener(AnswerOptionBean answerOptionBean) {
        int i = 0;
        // i follows the loop position, so answerList and selectOptions use the same index as the
        // slot view.
        for (TextView option_text : selectAnswerOptions) {
            String answer = answerList.get(i);
            if (StringUtils.isEmpty(answer)) {
                answerList.set(i, answerOptionBean.getAnswerOption());
                selectOptions.put(i, answerOptionBean);
                option_text.setText(answerOptionBean.getAnswerOption());
                option_text.setBackgroundResource(R.mipmap.image_star_answer_yellow);
                break;
            }
            i++;
        }
        judgeAnswer();
    }

    /**
     * Joins the slot texts in order and counts the non-empty slots. For example, slots holding "A"
     * and "B" give "AB" with a count of 2.
     */
    private void judgeAnswer() {
        StringBuilder answer = new StringBuilder();
        int i = 0;
        for (TextView option_text : selectAnswerOptions) {

            answer.append(option_text.getText().toString());
            if (!StringUtils.isEmpty(option_text.getText().toString())) {
                i++;
            }
        }
        // The answer is judged only when every slot holds text; a partly filled answer does
        // nothing.
        if (i == selectAnswerOptions.size()) {
            if (answer.toString().equals(optionAnswer)) {
                showProgress("请稍等...");
                // On a match, after 500 ms this opens GuessWordEndActivity with the level and the
                // elapsed ms as strings, then finishes this screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();

                        Bundle bundle = new Bundle();
                        bundle.putString("sort", "" + sort);
                        long end_time = System.currentTimeMillis();
                        long now_time = end_time - start_time;
                        bundle.putString("used_time", "" + now_time);
                        toActivity(GuessWordEndActivity.class, bundle);
                        finish();
                    }
                }, 500);


            } else {

                // On a wrong answer the slots are disabled, so they can't be cleared while the
                // wrong mark shows and before the reset below runs.
                for (TextView option_text : selectAnswerOptions) {
                    option_text.setEnabled(false);
                }

                UploadAnswerRequest request = new UploadAnswerRequest();
                request.sort = "" + sort;
                long end_time = System.currentTimeMillis();
                long now_time = end_time - start_time;
                request.used_time = "" + now_time;
                // Sends "0" as the answer, together with the level and elapsed time. The response
                // arrives in getAnswerParseCallBack or getAnswerParseError.
                request.answer = 0 + "";
                uploadAnswerPresenterImp.getAnalysisBillModeData(request);

                image_wrong.setVisibility(View.VISIBLE);
                showImageAnimation(image_wrong);
                // After 1 s every slot is re-enabled and emptied, the tile each slot held returns
                // to the grid, and the wrong mark is hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int m = 0;
                        for (TextView option_text : selectAnswerOptions) {
                            option_text.setEnabled(true);
                            option_text.setText("");
                            option_text.setBackgroundResource(R.mipmap.image_star_answer);
                            answerList.set(m, "");

                            selectOptions.get(m).getOptionView().setVisibility(View.VISIBLE);

                            selectOptions.remove(m);
                            m++;
                        }
                        image_wrong.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }
    }

    private void showImageAnimation(View v) {
        // Grows the view from zero to full size around its centre over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        v.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public void getOptionCallback(GetOptionResponse response) {
        hideProgress();
        GuessWordBean guessWordBean = response.data;
        if (guessWordBean != null) {
            text_level_mark.setText(guessWordBean.getLevel_mark());
            List<String> option = guessWordBean.getRandom_char();
            if (option != null) {
                int i = 0;
                for (String op : option) {
                    // Empty options are skipped and the index counts only the options kept; for
                    // example, ["A", "", "B"] gives indices 0 and 1.
                    if (!StringUtils.isEmpty(op)) {
                        AnswerOptionBean answerOptionBean = new AnswerOptionBean();
                        answerOptionBean.setAnswerOption(op);
                        answerOptionBean.setIndex(i);
                        answerOptionBeens.add(answerOptionBean);
                        i++;
                    }
                }
                String answer = guessWordBean.getAnswer();
                AnswerBean answerBean = JsonUtils.deserializeWithNull(answer, AnswerBean.class);
                // The first entry of getCorrect is an index into getOptions. That option's text is
                // the answer, and its length is the slot count; for example, a text of length 4
                // gives 4 slots.
                int correct = answerBean.getCorrect().get(0);

                optionAnswer = answerBean.getOptions().get(correct).getText();
                int option_size = answerBean.getOptions().get(correct).getText().length();
                // The adapter is told the slot count before the slots are built and before it is
                // notified of the new tiles.
                recyclerAdapter.setOptionSize(option_size);
                initOptionView(option_size);
                recyclerAdapter.notifyDataSetChanged();
                // A non-empty background file marks a music level. Its url is kept for replay, and
                // storage permission is requested before playing. Otherwise the content is turned
                // into an image URL and shown as the clue.
                if (!StringUtils.isEmpty(answerBean.getBackground_file())) {
                    String bg_File = answerBean.getBackground_file();
                    if (!StringUtils.isEmpty(bg_File)) {
                        rl_music.setVisibility(View.VISIBLE);
                        isMusic = true;
                        url = bg_File;
                        getPremession(bg_File);
                    }
                } else {
                    String content = guessWordBean.getContent();

                    String imagePath = CommonUtils.getImageUrl(content);
                    guess_image.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(imagePath)) {
                        ImageLoaderUtils.display(GuessWordActivity.this, guess_image, imagePath);
                    }
                }

            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the results to PermissionsManager, which then calls onGranted or onDenied on
        // the action passed in getPremession.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Asks for storage read and write because the track is cached under G.APP_MUSIC. Both
     * callbacks do nothing while isPaused is set.
     */
    public void getPremession(final String url) {
        final String[] permission = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPaused) {
                    playMusic(url);
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(GuessWordActivity.this, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Plays a 3 s countdown with the disc spinning, then starts the track unless the screen was
     * left. Meanwhile the source is prepared asynchronously. If that preparation has not finished
     * after 3 s, the start waits for it.
     */
    public void playMusic(final String url) {
        // The time button counts down 3000 ms while the disc makes one 3 s turn before the track
        // starts.
        tb_time_remaining.setLength(3000).initText();
        tb_time_remaining.initTimer();
        operatingAnim.setDuration(3000).start();
        // After 3 s this starts playback if the player is prepared, or otherwise leaves
        // startPending for onPrepared. It is skipped entirely once isFinish is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinish) {
                    if (isPrepared) {
                        startPlayback();
                    } else {
                        startPending = true;
                    }
                }

            }
        }, 3000);


        // initData creates the player; this only covers a null player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // Same cache lookup as replay: a local copy is used if present, otherwise a download
            // runs while the player streams the URL.
            String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
            String path = G.APP_MUSIC + fileName;
            File musicFile = new File(path);
            if (musicFile.exists()) {
                mediaPlayer.setDataSource(path);
            } else {

                HttpUtils utils = new HttpUtils();
                utils.download(url, path, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        MyLogUtil.d("onSuccess");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        MyLogUtil.d("onFailure");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }
                });
                mediaPlayer.setDataSource(url);
            }
            // Any exception from setDataSource or prepareAsync is printed, and the listeners below
            // are still attached.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners can be attached after prepareAsync because MediaPlayer posts its callbacks to
        // the looper of the thread that created it, and that looper only handles them after
        // playMusic returns.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                length = mediaPlayer.getDuration();
                isPrepared = true;
                // Starts only if the countdown has already ended (startPending) and playback is
                // still wanted. After stopMusic, isPlay is false, so preparation finishes
                // silently.
                if (startPending) {
                    startPending = false;
                    if (isPlay) {
                        startPlayback();
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ends a play: the replay button appears, static text replaces the countdown, and
                // the disc stops.
                isPlay = false;
                ib_replay.setVisibility(View.VISIBLE);
                tb_time_remaining.setStaticText("音乐结束");
                tb_time_remaining.clearTimer();
                operatingAnim.cancel();
            }
        });
        //发生错误的监听
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer call the completion listener, so an error
                // shows the replay button like a finished track.
                return false;
            }
        });
    }

    /**
     * The countdown runs for the track's length in ms, and the disc turns once over the same
     * duration. Call this only after onPrepared, because getDuration and start need a prepared
     * player.
     */
    private void startPlayback() {
        tb_time_remaining.setLength(length).initText();
        tb_time_remaining.initTimer();
        operatingAnim.setDuration(mediaPlayer.getDuration()).start();
        mediaPlayer.start();
    }

    private void stopMusic() {
        // Set first, so a pending countdown start is cancelled even on levels without music.
        isFinish = true;
        if (isMusic) {
            isPlay = false;
            try {
                // Only a player that is actually playing is stopped and marked with isStop, so
                // replay prepares it again. Exceptions from a player in an unusable state are
                // swallowed.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    isStop = true;
                }
                ib_replay.setVisibility(View.VISIBLE);
                tb_time_remaining.setStaticText("音乐结束");
                tb_time_remaining.clearTimer();
                operatingAnim.cancel();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Maps the reason extra of CLOSE_SYSTEM_DIALOGS to stopMusic for home, recents, lock and
     * assist; any other reason is only logged.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Log.i(LOG_TAG, "homekey");
                    stopMusic();

                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                    stopMusic();

                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(LOG_TAG, "lock");

                    stopMusic();

                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Log.i(LOG_TAG, "assist");

                    stopMusic();

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and sets isFinish, so a delayed start still queued from playMusic
        // does nothing. Unregistering pairs with registerReceiver in initData.
        super.onDestroy();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
            }
        }
        isFinish = true;
        unregisterReceiver(mHomeKeyReceiver);
    }

    class LoadMusicAsy extends AsyncTask<String, String, String> {
        String url;

        public LoadMusicAsy(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    @Override
    public void getAnswerParseCallBack(String answer_parse, String over_rate) {
    }

    @Override
    public void getAnswerParseError() {

    }
}
