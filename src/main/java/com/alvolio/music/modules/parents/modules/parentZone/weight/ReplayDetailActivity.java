/*
 * Shows one answer from a parent-zone Q&A thread as a list header with its comments below, paged
 * from the server, and lets the user like the answer or a comment, comment on the answer, or reply
 * to a comment. initPresenter must run before initData, which uses its presenters and request
 * objects and creates the adapters, and initData must run before initView, which attaches those
 * adapters. Server results return through the view-interface callbacks, which rebuild the adapter
 * from replayDetailBeanList and move the last_id paging cursor. SEND_TYPE, commentBean and
 * mycontent carry the user's choice from the send button to those callbacks. The input area swaps
 * between a collapsed bar, the soft keyboard and an emotion panel, pinning the list height during
 * swaps and keeping the keyboard height in SharedPreferences.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.SendType;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.event.AddGoodEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PostReplayGoodClickEvent;
import com.alvolio.music.event.QAPostCommitEvent;
import com.alvolio.music.event.ReplayCommitEvent;
import com.alvolio.music.modules.im.adapter.FaceAdapter;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.ReplayDetailAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetQACommitPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQACommitPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQAGoodPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQAReplayCommitPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQACommitView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQACommitView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAGoodView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAReplayCommitView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMoreCommitResponse;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQACommitRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaCommitRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaGoodRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaReplayCommitRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaSupportCallBack;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StatusBarCompat;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayDetailActivity extends ParentBaseActivity implements IGetQACommitView, RecyclerArrayAdapter.OnLoadMoreListener, IPostQAGoodView, IPostQACommitView, IPostQAReplayCommitView {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Bind(R.id.ll_edit)
    LinearLayout ll_edit;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;

    String p_name;

    /**
     * Paging cursor: the id of the last loaded comment, sent as request.last_id on the next load;
     * 0 asks for the first page.
     */
    public int last_id = 0;

    ReplayDetailAdapter adapter;
    /**
     * Master copy of every loaded comment; the adapter is cleared and refilled from it after each
     * change, so adapter item n+1 matches index n here because the header takes position 0.
     */
    List<QADetailFromServeBean.AnswersBean.CommentsBean> replayDetailBeanList;
    public GetQACommitPersenter persenter;
    public GetQACommitRequest request;
    ImageView iv_head;
    TextView text_name, text_time, text_content;
    ImageView image_good;

    TextView text_good_num;

    /**
     * Overwritten from the server's answer on the first successful load; until then it stays 0.
     */
    public int qa_id = 0;
    int answer_id;
    int parentId;

    /**
     * Parent id of the answer's author, kept as a string; compared with the current user to hide
     * the collapsed input bar and used as the target when commenting on the answer.
     */
    String answer_P;


    public QADetailFromServeBean.AnswersBean answersBean;
    /**
     * Comment currently being replied to, set by subscribeReplayCommitEvent and read both when
     * sending and in the reply callback.
     */
    QADetailFromServeBean.AnswersBean.CommentsBean commentBean;

    /**
     * Decides what the send button posts: Send_Commit comments on the answer, Send_Replay_Commit
     * replies to commentBean; success callbacks and list scrolling reset it to Send_Commit.
     */
    private int SEND_TYPE = SendType.Send_Commit;

    PostQAReplayCommitPersenter postQaReplayCommitPersenter;
    PostQaReplayCommitRequest postQaReplayCommitRequest;


    PostQACommitPersenter postQACommitPersenter;
    PostQaCommitRequest postQaCommitRequest;

    PostQAGoodPersenter postQaGoodPersenter;
    PostQaGoodRequest postQaGoodRequest;

    @Bind(R.id.et_content)
    ChatEditText et_content;

    @Bind(R.id.rl_emotion)
    RelativeLayout mEmotionLayout;

    /**
     * Keys in the "soft_input_height" preferences file for the last measured keyboard height and
     * whether the keyboard has been shown.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";


    private InputMethodManager mInputManager;//软键盘管理类
    private SharedPreferences sp;
    /**
     * Becomes true each time showSoftInput runs and is never set false in this class; because it
     * is persisted and reloaded in initData, once true it stays true in later sessions too.
     */
    private boolean inputMethodIsShowed;


    @Bind(R.id.recyclerView_face)
    EasyRecyclerView recyclerView_face;

    @Bind(R.id.fl_face)
    FrameLayout fl_face;

    @Bind(R.id.ib_face)
    ImageView ib_face;

    @Bind(R.id.iv_delete)
    ImageView iv_delete;

    @Bind(R.id.ib_send)
    TextView ib_send;
    FaceAdapter faceAdapter;


    /**
     * Panel modes for showEmotionLayout: EMOTION shows the face grid, MORE hides it inside the
     * emotion layout.
     */
    public static final int EMOTION = 4000;
    public static final int MORE = 4001;

    /**
     * Header view inflated by the adapter header; kept so getQACommitCallBack can stretch it to
     * screen width.
     */
    public View view;

    /**
     * Position of this answer in the list that opened the screen, passed back in QAPostCommitEvent
     * and AddGoodEvent so that list can update its row.
     */
    private int commit_position;

    /**
     * True until the first successful response has filled the header; a failed response while
     * still true closes the screen.
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw without system-window insets so the status bar color set next
        // applies.
        mToolbar.setFitsSystemWindows(false);
        StatusBarCompat.setStatusBarColor(this, StatusBarCompat.COLOR_STATUS_BAR_COLOR);
    }

    @Override
    protected void initView() {
        super.initView();

        // Uses the adapter built in initData, so this depends on initData having run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        // Reaching the end of the list calls onLoadMore; the no-more view appears after
        // adapter.stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);


        // Seven faces per row in the emotion grid.
        recyclerView_face.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView_face.setItemAnimator(new DefaultItemAnimator());
        recyclerView_face.setAdapter(faceAdapter);
    }

    @Override
    protected void initEvent() {

        // Dragging the list cancels any reply in progress: it returns to commenting on the answer,
        // closes the panel without reopening the keyboard, hides the keyboard and collapses the
        // input row; returning false lets the list still scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        SEND_TYPE = SendType.Send_Commit;

                        hideEmotionLayout(false);
                        hideSoftInput();
                        showLLEditView();
                        ll_input.setVisibility(View.GONE);
                        et_content.setText("");
                        et_content.setHint("回复：" + answer_p_name);

                        break;
                }
                return false;
            }
        });

        // Tapping the collapsed bar opens the full input row for a comment on the answer and
        // raises the keyboard.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SEND_TYPE = SendType.Send_Commit;
                ll_edit.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                hideEmotionLayout(true);
                showSoftInput();
            }
        });


        // Empty text only shows a prompt; otherwise the text is saved in mycontent because the
        // success callback receives only the server JSON and needs the text to build the local
        // comment. Type 2 targets the answer and its author; type 3 targets commentBean and its
        // author. The progress dialog is hidden in the matching callback or error method.
        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    if (SEND_TYPE == SendType.Send_Commit) {
                        mycontent = content;
                        postQaCommitRequest.content = content;
                        postQaCommitRequest.parent_id = parentId;
                        postQaCommitRequest.qa_id = qa_id;
                        postQaCommitRequest.answer_id = answer_id;
                        postQaCommitRequest.to_id = StringUtils.parseInt(answersBean.getId());
                        postQaCommitRequest.to_parent_id = StringUtils.parseInt(answersBean.getParent_id());
                        postQaCommitRequest.type = 2;
                        postQACommitPersenter.postQACommit(postQaCommitRequest);

                    } else {
                        // A reply is only sent when a comment was chosen through
                        // subscribeReplayCommitEvent.
                        if (SEND_TYPE == SendType.Send_Replay_Commit) {
                            if (commentBean != null) {
                                mycontent = content;
                                postQaReplayCommitRequest.content = content;
                                postQaReplayCommitRequest.parent_id = parentId;
                                postQaReplayCommitRequest.qa_id = qa_id;
                                postQaReplayCommitRequest.answer_id = answer_id;
                                postQaReplayCommitRequest.to_id = StringUtils.parseInt(commentBean.getId());
                                postQaReplayCommitRequest.to_parent_id = StringUtils.parseInt(commentBean.getParent_id());
                                postQaReplayCommitRequest.type = 3;
                                postQaReplayCommitPersenter.postQaReplayCommit(postQaReplayCommitRequest);

                            }
                        }
                    }

                    showProgress("请稍等...");
                }


            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a synthetic delete key to the field, so the button removes content before
                // the cursor the same way the keyboard's delete key does.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                et_content.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            }
        });


        // When the panel is open and the user lifts a finger on the text field, the face icon is
        // restored and the panel is swapped for the keyboard. If the keyboard had been shown
        // before, the list height is pinned first and unpinned about 400 ms later (a 200 ms post
        // that then schedules another 200 ms), so the list does not jump while the keyboard takes
        // over the panel's space; returning false keeps normal text-field touch handling.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mEmotionLayout.isShown()) {
                        ib_face.setImageResource(R.drawable.selector_chat_face);
                        if (!inputMethodIsShowed)//输入法还沒彈出
                        {
                            hideEmotionLayout(true);//隐藏表情布局，显示输入法
                        } else {
                            lockContentHeight();//显示了表情，后又显示输入法时
                            hideEmotionLayout(true);
                            et_content.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    unlockContentHeightDelayed();
                                }
                            }, 200L);
                        }
                    }
                }

                return false;
            }
        });


        // Inserts the tapped face at the cursor as an image covering its text code, so the field
        // shows a picture while its text, which is what gets sent, holds the code.
        faceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int resId = faceAdapter.getItem(position).index;


                float textsize = et_content.getTextSize();

                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getWidth();
                    // Target size is text size plus 30 px on both sides; for a 42 px text size and
                    // a 100x100 image the scale is 72/100 = 0.72 on each axis, giving a 72x72
                    // bitmap.
                    int newHeight = (int) textsize + 30;
                    int newWidth = (int) textsize + 30;

                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthScale, heightScale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    ImageSpan imageSpan = new ImageSpan(
                            ReplayDetailActivity.this, bitmap);

                    // The code looked up under "[" + id + "]", e.g. "[face_3]", is both the stored
                    // text and the span range, so the image replaces exactly that text.
                    String face_text = BaseApplication.fileName2ZhMap.get("[" + faceAdapter.getItem(position).id + "]");
                    SpannableString spannableString = new SpannableString(face_text);
                    spannableString.setSpan(imageSpan, 0, face_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Editable editable = et_content.getEditableText();
                    int index = et_content.getSelectionStart();
                    // Inserting at the selection start puts the face at the cursor instead of the
                    // end.
                    editable.insert(index, spannableString);
                }
            }

        });

        // Toggles between the emotion panel and the keyboard. The face grid is filled only the
        // first time, when the adapter is empty.
        ib_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!fl_face.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_inputmethod);
                    if (faceAdapter.getCount() == 0) {
                        List<FaceBean> faceBeen = new ArrayList<FaceBean>();
                        // Builds face_1 to face_87 by looking up mipmap resources by name; an
                        // entry with id "-1" and resource -1 is then inserted at index 6, shifting
                        // later faces one slot.
                        for (int i = 0; i < 87; i++) {
                            String id = "face_" + (i + 1);
                            int resId = getResources().getIdentifier("face_" + (i + 1), "mipmap", getPackageName());
                            faceBeen.add(new FaceBean(resId, id));
                        }
                        faceBeen.add(6, new FaceBean(-1, "-1"));
                        faceAdapter.addAll(faceBeen);
                    }
                    // If the keyboard is up, the list height is pinned while the panel replaces it
                    // and unpinned 200 ms later, so the list does not grow and shrink again.
                    if (isSoftInputShown()) {
                        lockContentHeight();//显示了软件盘，锁定高度防止跳闪
                        showEmotionLayout(EMOTION);
                        unlockContentHeightDelayed();//延时解锁
                    } else {
                        showEmotionLayout(EMOTION);
                    }

                } else {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed)//输入法还沒彈出
                    {
                        hideEmotionLayout(true);//隐藏表情布局，显示输入法
                    } else {
                        lockContentHeight();//显示了表情，后又显示输入法时
                        hideEmotionLayout(true);
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();
                            }
                        }, 200L);
                    }
                }
            }
        });

    }

    /**
     * Does nothing when the panel is already hidden, so showSoftInput is only honoured when a
     * visible panel is being closed.
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * Focus is requested first and the keyboard call is posted, so it runs after the focus change
     * has been processed; the shown flag is also saved for later sessions.
     */
    private void showSoftInput() {
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(et_content, 0);
                inputMethodIsShowed = true;
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
            }
        });
    }

    /**
     * Fixes the list at its current pixel height with zero weight, so a change in the space below
     * does not resize it until unlockContentHeightDelayed restores the weight.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = recyclerView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * Restores weight 1 after 200 ms, giving the keyboard or panel time to settle before the list
     * may resize again.
     */
    private void unlockContentHeightDelayed() {
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    //读取软件盘的状态
    private boolean isSoftInputShown() {
        // Any measured height other than zero counts as shown.
        return getSupportSoftInputHeight() != 0;
    }

    // 获取软件盘的高度
    private int getSupportSoftInputHeight() {

        // Keyboard height is the root view height minus the bottom of the visible frame; e.g. 1920
        // − 1100 = 820 px with the keyboard up.
        Rect r = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = getWindow().getDecorView().getRootView().getHeight();

        int softInputHeight = screenHeight - r.bottom;

        // From API 20 on, the gap also holds the navigation bar, so its height is taken off; with
        // the keyboard hidden, 1920 − 1776 = 144 and 144 − 144 = 0.
        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        if (softInputHeight < 0) {
            Log.w("TAG", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }

        // Only positive heights are stored, so the saved value is the last real keyboard height
        // and showEmotionLayout can reuse it while the keyboard is hidden.
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {

        // Navigation bar height is the real screen height minus the usable height, e.g. 1920 −
        // 1776 = 144 px, or 0 when there is no bar; getRealMetrics needs API 17.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    //隐藏软键盘
    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }


    //显示表情框
    private void showEmotionLayout(int type) {

        // The panel takes the keyboard's place at the same height: the live height when the
        // keyboard is up, otherwise the stored height, otherwise 200 dp.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DisplayUtil.dp2px(this, 200.0f));
        }
        // The keyboard is hidden before the panel appears, so the two never show together.
        hideSoftInput();

        mEmotionLayout.getLayoutParams().height = softInputHeight;

        mEmotionLayout.setVisibility(View.VISIBLE);

        switch (type) {
            case EMOTION: {
                fl_face.setVisibility(View.VISIBLE);
                break;
            }
            case MORE: {
                fl_face.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Scrolls the list so the tapped comment ends up just above the input row. The offset is
     * −(input row top − y − 17 dp); e.g. with the row at 1200, y at 800 and 17 dp = 51 px, it
     * scrolls by −349.
     */
    Handler viewHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Scroll_List) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(ReplayDetailActivity.this, 17.0F)));

            }
        }
    };

    private int Scroll_List = 1;


    /**
     * Static map of parent profiles by id, filled from each page's parent_info and read by the
     * header and reply hints; onDestroy clears it and sets it to null, which the null checks
     * elsewhere guard against.
     */
    public static Map<String, QADetailFromServeBean.ParentInfoBean> parentInfoBeanMap;

    @Override
    protected void initData() {
        super.initData();

        // The current user's id, sent as parent_id in every post and compared with the answer's
        // author.
        parentId = AppContext.getUserId();
        p_name = mLoginInfo.name;


        faceAdapter = new FaceAdapter(this);

        mInputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        sp = getSharedPreferences("soft_input_height", Context.MODE_PRIVATE);
        //软件盘开始弹出前的的状态
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);

        commit_position = getIntent().getIntExtra("position", 0);
        answer_id = getIntent().getIntExtra("answer_id", 0);

        parentInfoBeanMap = new HashMap<>();
        replayDetailBeanList = new ArrayList<>();
        adapter = new ReplayDetailAdapter(this);

        // The header holds the answer itself; its views are saved into fields so setView can fill
        // them once data arrives, and its like button sends a type 1 like for the whole answer.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {

                // Inflated with no parent, so it may lack layout params; getQACommitCallBack
                // checks for that before setting the width.
                view = LayoutInflater.from(ReplayDetailActivity.this).inflate(R.layout.item_head_replay_detail, null);

                iv_head = (ImageView) view.findViewById(R.id.iv_head);
                text_name = (TextView) view.findViewById(R.id.text_name);
                text_time = (TextView) view.findViewById(R.id.text_time);
                text_content = (TextView) view.findViewById(R.id.text_content);

                text_good_num = (TextView) view.findViewById(R.id.text_good_num);

                image_good = (ImageView) view.findViewById(R.id.image_good);
                FrameLayout fl_good = (FrameLayout) view.findViewById(R.id.fl_good);
                fl_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postQaGoodRequest.qa_id = qa_id;
                        postQaGoodRequest.parent_id = parentId;
                        postQaGoodRequest.answer_id = answer_id;
                        postQaGoodRequest.type = 1;
                        postQaGoodPersenter.postQAGood(postQaGoodRequest);

                    }
                });
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });

        // The list is still empty here; comments are added when the first page comes back.
        adapter.addAll(replayDetailBeanList);

        // First page: cursor 0 and the answer id from the intent; request and persenter come from
        // initPresenter.
        request.last_id = 0;
        request.answer_id = answer_id;
        persenter.getMoreCommitDetail(request);


    }

    @Override
    protected void initContentView() {

        setContentView(R.layout.activity_replay_detail);
    }

    @Override
    public void initPresenter() {
        // Each presenter gets one request object that is reused and overwritten for every call of
        // that kind.
        persenter = new GetQACommitPersenter(this);
        request = new GetQACommitRequest();

        postQaReplayCommitPersenter = new PostQAReplayCommitPersenter(this);
        postQaReplayCommitRequest = new PostQaReplayCommitRequest();

        postQACommitPersenter = new PostQACommitPersenter(this);
        postQaCommitRequest = new PostQaCommitRequest();

        postQaGoodPersenter = new PostQAGoodPersenter(this);
        postQaGoodRequest = new PostQaGoodRequest();
    }


    @Override
    public void getQACommitCallBack(GetMoreCommitResponse response) {
        // Stretches the inflated header to the full screen width.
        if (view != null)
            if (view.getLayoutParams() != null)
                view.getLayoutParams().width = DisplayUtil.getWidthInPx(this);

        if (response != null) {
            if (response.code == 0) {

                // Parent profiles are stored before setView runs, because setView reads the answer
                // author's name and avatar from the map.
                if (response.data.getParent_info() != null)
                    if (response.data.getParent_info().size() > 0) {
                        for (QADetailFromServeBean.ParentInfoBean parentInfoBean : response.data.getParent_info()) {
                            if (parentInfoBeanMap != null)
                                parentInfoBeanMap.put(parentInfoBean.getId(), parentInfoBean);
                        }
                    }

                setView(response);

                // A non-empty page is added to the master list, the adapter is refilled and the
                // cursor moves to the id of the last comment. An empty page stops paging, which
                // shows the no-more view.
                if (response.data.getComments() != null && response.data.getComments().size() > 0) {
                    replayDetailBeanList.addAll(response.data.getComments());
                    adapter.clear();
                    adapter.addAll(replayDetailBeanList);
                    last_id = StringUtils.parseInt(replayDetailBeanList.get(replayDetailBeanList.size() - 1).getId());
                } else {
                    adapter.clear();
                    adapter.addAll(replayDetailBeanList);
                    adapter.stopMore();
                }

            } else {
                showToast(response.msg);
                // firstLoad is only cleared in setView on success, so an error on the first
                // request closes the screen while later errors only show a toast.
                if (firstLoad)
                    finish();
            }
        }
    }

    String mycontent;

    String answer_p_name = "";

    /**
     * Runs its body once, on the first successful response, and replaces the intent's answer_id
     * and the initial qa_id with the server's values.
     */
    private void setView(GetMoreCommitResponse response) {
        if (firstLoad) {
            firstLoad = false;
            if (response.data != null)
                if (response.data.answer != null) {
                    answersBean = response.data.answer;
                    answer_id = StringUtils.parseInt(answersBean.getId());
                    qa_id = StringUtils.parseInt(answersBean.getQues_id());
                    answer_P = answersBean.getParent_id();


                    showLLEditView();
                    if (answersBean.getSupported() == 1)
                        image_good.setBackgroundResource(R.mipmap.image_p_zone_support_red);
                    else image_good.setBackgroundResource(R.mipmap.image_p_zone_support);

                    if (answersBean != null) {
                        if (!StringUtils.isEmpty(answersBean.getCreate_time()))
                            text_time.setText(CommonUtils.parseDateTime(Long.valueOf(answersBean.getCreate_time()) * 1000L));
                        text_content.setText(answersBean.getContext());
                        text_good_num.setText(answersBean.getSup_num());
                        if (answersBean.getParent_id() != null)
                            if (parentInfoBeanMap != null)
                                if (parentInfoBeanMap.containsKey(answersBean.getParent_id())) {
                                    QADetailFromServeBean.ParentInfoBean p = parentInfoBeanMap.get(answersBean.getParent_id());
                                    if (p != null) {
                                        ImageLoaderUtils.displayPhotoByGlide(this, p.getHead_img(), p.getSex(), iv_head);
                                        text_name.setText(p.getName());
                                        answer_p_name = p.getName();
                                        // The answer author's name becomes the default reply hint,
                                        // restored after each successful send.
                                        et_content.setHint("回复："+answer_p_name);
                                    }

                                }

                    }


                }
        }
    }


    @Override
    public void getQACommitError() {
        // Stops the load-more spinner after a failed request.
        adapter.stopMore();
    }

    @Override
    public void onLoadMore() {
        request.last_id = last_id;
        // Uses answersBean, so it needs a first page to have loaded successfully.
        request.answer_id = StringUtils.parseInt(answersBean.getId());
        persenter.getMoreCommitDetail(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is static, so clearing it here stops it holding profiles after this screen is
        // gone.
        if (parentInfoBeanMap != null) {
            parentInfoBeanMap.clear();
            parentInfoBeanMap = null;
        }
    }


    @Subscribe
    public void subscribeReplayCommitEvent(ReplayCommitEvent event) {
        // The reply target is recorded even if the commenter is unknown; the input row only opens
        // when the commenter's profile is in parentInfoBeanMap.
        SEND_TYPE = SendType.Send_Replay_Commit;

        commentBean = event.commentsBean;
        if (commentBean.getParent_id() != null)
            if (parentInfoBeanMap != null)
                if (parentInfoBeanMap.containsKey(commentBean.getParent_id())) {
                    QADetailFromServeBean.ParentInfoBean parentInfoBean = parentInfoBeanMap.get(commentBean.getParent_id());
                    if (parentInfoBean != null)
                        et_content.setHint("回复：" + parentInfoBean.getName());
                    ll_edit.setVisibility(View.GONE);
                    ll_input.setVisibility(View.VISIBLE);
                    int y = event.y;
                    Message message = new Message();
                    message.what = Scroll_List;
                    message.obj = y;
                    // The scroll is delayed 300 ms so it runs after the keyboard has opened and
                    // the input row has moved to its final position.
                    viewHandle.sendMessageDelayed(message, 300);

                    hideEmotionLayout(true);
                    showSoftInput();

                }
    }

    @Override
    public void postQACommitCallBack(String data) {
        // The result arrives as raw JSON; code 0 means success and any other code shows the
        // server's msg.
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("评论成功");
                hideProgress();
                SEND_TYPE = SendType.Send_Commit;
                et_content.setText("");
                et_content.setHint("回复：" + answer_p_name);
                hideEmotionLayout(false);
                hideSoftInput();

                // The new comment is addressed to the answer's author with type 2, matching what
                // the send button posted.
                updateCommitView(data, mycontent, StringUtils.parseInt(answer_P), 2);

            } else {
                hideProgress();
                String msg = j.getString("msg");
                showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postQACommitError() {
        hideProgress();
        showToast("网络异常");
    }

    @Override
    public void postQAReplayCommitCallBack(String data) {
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("回复成功");
                hideProgress();
                SEND_TYPE = SendType.Send_Commit;
                et_content.setText("");
                et_content.setHint("回复：" + answer_p_name);
                hideEmotionLayout(false);
                hideSoftInput();

                // Addressed to the author of the comment being replied to, with type 3.
                updateCommitView(data, mycontent, StringUtils.parseInt(commentBean.getParent_id()), 3);
            } else {
                hideProgress();
                String msg = j.getString("msg");
                showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postQAReplayCommitError() {
        hideProgress();
        showToast("网络异常");
    }

    /**
     * Authors do not get the collapsed comment bar on their own answer.
     */
    private void showLLEditView() {
        if (StringUtils.parseInt(answer_P) == parentId) {
            ll_edit.setVisibility(View.GONE);
        } else {
            ll_edit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds a local comment from the text just sent, the server's new id and the current user,
     * and posts QAPostCommitEvent so the list that opened this screen can update. The creation
     * time is stored in seconds, like server times.
     */
    public void updateCommitView(String data, String content, int to_P, int type) {
        try {
            JSONObject j = new JSONObject(data);
            JSONObject dataJ = j.getJSONObject("data");
            int id = dataJ.getInt("id");
            int answer_num = dataJ.getInt("answer_num");
            QADetailFromServeBean.AnswersBean.CommentsBean commentBean = new QADetailFromServeBean.AnswersBean.CommentsBean();
            commentBean.setContext(content);
            commentBean.setParent_id(parentId + "");
            commentBean.setTo_parent_id(to_P + "");
            commentBean.setId(id + "");
            commentBean.setType(type + "");
            commentBean.setCreate_time(System.currentTimeMillis() / 1000 + "");

            // The comment is only appended when answer_num is no more than the number already
            // loaded; e.g. with 20 loaded, 20 appends it but 25 does not, leaving it to arrive
            // through paging.
            if (answer_num <= replayDetailBeanList.size()) {

                replayDetailBeanList.add(commentBean);
                adapter.clear();
                adapter.addAll(replayDetailBeanList);
                last_id = StringUtils.parseInt(replayDetailBeanList.get(replayDetailBeanList.size() - 1).getId());

            }


            sendEvent(new QAPostCommitEvent(commit_position, content, to_P, type));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void postQAGoodCallBack(PostQaSupportCallBack data) {
        hideProgress();

        // The type of the last like request decides which item to update: 1 is the answer in the
        // header, 3 is the comment at supportPosition.
        if (postQaGoodRequest.type == 1) {
            // The count is adjusted locally by one in the direction the server reports instead of
            // being fetched again; e.g. "12" becomes 13 when liked and 11 when unliked.
            if (data.getData().getSupported() == 1) {
                answersBean.setSupported(1);
                int num = StringUtils.parseInt(answersBean.getSup_num());
                text_good_num.setText(num + 1 + "");
                answersBean.setSup_num(num + 1 + "");
                image_good.setBackgroundResource(R.mipmap.image_p_zone_support_red);
            } else {
                answersBean.setSupported(0);
                int num = StringUtils.parseInt(answersBean.getSup_num());
                text_good_num.setText(num - 1 + "");
                answersBean.setSup_num(num - 1 + "");
                image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
            }

            // Tells the opening list the answer's new like state and its position so it can update
            // its row.
            BusProvider.getBusInstance().post(new AddGoodEvent(answersBean, commit_position, data.getData().getSupported()));

        } else if (postQaGoodRequest.type == 3) {

            replayDetailBeanList.get(supportPosition).setSupported(data.getData().getSupported());
            int likeNum = replayDetailBeanList.get(supportPosition).getLike_num();
            if (data.getData().getSupported() == 1)
                likeNum = likeNum + 1;
            else likeNum = likeNum - 1;
            replayDetailBeanList.get(supportPosition).setLike_num(likeNum);
            adapter.clear();
            adapter.addAll(replayDetailBeanList);
        }


    }

    @Override
    public void postQAGoodError() {
        hideProgress();
        showToast("网络异常");
    }


    @Subscribe
    public void subscribePostReplayGoodClickEvent(PostReplayGoodClickEvent event) {
        // Subtracts 1 because the header takes adapter position 0; a tap at position 3 refers to
        // list index 2.
        supportPosition = event.position - 1;
        postQaGoodRequest.qa_id = qa_id;
        postQaGoodRequest.parent_id = parentId;
        postQaGoodRequest.comment_id = StringUtils.parseInt(replayDetailBeanList.get(supportPosition).getId());
        postQaGoodRequest.type = 3;
        postQaGoodPersenter.postQAGood(postQaGoodRequest);
    }

    /**
     * Index in replayDetailBeanList of the comment whose like was last sent, read when the type 3
     * result returns.
     */
    int supportPosition;

}
