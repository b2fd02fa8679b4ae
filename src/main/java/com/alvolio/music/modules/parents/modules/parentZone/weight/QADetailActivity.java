/*
 * Shows one question thread: a header with the question, its author and its like and answer
 * counts, then the best answers, then ordinary answers, with an input bar at the bottom for
 * posting. initPresenter must run before initData, which builds the adapters, seeds the static
 * parentInfoBeanMap author map and fires the detail request. getQADetailCallBack fills the header
 * and the shared answersBeanList through setView, and onLoadMore pages further answers using
 * last_id and the joined best-answer ids. Event-bus subscriptions set SEND_TYPE and the target
 * answer or comment, so the send button posts an answer, a comment on an answer, or a reply to a
 * comment. Each success callback edits answersBeanList locally and rebuilds the adapter from it.
 * The input bar swaps between the soft keyboard and an emoji panel sized to the last measured
 * keyboard height, which is kept in SharedPreferences.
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
import com.alvolio.music.event.CommitSpecificPersonEvent;
import com.alvolio.music.event.ParentCommentEvent;
import com.alvolio.music.event.ParentGoodEvent;
import com.alvolio.music.event.QAPostAnswerEvent;
import com.alvolio.music.event.QAPostCommitEvent;
import com.alvolio.music.event.QAPostTopicLikeEvent;
import com.alvolio.music.modules.im.adapter.FaceAdapter;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.parents.modules.parentZone.adapter.QuestionDetailAdapter;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetQADetailPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetQaAnswerPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQACommitPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQAGoodPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQAReplayCommitPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQaAnswerPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQAAnswerView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQADetailView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQACommitView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAGoodView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAReplayCommitView;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQaAnswerView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailResponse;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaAnswerRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaAnswerRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaCommitRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaGoodRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaReplayCommitRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaSupportCallBack;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StatusBarCompat;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements one callback interface per presenter it owns, plus the adapter's load-more listener.
 * Every presenter is built with this activity as its view.
 */
public class QADetailActivity extends ParentBaseActivity implements IGetQADetailView, IPostQaAnswerView, IGetQAAnswerView,
        RecyclerArrayAdapter.OnLoadMoreListener, IPostQACommitView, IPostQAGoodView, IPostQAReplayCommitView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Created in initData. Its rows are always rebuilt by clear followed by addAll of
     * answersBeanList, so the list is the source of truth and the adapter is a copy.
     */
    QuestionDetailAdapter adapter;
    /**
     * Parsed from the launch bundle's string extra and sent with every request. It stays 0 when
     * that string is empty.
     */
    int qa_id;
    /**
     * Id of the answer that the next comment or reply targets. The comment and reply subscriptions
     * set it.
     */
    int answer_id;
    /**
     * One-based position of the answer the pending comment or reply targets; its index in
     * answersBeanList is position - 1. The send button and both success callbacks read it again,
     * so a newer event before a response arrives changes the target.
     */
    int position;
    // One-based adapter position of the answer whose like request is pending.
    int goodPosition;
    //家长ID与家长信息的映射
    public static Map<String, QADetailFromServeBean.ParentInfoBean> parentInfoBeanMap;
    //列表头部view
    View view;
    //没有更多的view
    View no_more;
    //页面上点赞的view
    LinearLayout ll_ques_good;
    /**
     * Like icon in the header. It gets the red background when the question's supported flag is 1.
     */
    ImageView iv_support;
    //话题的评论数
    TextView tv_commit_num;
    //话题的点赞数
    TextView tv_support_num;
    //头像
    ImageView iv_head;
    //姓名
    TextView text_name;
    //提问时间
    TextView text_time;
    //问题内容
    TextView text_question;
    //回复集合
    List<QADetailFromServeBean.AnswersBean> answersBeanList;
    @Bind(R.id.ll_edit)
    LinearLayout ll_edit;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;
    @Bind(R.id.rl_emotion)
    RelativeLayout mEmotionLayout;
    /**
     * Built in initPresenter together with request; initData reads both, so initPresenter has to
     * run first.
     */
    GetQADetailPersenter persenter;
    GetQADetailRequest request;
    /**
     * The last detail payload. The question-like branch of postQAGoodCallBack reads and updates
     * its like count. setView installs the header like listener only after this is set.
     */
    QADetailFromServeBean qaDetailFromServeBean;
    /**
     * This presenter and the three below, with their request objects, are created in initData
     * after the detail request is sent.
     */
    PostQaAnswerPersenter postQaAnswerPersenter;
    PostQaAnswerRequest postQaAnswerRequest;
    PostQAGoodPersenter postQaGoodPersenter;
    PostQaGoodRequest postQaGoodRequest;
    GetQaAnswerPersenter getQaAnswerPersenter;
    GetQaAnswerRequest getQaAnswerRequest;
    PostQACommitPersenter postQACommitPersenter;
    PostQaCommitRequest postQaCommitRequest;
    //添加回复
    PostQAReplayCommitPersenter postQaReplayCommitPersenter;
    /**
     * Created in initPresenter, not initData.
     */
    PostQaReplayCommitRequest postQaReplayCommitRequest;


    //点击回复之后
    QADetailFromServeBean.AnswersBean.CommentsBean commentBean;

    //最佳回复ID
    String bid;
    //最后回复ID
    int last_id;
    /**
     * Text of the last comment or reply sent. The success callbacks clear the input before adding
     * the comment locally, so they rely on this copy.
     */
    String mycontent;
    //自定义的表情框
    @Bind(R.id.recyclerView_face)
    EasyRecyclerView recyclerView_face;
    @Bind(R.id.et_content)
    ChatEditText et_content;
    //表情点击框
    @Bind(R.id.fl_face)
    FrameLayout fl_face;
    @Bind(R.id.ib_face)
    ImageView ib_face;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    //发送按钮
    @Bind(R.id.ib_send)
    TextView ib_send;

    /**
     * Emoji grid adapter, created in initData. It is filled on the first press of the face button.
     */
    FaceAdapter faceAdapter;

    /**
     * From the launch bundle, default false. When true, setView scrolls the list down by the
     * header's height once answers load.
     */
    boolean commit = false;
    private InputMethodManager inputMethodManager;
    /**
     * Preferences holding the last positive keyboard height and the keyboard-shown flag. The file
     * name reuses the height key string.
     */
    private SharedPreferences sp;
    /**
     * Restored from preferences in initData and set true by showSoftInput. The emoji-closing paths
     * read it to decide whether to lock the list height before bringing the keyboard back.
     */
    private boolean inputMethodIsShowed;

    /**
     * Name of the question's author, used in the header and in the default answer hint. It stays
     * empty if setView finds no entry for the author in the map.
     */
    String topic_name = "";
    int parentId;
    String p_name;
    int qa_parent_id;
    String parentName;
    /**
     * Chooses what the send button posts. It goes back to Send_Answer after a comment or reply
     * succeeds, when the collapsed bar is tapped, and when the list is dragged.
     */
    private int SEND_TYPE = SendType.Send_Answer;
    /**
     * Message codes for viewHandle. The two scroll paths differ only in their dp margin.
     */
    private int Scroll_List = 1;
    private int Scroll_List_By_Commit = 2;
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";
    /**
     * Runs the delayed scroll the comment and reply subscriptions schedule. It moves the list so
     * that the tapped screen y from the event lands a small margin above the top of the input bar.
     */
    Handler viewHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Scroll_List) {
                // The subscriptions put a boxed int into obj, which this cast unboxes.
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                // Example: if the bar top is at 1500, y is 1200 and 17dp is 51 px, the call
                // scrolls by -(1500 - 1200 - 51) = -249. The content moves down 249 px and the
                // tapped point ends at 1449, which is 51 px above the bar.
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(QADetailActivity.this, 17)));
            } else if (msg.what == Scroll_List_By_Commit) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                // Same computation with a 25dp margin, used when commenting on an answer.
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(QADetailActivity.this, 25)));
            }
        }
    };


    /**
     * Types for showEmotionLayout. EMOTION shows the face grid; MORE keeps the panel open but
     * hides the grid.
     */
    public static final int EMOTION = 4000;
    public static final int MORE = 4001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
        StatusBarCompat.setStatusBarColor(this, StatusBarCompat.COLOR_STATUS_BAR_COLOR);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter must already exist, so initData has to run before initView.
        recyclerView.setAdapterWithProgress(adapter);
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Keeps the no-more footer view so that setView and onLoadMore can hide it when paging
        // does not apply.
        no_more = adapter.setNoMore(R.layout.view_nomore);

        // Faces are laid out seven per row.
        recyclerView_face.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView_face.setItemAnimator(new DefaultItemAnimator());
        recyclerView_face.setAdapter(faceAdapter);

        // When offline, the list shows its empty state and a toast asks the user to check the
        // network.
        if (!NetUtils.isNetworkConnected(this)) {
            recyclerView.showEmpty();
            showToast("请检查网络");
        }

    }

    private void hideEmotionLayout(boolean showSoftInput) {
        // Does nothing if the panel is not shown. In that case the keyboard is not opened here
        // either.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * Focuses the field at once, but shows the keyboard in a posted runnable that runs after
     * pending view work. The shown flag is also written to preferences, so it is restored on the
     * next launch.
     */
    private void showSoftInput() {
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(et_content, 0);
                inputMethodIsShowed = true;
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
            }
        });
    }

    /**
     * Pins the list at its current pixel height with zero weight, so it does not resize while the
     * keyboard and the panel swap places. unlockContentHeightDelayed gives the weight back.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = recyclerView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        // Waits 200 ms, so the keyboard or panel can settle, before restoring weight 1.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    //判断软键盘有没有显示
    private boolean isSoftInputShown() {
        // Any non-zero result counts as shown, including a negative one.
        return getSupportSoftInputHeight() != 0;
    }

    private int getSupportSoftInputHeight() {
        // Keyboard height is the root view's height minus the bottom of the visible frame.
        // Example: root 1920 and visible bottom 1104 give 816; on API 20 and up with a 96 px
        // navigation bar, 720 is returned and stored.
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软键盘的高度
        int softInputHeight = screenHeight - r.bottom;

        //减去底部虚拟按键栏的高度
        if (Build.VERSION.SDK_INT >= 20) {
            // On API 20 and up the navigation bar also lowers r.bottom, so its height is taken off
            // to leave only the keyboard.
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        if (softInputHeight < 0) {
            Log.w("TAG", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Only positive heights are saved, so the last real keyboard height survives while the
        // keyboard is closed.
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * 底部虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Measures the on-screen button bar as the real display height minus the height usable by
        // the app. getRealMetrics needs API 17, which the TargetApi marks; the only caller checks
        // for API 20 or higher.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Example: real 2016 and usable 1920 give 96. Equal heights, as on devices without an
        // on-screen bar, give 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    //隐藏软键盘
    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    //显示 是 表情
    private void showEmotionLayout(int type) {
        //拿到键盘的高度，隐藏键盘
        int softInputHeight = getSupportSoftInputHeight();
        // With the keyboard closed the measured height is 0, so the stored height is used instead,
        // or 200dp if no height was ever stored.
        if (softInputHeight == 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DisplayUtil.dp2px(this, 200));
        }
        // The keyboard is hidden and the panel takes its height, so the panel fills the keyboard's
        // space and the content above keeps its size.
        hideSoftInput();
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);

        switch (type) {
            case EMOTION:
                fl_face.setVisibility(View.VISIBLE);
                break;
            case MORE:
                fl_face.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        // Tapping the collapsed bar starts a new answer: it resets SEND_TYPE and swaps the
        // collapsed bar for the input row.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SEND_TYPE = SendType.Send_Answer;
                ll_edit.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                hideEmotionLayout(true);
                showSoftInput();
            }
        });
        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows a toast; nothing is sent.
                String content = et_content.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    //回答问题
                    if (SEND_TYPE == SendType.Send_Answer) {
                        // Answer mode needs only the text, the question and the current user.
                        postQaAnswerRequest.content = content;
                        postQaAnswerRequest.qa_id = qa_id;
                        postQaAnswerRequest.parent_id = parentId;
                        postQaAnswerPersenter.postQaAnswer(postQaAnswerRequest);
                    }
                    //评论话题 和回答
                    else if (SEND_TYPE == SendType.Send_Commit) {
                        mycontent = content;
                        postQaCommitRequest.content = content;
                        postQaCommitRequest.parent_id = parentId;
                        postQaCommitRequest.qa_id = qa_id;
                        postQaCommitRequest.answer_id = answer_id;
                        // to_id and to_parent_id come from the answer at index position - 1, which
                        // subscribeCommentQA chose. The same type 2 is stored on the local comment
                        // on success.
                        postQaCommitRequest.to_id = StringUtils.parseInt(answersBeanList.get(position - 1).getId());
                        postQaCommitRequest.to_parent_id = StringUtils.parseInt(answersBeanList.get(position - 1).getParent_id());
                        postQaCommitRequest.type = 2;
                        postQACommitPersenter.postQACommit(postQaCommitRequest);
                    }
                    // 回复Parent
                    else if (SEND_TYPE == SendType.Send_Replay_Commit) {
                        mycontent = content;
                        postQaReplayCommitRequest.content = content;
                        postQaReplayCommitRequest.parent_id = parentId;
                        postQaReplayCommitRequest.qa_id = qa_id;
                        postQaReplayCommitRequest.answer_id = answer_id;
                        // Targets the comment that subscribeReplayCommit captured. Type 3 matches
                        // the local comment added on success.
                        postQaReplayCommitRequest.to_id = StringUtils.parseInt(commentBean.getId());
                        postQaReplayCommitRequest.to_parent_id = StringUtils.parseInt(commentBean.getParent_id());
                        postQaReplayCommitRequest.type = 3;
                        postQaReplayCommitPersenter.postQaReplayCommit(postQaReplayCommitRequest);
                    }
                    // Progress is shown for whichever request was sent, and the matching callback
                    // hides it.
                    showProgress("请稍等...");
                }

            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simulates a press of the delete key on the field, so it erases the way the
                // keyboard's delete key does.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                et_content.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            }
        });
        // On finger up while the emoji panel is open, it switches back to the keyboard. It returns
        // false so the field still handles the touch and moves the cursor.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);
                    } else {
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                        //软件盘显示后，释放内容高度
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();
                            }
                        }, 200L);
                    }
                }
                return false;
            }
        });
        //点击表情
        faceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int resId = faceAdapter.getItem(position).index;
                float textsize = et_content.getTextSize();
                //下面的代码是改变图片的尺寸
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                // If the resource does not decode to a bitmap, the click inserts nothing.
                if (bitmap == null) {
                    return;
                }
                int rawHeigh = bitmap.getHeight();
                int rawWidth = bitmap.getWidth();
                int newHeight = (int) textsize + 30;
                int newWidth = (int) textsize + 30;
                float heightScale = ((float) newHeight) / rawHeigh;
                float widthScale = ((float) newWidth) / rawWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(widthScale, heightScale);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                ImageSpan imageSpan = new ImageSpan(QADetailActivity.this, newBitmap);
                // The span covers the text mapped from "[id]", so the field's text holds that code
                // while the image is drawn over it.
                String face_text = BaseApplication.fileName2ZhMap.get("[" + faceAdapter.getItem(position).id + "]");
                SpannableString spannableString = new SpannableString(face_text);
                spannableString.setSpan(imageSpan, 0, face_text.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                Editable editable = et_content.getEditableText();
                // Inserting at the selection start puts the face at the cursor, or in front of any
                // selected text.
                int index = et_content.getSelectionStart();
                editable.insert(index, spannableString);


            }
        });


        //点击上下布局等
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        SEND_TYPE = SendType.Send_Answer;
                        hideEmotionLayout(false);
                        hideSoftInput();
                        showLLEditView();
                        ll_input.setVisibility(View.GONE);
                        et_content.setText("");
                        et_content.setHint("评价：" + topic_name);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        //点击表情按钮
        ib_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on whether the face grid is visible: if hidden, open the panel; if
                // shown, return to the keyboard.
                if (!fl_face.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_inputmethod);
                    // The grid is filled only once: face_1 to face_87 are looked up as mipmap
                    // resources by name, and a placeholder with id -1 is added, giving 88 items.
                    if (faceAdapter.getCount() == 0) {
                        List<FaceBean> faceBeen = new ArrayList<>();
                        for (int i = 0; i < 87; i++) {
                            String id = "face_" + (i + 1);
                            int resId = getResources().getIdentifier("face_" + (i + 1), "mipmap", getPackageName());
                            faceBeen.add(new FaceBean(resId, id));
                        }
                        // Inserting at index 6 shifts face_7 onward one slot, so the seventh cell,
                        // the last of the first row of seven, holds the placeholder.
                        faceBeen.add(6, new FaceBean(-1, "-1"));
                        faceAdapter.addAll(faceBeen);
                    }
                    // With the keyboard up, the list height is locked so the panel can replace the
                    // keyboard without the list jumping. It is released 200 ms later.
                    if (isSoftInputShown()) {
                        lockContentHeight();
                        showEmotionLayout(EMOTION);
                        unlockContentHeightDelayed();//软件盘隐藏后，释放内容高度
                    } else {
                        showEmotionLayout(EMOTION);//两者都没显示，直接显示表情布局
                    }
                } else {
                    // Closing path, the same as the field's touch handler: the list is locked only
                    // when the keyboard flag is set.
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);
                    } else {
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                        //软件盘显示后，释放内容高度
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


    @Override
    protected void initData() {
        super.initData();
        parentId = AppContext.getUserId();
        p_name = mLoginInfo.name;
        faceAdapter = new FaceAdapter(QADetailActivity.this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, MODE_PRIVATE);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);

        // The launch intent must carry a "bundle" extra. qa_id arrives as a string; position and
        // commit arrive as typed values, and commit defaults to false.
        String qa_id_bundle = getIntent().getBundleExtra("bundle").getString("qa_id");
        topic_position = getIntent().getBundleExtra("bundle").getInt("position");
        commit = getIntent().getBundleExtra("bundle").getBoolean("commit", false);
        if (!StringUtils.isEmpty(qa_id_bundle))
            qa_id = StringUtils.parseInt(qa_id_bundle);
        //初始化话题管理者
        parentInfoBeanMap = new HashMap<>();
        //把自己加入IDMAP中
        QADetailFromServeBean.ParentInfoBean myinfo = new QADetailFromServeBean.ParentInfoBean();
        // Seeds the map with the current user's own profile, so the user's id already has an entry
        // before any response arrives.
        myinfo.setId(parentId + "");
        myinfo.setName(p_name);
        myinfo.setHead_img(mLoginInfo.head_img);
        myinfo.setSex(mLoginInfo.sex);
        parentInfoBeanMap.put(parentId + "", myinfo);
        answersBeanList = new ArrayList<>();
        //初始化回复的适配器
        adapter = new QuestionDetailAdapter(this);
        // The header fields are set only when the adapter creates this view. setView writes to
        // them, so it must run after the header exists.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated without a parent, so the view has no layout params until it is
                // attached; setView checks for that before setting the width.
                view = LayoutInflater.from(QADetailActivity.this).inflate(R.layout.head_layout_qalist, null);
                iv_support = (ImageView) view.findViewById(R.id.iv_support);
                ll_ques_good = (LinearLayout) view.findViewById(R.id.ll_ques_good);
                iv_head = (ImageView) view.findViewById(R.id.iv_head);
                tv_support_num = (TextView) view.findViewById(R.id.tv_support_num);
                tv_commit_num = (TextView) view.findViewById(R.id.tv_commit_num);
                text_name = (TextView) view.findViewById(R.id.text_name);
                text_time = (TextView) view.findViewById(R.id.text_time);
                text_question = (TextView) view.findViewById(R.id.text_question);
                return view;
            }

            @Override
            public void onBindView(View view) {
            }
        });
        // answersBeanList is still empty here, so this adds no rows.
        adapter.addAll(answersBeanList);
        request.qa_id = qa_id;
        // The result arrives in getQADetailCallBack.
        persenter.getQADetail(request);
        postQaAnswerPersenter = new PostQaAnswerPersenter(this);
        postQaAnswerRequest = new PostQaAnswerRequest();
        getQaAnswerPersenter = new GetQaAnswerPersenter(this);
        getQaAnswerRequest = new GetQaAnswerRequest();
        postQACommitPersenter = new PostQACommitPersenter(this);
        postQaCommitRequest = new PostQaCommitRequest();
        postQaGoodPersenter = new PostQAGoodPersenter(this);
        postQaGoodRequest = new PostQaGoodRequest();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_qadetail);
    }

    @Override
    public void initPresenter() {
        persenter = new GetQADetailPersenter(this);
        request = new GetQADetailRequest();
        postQaReplayCommitPersenter = new PostQAReplayCommitPersenter(this);
        postQaReplayCommitRequest = new PostQaReplayCommitRequest();
    }

    @Override
    public void getQADetailCallBack(GetQADetailResponse response) {
        // A null response is ignored. A non-zero code shows the server message and closes the
        // screen.
        if (response != null) {
            if (response.code == 0) {
                qaDetailFromServeBean = response.data;
                setView(qaDetailFromServeBean);
            } else {
                showToast(response.msg);
                finish();
            }
        }
    }

    int topic_position;

    public void setView(QADetailFromServeBean qaDetailFromServeBean) {
        if (view != null && view.getLayoutParams() != null) {
            // Stretches the header to the full screen width once it has layout params.
            view.getLayoutParams().width = DisplayUtil.getWidthInPx(this);
        }
        if (qaDetailFromServeBean != null) {
            //初始化IDMAP对象
            if (parentInfoBeanMap == null) {
                parentInfoBeanMap = new HashMap<>();
            }

            // Merges the response's authors into the map, skipping blank ids. A later entry with
            // the same id replaces the earlier one.
            for (QADetailFromServeBean.ParentInfoBean parentInfoBean : qaDetailFromServeBean.getParent_info()) {
                if (!StringUtils.isEmpty(parentInfoBean.getId()))
                    parentInfoBeanMap.put(parentInfoBean.getId(), parentInfoBean);
            }
            tv_support_num.setText(qaDetailFromServeBean.getQuestion().getLike_num() + "");
            tv_commit_num.setText(qaDetailFromServeBean.getQuestion().getAnswers_num());
            // answerSize starts from the server count and is then raised locally as the user posts
            // answers.
            answerSize = StringUtils.parseInt(qaDetailFromServeBean.getQuestion().getAnswers_num());
            // Author name, hint and avatar are set only when the question's parent id has an entry
            // in the map.
            if (qaDetailFromServeBean.getQuestion().getParent_id() != null && parentInfoBeanMap != null && parentInfoBeanMap.containsKey(qaDetailFromServeBean.getQuestion().getParent_id())) {
                topic_name = parentInfoBeanMap.get(qaDetailFromServeBean.getQuestion().getParent_id()).getName();
                text_name.setText(topic_name);
                et_content.setHint("评价：" + topic_name);
                ImageLoaderUtils.displayPhotoByGlide(this, parentInfoBeanMap.get(qaDetailFromServeBean.getQuestion().getParent_id()).getHead_img(),
                        parentInfoBeanMap.get(qaDetailFromServeBean.getQuestion().getParent_id()).getSex(), iv_head);
            }
            // A supported value of 1 means the current user liked the question.
            if (qaDetailFromServeBean.getQuestion().getSupported() == 1) {
                iv_support.setBackgroundResource(R.mipmap.image_p_zone_support_red);
            } else {
                iv_support.setBackgroundResource(R.mipmap.image_p_zone_support);
            }

            // The header like sends type 2 with no answer id. postQAGoodCallBack tells question
            // likes from answer likes by reading the type left in postQaGoodRequest.
            ll_ques_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postQaGoodRequest.parent_id = parentId;
                    postQaGoodRequest.qa_id = qa_id;
                    postQaGoodRequest.type = 2;
                    postQaGoodPersenter.postQAGood(postQaGoodRequest);
                }
            });
            // create_time is in seconds and is multiplied by 1000 to get milliseconds. A blank
            // value leaves the time empty.
            if (!StringUtils.isEmpty(qaDetailFromServeBean.getQuestion().getCreate_time()))
                text_time.setText(CommonUtils.parseDateTime(Long.valueOf(qaDetailFromServeBean.getQuestion().getCreate_time()) * 1000));
            qa_parent_id = StringUtils.parseInt(qaDetailFromServeBean.getQuestion().getParent_id());
            text_question.setText(qaDetailFromServeBean.getQuestion().getContext());
            // With no answers and no best answers, one placeholder bean flagged new and no-data is
            // shown, paging stops and the no-more footer is hidden. nodata lets the first posted
            // answer replace the placeholder.
            if (qaDetailFromServeBean.getAnswers().size() <= 0 && qaDetailFromServeBean.getBest_answers().size() <= 0) {
                nodata = true;
                QADetailFromServeBean.AnswersBean answersBean = new QADetailFromServeBean.AnswersBean();
                answersBean.setNew(true);
                answersBean.setNoData(true);
                answersBeanList.add(answersBean);
                adapter.addAll(answersBeanList);
                adapter.stopMore();
                no_more.setVisibility(View.GONE);
            } else {
                //最佳回复
                StringBuilder stringBuilder = new StringBuilder();
                // Marks the first best answer as hot and joins their ids with commas. For example,
                // ids 5, 9 and 12 give "5,9,12", which is sent as bid when paging.
                int i = 0;
                for (QADetailFromServeBean.AnswersBean answersBean : qaDetailFromServeBean.getBest_answers()) {
                    i++;
                    if (i == 1) {
                        answersBean.setHot(true);
                    }
                    if (i == qaDetailFromServeBean.getBest_answers().size()) {
                        stringBuilder.append(answersBean.getId());
                    } else {
                        stringBuilder.append(answersBean.getId()).append(",");
                    }
                }

                bid = stringBuilder.toString();
                if (qaDetailFromServeBean.getAnswers().size() > 0) {
                    // last_id, the paging cursor, becomes the id of the last ordinary answer. It
                    // stays 0 when there are none, and onLoadMore then stops paging.
                    last_id = StringUtils.parseInt(qaDetailFromServeBean.getAnswers().get(qaDetailFromServeBean.getAnswers().size() - 1).getId());
                    qaDetailFromServeBean.getAnswers().get(0).setNew(true);
                }
                // The list order is best answers first, then ordinary answers. bestAnswerSize
                // marks where ordinary answers begin, and postQaAnswerCallBack inserts new answers
                // at that index.
                answersBeanList.clear();
                bestAnswerSize = qaDetailFromServeBean.getBest_answers().size();
                answersBeanList.addAll(qaDetailFromServeBean.getBest_answers());
                answersBeanList.addAll(qaDetailFromServeBean.getAnswers());
                adapter.clear();
                adapter.addAll(answersBeanList);
                // When opened with commit set, it waits 500 ms and then scrolls by the header's
                // height so the answers come into view.
                if (answersBeanList.size() > 0 && commit) {
                    viewHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.getmRecycler().smoothScrollBy(0, view.getHeight());
                        }
                    }, 500);
                }
            }
        }
    }

    @Override
    public void getQADetailError() {

    }

    /**
     * bestAnswerSize is the index of the first ordinary answer in answersBeanList. answerSize is
     * the answer count shown in the header.
     */
    int bestAnswerSize = 0;
    int answerSize = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is static, so it is cleared and dropped here rather than left holding this
        // thread's authors.
        if (parentInfoBeanMap != null) {
            parentInfoBeanMap.clear();
            parentInfoBeanMap = null;
        }
    }

    //发布评论之后的回调
    @Override
    public void postQaAnswerCallBack(String data) {
        // data is raw JSON. A code of 0 means success, and data.id is the new answer's id. A body
        // that fails to parse is only printed.
        hideProgress();
        hideSoftInput();
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("评论成功");
                // The text is read before it is cleared so it can fill the local answer.
                String content = et_content.getText().toString();
                et_content.setText("");
                et_content.setHint("评价：" + topic_name);
                showLLEditView();
                ll_input.setVisibility(View.GONE);
                hideEmotionLayout(false);
                // Clears the new flag on the answer that led the ordinary answers, since the
                // posted answer takes that place.
                if (answersBeanList.size() > bestAnswerSize) {
                    answersBeanList.get(bestAnswerSize).setNew(false);
                }
                JSONObject dataJ = j.getJSONObject("data");
                int id = dataJ.getInt("id");
                int answer_num = dataJ.getInt("answer_num");
                // The shown count is raised locally instead of being fetched again.
                answerSize++;
                tv_commit_num.setText(answerSize + "");
                QADetailFromServeBean.AnswersBean new_Answer = new QADetailFromServeBean.AnswersBean();
                new_Answer.setId(id + "");
                new_Answer.setParent_id(parentId + "");
                new_Answer.setContext(content);
                new_Answer.setNew(true);
                new_Answer.setSup_num("0");
                new_Answer.setSupported(0);
                new_Answer.setComments(new ArrayList<QADetailFromServeBean.AnswersBean.CommentsBean>());
                // Local create time in seconds, the same unit setView expects from the server.
                new_Answer.setCreate_time(System.currentTimeMillis() / 1000 + "");
                // The no-data placeholder sits at index 0 while nodata is set, so it is removed
                // before the insert.
                if (nodata) {
                    nodata = false;
                    answersBeanList.remove(0);
                }
                // Inserting at bestAnswerSize puts the new answer first among ordinary answers.
                // Example: with 2 best answers it goes to index 2, which is one-based position 3.
                answersBeanList.add(bestAnswerSize, new_Answer);
                adapter.clear();
                adapter.addAll(answersBeanList);
                // Reports the new count with topic_position and qa_id so other screens can update
                // that question.
                sendEvent(new QAPostAnswerEvent(topic_position, answerSize, 0, qa_id));
            } else {
                String msg = j.getString("msg");
                showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLLEditView() {
        ll_edit.setVisibility(View.VISIBLE);
    }


    @Override
    public void postQaAnswerError() {
        hideProgress();
        showToast("网络异常");
    }

    @Subscribe
    public void subscribeCommentQA(ParentCommentEvent event) {
        SEND_TYPE = SendType.Send_Commit;
        position = event.position;
        // Valid positions run from 1 to the list size. An answer with a blank id opens nothing.
        if (position > 0 && position <= answersBeanList.size()) {
            if (!StringUtils.isEmpty(answersBeanList.get(position - 1).getId())) {
                answer_id = StringUtils.parseInt(answersBeanList.get(position - 1).getId());
                if (answersBeanList.get(position - 1).getParent_id() != null && parentInfoBeanMap != null && parentInfoBeanMap.containsKey(answersBeanList.get(position - 1).getParent_id())) {
                    QADetailFromServeBean.ParentInfoBean parentInfoBean = parentInfoBeanMap.get(answersBeanList.get(position - 1).getParent_id());
                    if (parentInfoBean != null) {
                        parentName = parentInfoBean.getName();
                        et_content.setHint("回复：" + parentInfoBean.getName());
                    }
                }
                // The scroll runs 300 ms later and reads the input bar's position at that time.
                int y = event.y;
                Message message = new Message();
                message.what = Scroll_List_By_Commit;
                message.obj = y;
                viewHandle.sendMessageDelayed(message, 300);
                ll_edit.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                hideEmotionLayout(true);
                showSoftInput();
            }
        }

    }

    @Subscribe
    public void subscribeGoodQA(ParentGoodEvent event) {
        int position = event.position;
        goodPosition = position;
        if (position > 0 && position <= answersBeanList.size()) {
            if (!StringUtils.isEmpty(answersBeanList.get(position - 1).getId())) {
                int answer_id = StringUtils.parseInt(answersBeanList.get(position - 1).getId());
                postQaGoodRequest.answer_id = answer_id;
                postQaGoodRequest.parent_id = parentId;
                postQaGoodRequest.qa_id = qa_id;
                postQaGoodRequest.type = 1;
                postQaGoodPersenter.postQAGood(postQaGoodRequest);
            }
        }

    }

    @Subscribe
    public void subscribeReplayCommit(CommitSpecificPersonEvent event) {
        position = event.position;
        SEND_TYPE = SendType.Send_Replay_Commit;
        commentBean = event.commentsBean;
        if (position > 0 && position <= answersBeanList.size()) {
            answer_id = StringUtils.parseInt(answersBeanList.get(position - 1).getId());
            if (commentBean.getParent_id() != null && parentInfoBeanMap != null && parentInfoBeanMap.containsKey(commentBean.getParent_id())) {
                QADetailFromServeBean.ParentInfoBean parentInfoBean = parentInfoBeanMap.get(commentBean.getParent_id());
                if (parentInfoBean != null) {
                    parentName = parentInfoBean.getName();
                    et_content.setHint("回复：" + parentInfoBean.getName());
                }
                ll_edit.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                int y = event.y;
                Message message = new Message();
                message.what = Scroll_List;
                message.obj = y;
                viewHandle.sendMessageDelayed(message, 300);
                hideEmotionLayout(true);
                showSoftInput();
            }
        }
    }

    @Subscribe
    public void subscribeUpdateGood(AddGoodEvent event) {
        int position = event.position;
        if (position > 0 && position <= answersBeanList.size()) {
            if (event.support == 1) {
                int good_num = StringUtils.parseInt(answersBeanList.get(position - 1).getSup_num());
                answersBeanList.get(position - 1).setSup_num((good_num + 1) + "");
                answersBeanList.get(position - 1).setSupported(1);
            } else {
                int good_num = StringUtils.parseInt(answersBeanList.get(position - 1).getSup_num());
                answersBeanList.get(position - 1).setSup_num((good_num - 1) + "");
                answersBeanList.get(position - 1).setSupported(0);
            }
        }
        adapter.clear();
        adapter.addAll(answersBeanList);
        if (answersBeanList.size() < 6) {
            adapter.stopMore();
        }

    }

    @Subscribe
    public void subscribeUpdateCommit(QAPostCommitEvent event) {
        // Adds a comment reported by another screen through the same local path as the send
        // callbacks.
        updateCommitView(event.position, event.content, event.to_parent, event.type);
    }

    @Override
    public void getQAAnswerCallBack(GetQADetailResponse response) {
        if (response != null) {
            QADetailFromServeBean qaDetail = response.data;
            if (qaDetail != null) {
                for (QADetailFromServeBean.ParentInfoBean parentInfoBean : qaDetail.getParent_info()) {
                    if (parentInfoBeanMap != null) {
                        parentInfoBeanMap.put(parentInfoBean.getId(), parentInfoBean);
                    }
                }
                if (qaDetail.getAnswers().size() > 0) {
                    answersBeanList.addAll(qaDetail.getAnswers());
                    adapter.clear();
                    adapter.addAll(answersBeanList);
                    last_id = StringUtils.parseInt(answersBeanList.get(answersBeanList.size() - 1).getId());
                } else {
                    adapter.stopMore();
                }
            }
        }
    }

    @Override
    public void getQAAnswerError() {
        adapter.stopMore();
    }

    @Override
    public void onLoadMore() {
        getQaAnswerRequest.bid = bid;
        getQaAnswerRequest.qa_id = qa_id;
        getQaAnswerRequest.last_id = last_id;
        if (last_id == 0) {
            adapter.stopMore();
            no_more.setVisibility(View.GONE);
        } else {
            getQaAnswerPersenter.getQaAnswer(getQaAnswerRequest);
        }
    }

    @Override
    public void postQACommitCallBack(String data) {
        hideProgress();
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("回复成功");
                SEND_TYPE = SendType.Send_Answer;
                et_content.setText("");
                et_content.setHint("评价：" + topic_name);
                showLLEditView();
                ll_input.setVisibility(View.GONE);
                hideEmotionLayout(false);
                hideSoftInput();
                if (position > 0 && position <= answersBeanList.size()) {
                    updateCommitView(position, mycontent, StringUtils.parseInt(answersBeanList.get(position - 1).getParent_id()), 2);
                }
            } else {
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

    /**
     * Builds a comment by the current user, appends it to the answer at position - 1, raises
     * comment_num and rebuilds the adapter. For example, "4" becomes "5". A position of 0 or below
     * only rebuilds.
     */
    public void updateCommitView(int position, String content, int to_parent, int type) {
        QADetailFromServeBean.AnswersBean.CommentsBean commentBean = new QADetailFromServeBean.AnswersBean.CommentsBean();
        commentBean.setContext(content);
        commentBean.setParent_id(parentId + "");
        commentBean.setTo_parent_id(to_parent + "");
        commentBean.setType(type + "");
        if (position > 0) {
            // Needs a non-null comments list. Answers added by postQaAnswerCallBack start with an
            // empty one.
            answersBeanList.get(position - 1).getComments().add(commentBean);
            int commit_num = StringUtils.parseInt(answersBeanList.get(position - 1).getComment_num());
            commit_num++;
            answersBeanList.get(position - 1).setComment_num(String.valueOf(commit_num));
        }

        adapter.clear();
        adapter.addAll(answersBeanList);
    }


    @Override
    public void postQAGoodCallBack(PostQaSupportCallBack data) {
        hideProgress();
        if (data.code == 500) {
            showToast(data.msg);
        } else {
            if (postQaGoodRequest.type == 1) {
                int position = goodPosition;
                if (position > 0 && position <= answersBeanList.size()) {
                    if (data.getData().getSupported() == 1) {
                        int good_num = StringUtils.parseInt(answersBeanList.get(position - 1).getSup_num());
                        answersBeanList.get(position - 1).setSup_num((good_num + 1) + "");
                        answersBeanList.get(position - 1).setSupported(1);
                    } else {
                        int good_num = StringUtils.parseInt(answersBeanList.get(position - 1).getSup_num());
                        answersBeanList.get(position - 1).setSup_num((good_num - 1) + "");
                        answersBeanList.get(position - 1).setSupported(0);
                    }
                }
                adapter.clear();
                adapter.addAll(answersBeanList);
            } else if (postQaGoodRequest.type == 2) {
                // Example: a like count of 7 with supported 1 becomes 8 and shows the red icon;
                // with supported 0 it becomes 6.
                int likeNum = qaDetailFromServeBean.getQuestion().getLike_num();
                if (data.getData().getSupported() == 1) {
                    likeNum += 1;
                    iv_support.setBackgroundResource(R.mipmap.image_p_zone_support_red);
                } else {
                    likeNum -= 1;
                    iv_support.setBackgroundResource(R.mipmap.image_p_zone_support);
                }
                qaDetailFromServeBean.getQuestion().setLike_num(likeNum);
                tv_support_num.setText(String.valueOf(likeNum));
                // Passes the new liked state with topic_position and qa_id to other screens.
                sendEvent(new QAPostTopicLikeEvent(topic_position, data.getData().getSupported(), qa_id));
            }

        }

    }

    @Override
    public void postQAGoodError() {
        showToast("网络异常");
        hideProgress();
    }

    @Override
    public void postQAReplayCommitCallBack(String data) {
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("回复成功");
                hideProgress();
                SEND_TYPE = SendType.Send_Answer;
                et_content.setText("");
                et_content.setHint("评价：" + topic_name);
                showLLEditView();
                ll_input.setVisibility(View.GONE);
                hideEmotionLayout(false);
                hideSoftInput();
                if (position > 0 && position <= answersBeanList.size()) {
                    updateCommitView(position, mycontent, StringUtils.parseInt(commentBean.getParent_id()), 3);
                }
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
        showToast("网络异常");
        hideProgress();
    }

    /**
     * True while the placeholder row from setView is the only entry. It is cleared when the first
     * answer is posted.
     */
    boolean nodata = false;
}
