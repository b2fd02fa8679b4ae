package com.alvolio.music.modules.im.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.ChatService;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChatProgressEvent;
import com.alvolio.music.event.CreatDisFromFriendSettingEvent;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.GetDiscussionDetailEvent;
import com.alvolio.music.event.MessageCallbackEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyDisMemberNameEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.OnChatItemClickEvent;
import com.alvolio.music.event.OnChatItemHeadClickEvent;
import com.alvolio.music.event.OnChatItemLongClickEvent;
import com.alvolio.music.event.OnChatItemSendFailClickEvent;
import com.alvolio.music.event.OnChatShareGameItemClickEvent;
import com.alvolio.music.event.ReceiveMessageEvent;
import com.alvolio.music.event.SendGifFaceEvent;
import com.alvolio.music.event.UpdateGifList;
import com.alvolio.music.event.ZipDownLoadEvent;
import com.alvolio.music.event.functionEvent.DeleteFaceEvent;
import com.alvolio.music.event.functionEvent.SelectStaticFaceEvent;
import com.alvolio.music.modules.im.adapter.ChatAdapter;
import com.alvolio.music.modules.im.adapter.FaceViewPagerAdapter;
import com.alvolio.music.modules.im.adapter.GifAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.beans.ZipBean;
import com.alvolio.music.modules.im.fragment.GifFaceFragment;
import com.alvolio.music.modules.im.fragment.StaticFaceFragment;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.holder.ChatViewHolder;
import com.alvolio.music.modules.im.presenter.ZipPresenterImp;
import com.alvolio.music.modules.im.view.ZipView;
import com.alvolio.music.modules.im.vo.request.ZipRequest;
import com.alvolio.music.modules.im.vo.response.ZipResponse;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.pk.widget.ChooseSongPianoKeyActivity;
import com.alvolio.music.modules.pk.widget.GuessWordTreeActivity;
import com.alvolio.music.modules.parents.modules.home.widget.KnowledgeDetailActivity;
import com.alvolio.music.utils.BitmapMemoCache;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.FileUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MediaUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StatusBarCompat;
import com.alvolio.music.utils.StringUtils;
import com.yongchun.library.model.LocalMedia;
import com.yongchun.library.view.ImagePreviewActivity;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Implements OnRefreshListener so pull-to-refresh loads older pages, TextWatcher so the send and
 * more buttons swap as the editor fills or empties, and ZipView so the presenter can deliver the
 * list of GIF face packages.
 */
public class ChatDemoActivity extends StudentBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        TextWatcher, ZipView {
    /**
     * The same string names both the SharedPreferences file opened in initData and the key under
     * which the last positive keyboard height is stored, so showEmotionLayout can size the panel
     * even while the keyboard is hidden.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    /**
     * Key for a persisted flag that is written as true each time showSoftInput runs and read back
     * into inputMethodIsShowed at startup; no code here writes false to it.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";
    private static final int WINDOW_CORNERS_RADIUS = 8;
    private static final int ARROW_WIDTH = 15;
    private static final int ARROW_HEIGHT = 7;
    private static final int MOVE_MIN = 50;//最小识别滑动移动的像素
    /**
     * Tags used both when showing the two single-confirm dialogs and in onConfirmClick to pick
     * which one to dismiss; they must stay compile-time constants because they serve as switch
     * case labels there.
     */
    private static final String mNotFriend = "notFriend";
    private static final String mNotInDiscussion = "notInDiscussion";
    /**
     * Modes passed to showEmotionLayout: EMOTION shows the face pager in fl_face, MORE shows the
     * sv_more scroll view, and both live inside mEmotionLayout.
     */
    public static final int EMOTION = 4000;
    public static final int MORE = 4001;
    /**
     * Static, so it holds the last opened conversation's friend id or discussion id across
     * instances; initData sets it on each path that finds an id.
     */
    public static int FID;
    /**
     * Matches the shortest bracketed run of non-whitespace, so "hi[face_3] and [x y]" yields only
     * "[face_3]"; dealExpression then decides whether a match is a known face token.
     */
    public static String zhengze = "\\[(\\S+?)\\]";
    @Bind(R.id.et_content)
    ChatEditText et_content;


    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.btn_more)
    ImageView btn_more;
    @Bind(R.id.ib_send)
    ImageView ib_send;
    /**
     * Holds the loaded messages in ascending createTime order, oldest at index 0; older pages are
     * inserted at the front and new messages appended at the end.
     */
    ChatAdapter chatAdapter;
    @Bind(R.id.recyclerView_chat)
    EasyRecyclerView recyclerView_chat;
    /**
     * Horizontal strip of face package tabs, fed by mGifAdapter with the entries of
     * mPackageBeanList.
     */
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Tab adapter cleared and refilled from mPackageBeanList by every setImageFaceTabBg call, so
     * the checked and has-local-GIF flags redraw together.
     */
    GifAdapter mGifAdapter;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;
    @Bind(R.id.content_chat_demo)
    LinearLayout content_chat_demo;

    @Bind(R.id.ib_inputmethod)
    ImageView ib_inputmethod;
    @Bind(R.id.ib_face)
    ImageView ib_face;
    @Bind(R.id.sv_more)
    ScrollView sv_more;
    @Bind(R.id.fl_face)
    FrameLayout fl_face;
    @Bind(R.id.viewpage_face)
    ViewPager viewpage_face;
    /**
     * Container for both the face pager and the more panel; its height is set to the keyboard
     * height each time it is shown, so the input bar stays where the keyboard left it.
     */
    @Bind(R.id.rl_emotion)
    RelativeLayout mEmotionLayout;
    @Bind(R.id.rl_selecet_pic)
    RelativeLayout rl_selecet_pic;
    /**
     * Page adapter over faceFragmentList; getZipCallBack appends fragments and calls
     * notifyDataSetChanged on it.
     */
    FaceViewPagerAdapter mFaceViewPagerAdapter;
    /**
     * Pager pages in tab order: a StaticFaceFragment added in initData, then one GifFaceFragment
     * per downloaded package. Index i here matches index i in mPackageBeanList, so currentPosition
     * can address both lists.
     */
    List<BaseFragment> faceFragmentList = new ArrayList<>();

    /**
     * Friend display names from the launch bundle or search hit; mark_name takes precedence over
     * fname for the toolbar title and both are copied into outgoing ChatBeans.
     */
    private String mark_name;
    private String fname;

    private String img_head;
    ZipPresenterImp zipPresenterImp;
    /**
     * Tab data: index 0 is a tagless placeholder for the static faces added in initData, and later
     * entries are the packages from getZipCallBack in server order.
     */
    List<PackageBean> mPackageBeanList = new ArrayList<>();
    /**
     * Both dialogs are created lazily the first time chatReceiver needs them, then reused for
     * every later notice.
     */
    DialogFragmentWithSingleConfirm isNotYourFriend;
    DialogFragmentWithSingleConfirm isNotInDiscussion;
    /**
     * Local message database from DBUtil.initIM_DB, holding chat rows, conversation summaries,
     * friends, discussion members and face packages; desktop_red_DB holds the badge counters that
     * onDestroy adjusts.
     */
    private DbUtils imDB;
    private DbUtils desktop_red_DB;
    @Bind(R.id.image_to_friend_setting)
    ImageView image_to_friend_setting;
    /**
     * Set only in discussion chats, from the launch bundle or from imDB when opened from a search
     * hit; the discussion-only code paths read dis_id, dis_name and headerUrl from it.
     */
    private DiscussionBean discussionBean;
    /**
     * Friend user id for one-to-one chats, used in every friend query and in the summary id
     * "<user>_<fId>_0"; initData assigns it only on the 30001 path.
     */
    private int fId;
    private MessageListBean messageListBean;

    private File imgFile;

    /**
     * Long-press menu and its content view, built on the first long press and reused, with item
     * visibility reset before each show.
     */
    private PopupWindow popupWindow;
    private LinearLayout popView;

    private InputMethodManager inputMethodManager;

    //记录表情页面的位置
    int currentPosition = 0;
    /**
     * Path returned by MediaUtils.startCamera for the photo being taken; it is saved across
     * recreation because the camera result can arrive in a new instance.
     */
    private String theLarge;
    /**
     * Path of the compressed copy of the camera photo, savePath plus "thumb_" plus the photo's
     * file name.
     */
    private String theThumbnail;
    // 线程返回结果码
    public static final int COMPRESS_IMAGE_DONE = 2004;
    private static final int LOAD_HEAD_IMG = 2002;
    /**
     * Adapter index of the last long-pressed row; the popup's copy, forward and delete listeners
     * read this field at click time.
     */
    private int longPressedPosition;
    private LinearLayout ll_copy;
    private LinearLayout ll_forward;
    private LinearLayout ll_delete;
    /**
     * System clipboard, obtained in initData and used only by the popup's copy action.
     */
    private ClipboardManager myClipboard;

    private String f_sex;

    private static final int LOAD_CHATLIST_DONE = 2000;    //加载聊天界面数据
    private static final int LOAD_MORE_DONE = 2001;       //加载更多chatList
    /**
     * Handled by mHander by replacing the whole list and jumping to the top, unlike the other load
     * results, which append or prepend.
     */
    private static final int LOAD_MORE_CHATLIST_DONE = 2003;
    /**
     * 30001 selects the one-to-one friend paths and 30002 the discussion paths; initData falls
     * back to 30001 when the bundle has no "chatType", and any other value matches neither branch.
     */
    private int chatType;
    /**
     * Message chosen in a search screen, or null; when present, history loads from its createTime
     * forward instead of the newest page, and onServiceConnected forwards it to the service.
     */
    private ChatBean chatBeanFromSearchActivity;

    /**
     * Root layout watched in initEvent for height changes to detect the keyboard closing.
     */
    private View activityRootView;
    /**
     * Touch-down coordinates on the chat list; only y is later compared, against MOVE_MIN, to spot
     * a downward drag.
     */
    private int x;
    private int y;
    /**
     * Starts from the persisted flag and becomes true once the keyboard has been shown; while
     * true, swapping the panel for the keyboard locks the list height first.
     */
    private boolean inputMethodIsShowed;
    private SharedPreferences sp;
    private int chatId;

    /**
     * In-memory cache of face bitmaps keyed by token, plus scaled copies under token + "new";
     * sized in kilobytes by initCache.
     */
    private LruCache<String, Bitmap> bitmapMemoryCache;

    /**
     * Must run before any face parsing; initData calls it first. maxMemory is converted to
     * kilobytes and one eighth becomes the limit, e.g. a 256 MB heap gives 262144 KB and a 32768
     * KB cache, and sizeOf reports kilobytes so the limit and entry sizes share a unit.
     */
    public void initCache() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        bitmapMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Stores a bitmap only when the key is not empty, the bitmap is not null and nothing is cached
     * under the key yet, so the first bitmap stored for a token stays until evicted.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null && !StringUtils.isEmpty(key) && bitmap != null) {
            bitmapMemoryCache.put(key, bitmap);
        }
    }

    /**
     * Returns null on a miss; a hit also marks the entry as most recently used, which protects it
     * from eviction.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return bitmapMemoryCache.get(key);
    }

    /**
     * Outgoing channel to ChatService, assigned in onServiceConnected; every send path below
     * writes to it.
     */
    private Messenger mMessenger;

    // 接收聊天服务返回的聊天记录和进度
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. The load methods post their results here instead of
            // touching the adapter directly, and this handler is also the target of the reply
            // Messenger given to the service, so service replies arrive here as well.
            switch (msg.what) {
                // Replaces the list wholesale and shows the top, the opposite scroll from the
                // newest-page result.
                case LOAD_MORE_CHATLIST_DONE: {
                    List<ChatBean> chatBeenList = (List<ChatBean>) msg.obj;
                    chatAdapter.clear();
                    chatAdapter.addAll(chatBeenList);
                    recyclerView_chat.getLayoutManager().scrollToPosition(0);
                    break;
                }
                // Result of loadChatList(int, boolean): the newest page, already sorted oldest
                // first. EmojiAsy starts on the same bean objects before they are added, and the
                // list scrolls to the last index so the newest message is visible.
                case 327680: {
                    List<ChatBean> all_chatBeens = (List<ChatBean>) msg.obj;
                    new EmojiAsy(all_chatBeens).execute(new String[0]);
                    chatAdapter.addAll(all_chatBeens);
                    recyclerView_chat.getLayoutManager().scrollToPosition(chatAdapter.getCount() - 1);
                    break;
                }
                // Result of loadChatList(ChatBean, boolean): the page that starts at the search
                // hit, shown from index 0 so the found message is at the top. No EmojiAsy is
                // started for this page.
                case 327682: {
                    List<ChatBean> chatBeensFromSearch = (List<ChatBean>) msg.obj;
                    chatAdapter.addAll(chatBeensFromSearch);
                    recyclerView_chat.getLayoutManager().scrollToPosition(0);
                    break;
                }
                // Result of loadMoreChatList: an older page prepended at index 0. Scrolling to its
                // size with offset 0 keeps the previously first message at the top, e.g. after 20
                // older rows the old first row sits at index 20 and stays in view.
                case 393216: {
                    List<ChatBean> chatBeens = (List<ChatBean>) msg.obj;
                    new EmojiAsy(chatBeens).execute(new String[0]);
                    chatAdapter.addAll(0, chatBeens);
                    ((LinearLayoutManager) recyclerView_chat.getLayoutManager()).scrollToPositionWithOffset(chatBeens.size(), 0);
                    break;
                }
                // Upload progress for one message, handled the same way as the progress broadcast
                // and bus event.
                case 524288: {
                    ChatBean progressBean = (ChatBean) msg.obj;
                    dealProgress(progressBean);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder becomes the outgoing Messenger; from here on the send paths can reach the
            // service.
            mMessenger = new Messenger(binder);
            // Wraps mHander so that any replies the service sends to replyTo land in its
            // handleMessage.
            Messenger messenger1 = new Messenger(mHander);
            Message msg = new Message();
            // 262144 is the one message sent on connect, carrying the launch bundle with the
            // search hit under "chatBean" (or null when there is none).
            msg.what = 262144;
            msg.replyTo = messenger1;
            try {
                // Takes the launch Intent's "bundle" extra, the same one initData read chatType,
                // ids and names from, and adds the search hit to it before sending.
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (chatBeanFromSearchActivity != null) {
                    bundle.putParcelable("chatBean", chatBeanFromSearchActivity);
                } else {
                    bundle.putParcelable("chatBean", null);
                }

                msg.obj = bundle;
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Builds a SpannableString from text containing face tokens, replacing each known token with
     * an image. EmojiAsy calls it off the main thread with heightAsText false.
     */
    private SpannableString parseImageText(String inputStr, boolean heightAsText) {
        SpannableString spannableString = new SpannableString(inputStr);
        Pattern mPattern = Pattern.compile(zhengze);
        dealExpression(spannableString, mPattern, 0, heightAsText);
        return spannableString;
    }

    /**
     * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
     *
     * @param spannableString
     * @param mPattern
     * @param start
     */
    private void dealExpression(SpannableString spannableString, Pattern mPattern,
                                int start, boolean heightAsText) {
        // Each match becomes an image only if it is a key of fileName2ZhMap (already a file token)
        // or of zh2FileNameMap (mapped to one); any other bracketed text stays plain. For a token
        // "[face_3]" the brackets are stripped and "face_3" is looked up as a mipmap resource.
        Matcher mMatcher = mPattern.matcher(spannableString);
        while (mMatcher.find()) {
            String key = mMatcher.group();
            String fileName = "";
            if (BaseApplication.fileName2ZhMap.get(key) != null) {
                fileName = key;
            } else if (BaseApplication.zh2FileNameMap.get(key) != null) {
                fileName = BaseApplication.zh2FileNameMap.get(key);
            }
            if (!StringUtils.isEmpty(fileName)) {

                Bitmap bitmap ;
                // The unscaled bitmap is cached under the token itself, so each face resource is
                // decoded once per cache lifetime.
                if (getBitmapFromMemCache(key) != null) {
                    bitmap = getBitmapFromMemCache(key);
                } else {
                    int pic = getResources().getIdentifier(fileName.replace("[", "").replace("]", ""), "mipmap", getPackageName());
                    bitmap = BitmapFactory.decodeResource(getResources(), pic);
                    addBitmapToMemoryCache(key, bitmap);
                }

                int rawHeigh = bitmap.getHeight();
                int rawWidth = bitmap.getWidth();

                Bitmap newBitmap;
                // The scaled copy is cached under the token plus "new" whatever heightAsText is,
                // so the size produced first for a token is the one reused by later calls.
                if (getBitmapFromMemCache(key + "new") != null) {
                    newBitmap = getBitmapFromMemCache(key + "new");
                } else {
                    if (!heightAsText) {
                        // Larger size: 15 dp plus 30 px on each side, e.g. at density 2 that is 60
                        // px, and a 120×120 source gets a scale of 0.5 in each direction.
                        int newHeight = DisplayUtil.dp2px(this, 15) + 30;
                        int newWidth = DisplayUtil.dp2px(this, 15) + 30;
                        float heightScale = ((float) newHeight / rawHeigh);
                        float widthScale = ((float) newWidth / rawWidth);
                        Matrix matrix = new Matrix();
                        matrix.postScale(widthScale, heightScale);

                        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);

                    } else {
                        // Text-height size: a 15 dp square.
                        newBitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dp2px(this, 15), DisplayUtil.dp2px(this, 15), true);
                    }
                    addBitmapToMemoryCache(key + "new", newBitmap);
                }

                ImageSpan imageSpan = new ImageSpan(this, newBitmap);
                // The span covers the whole token from the match start, and EXCLUSIVE_EXCLUSIVE
                // keeps text typed at either edge outside the image.
                int end = mMatcher.start() + key.length();
                spannableString.setSpan(imageSpan, mMatcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }

    /**
     * Turns the package list into tabs, pager pages and stored rows. For each package the saved
     * downType is kept, and one GifFaceBean is built per entry of file_path under the package tag,
     * e.g. tag "abc" and name "abc_12" give a face index of 12 from the characters after tag
     * length plus one.
     */
    @Override
    public void getZipCallBack(ZipResponse response) {
        // With no response or no data, nothing changes and only the static face tab remains.
        if (response == null || response.data == null) {
            return;
        }
        ZipBean zipBean = response.data;
        List<PackageBean> packageBeanList = zipBean.getPackageX();

        List<GifFaceBean> gifFaceBeenList = new ArrayList<>();

        Map<String, Map<String, String>> file_path = zipBean.getFile_path();
        Map<String, Map<String, String>> file_name = zipBean.getFile_name();
        for (PackageBean packageBean : packageBeanList) {
            try {
                // Packages are keyed by name, so a package already stored keeps its download state
                // when the server list is refreshed.
                PackageBean oldPackage = imDB.findById(PackageBean.class, packageBean.getName());
                if (oldPackage != null) {
                    packageBean.setDownType(oldPackage.getDownType());
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            String gifType = packageBean.getTag();
            // Both maps are looked up by the package tag: the path map gives name to URL, the name
            // map gives the same names to local file names.
            Map<String, String> gifPathMap = file_path.get(gifType);
            Map<String, String> gifNameMap = file_name.get(gifType);
            for (Map.Entry<String, String> pathMap : gifPathMap.entrySet()) {
                String name = pathMap.getKey();
                GifFaceBean gifFaceBean = new GifFaceBean();
                gifFaceBean.setName(name);
                gifFaceBean.setUrl(pathMap.getValue());
                gifFaceBean.setType(gifType);
                gifFaceBean.setFaceIndex(StringUtils.parseInt(name.substring(gifType.length() + 1, name.length())));
                gifFaceBean.setFileName(gifNameMap.get(name));
                gifFaceBeenList.add(gifFaceBean);
            }
        }
        // Appended after the static placeholder, which keeps tab index and pager index aligned
        // with the fragments added below.
        mPackageBeanList.addAll(packageBeanList);

        setImageFaceTabBg();

        try {
            // Packages and faces are saved as separate batches; a DbException skips the rest of
            // this block, but the tabs and pages are still added.
            imDB.saveOrUpdateAll(packageBeanList);
            imDB.saveOrUpdateAll(gifFaceBeenList);
        } catch (DbException e) {
            e.printStackTrace();
        }

        for (PackageBean packageBean : packageBeanList) {
            faceFragmentList.add(new GifFaceFragment(packageBean.getTag(), packageBean));
        }

        mFaceViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getZipError() {

    }

    /**
     * 缓存Gif
     *
     * @param file
     */
    private void saveGifDrawableCache(ChatBean chatBean, File file) throws IOException {
        // Decodes a GifDrawable only when BitmapMemoCache.giflist has no entry for the file's
        // name; entries are keyed by file name alone, so two files with the same name share one
        // entry.
        String filename = file.getName();
        BitmapMemoCache.getInstance();
        if (!BitmapMemoCache.giflist.containsKey(filename)) {
            GifDrawable gifDrawable = new GifDrawable(file);
            BitmapMemoCache.getInstance().setGifDrawable(filename, gifDrawable);
        }
    }

    /**
     * Applies a send result to the matching adapter item: status, progress and upload flag are
     * copied onto the adapter's own bean so later binds show them, then the visible row is
     * patched. getPosition returns a negative index when the message is not in the list, and then
     * nothing happens.
     */
    private void dealMessageCallback(ChatBean chatBean) {
        MyLogUtil.d(TAG, "dealMessageCallback: \n" + chatBean.id + ": " + chatBean.message_send_status);
        int position = chatAdapter.getPosition(chatBean);
        if (position >= 0) {
            ChatBean c = chatAdapter.getItem(position);
            c.message_send_status = chatBean.message_send_status;
            c.progress = chatBean.progress;
            c.isUploaded = chatBean.isUploaded;
            // The view holder is null when the row is off screen; only the data is updated then,
            // and the row shows it when next bound.
            ChatViewHolder chatViewHolder = (ChatViewHolder) recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(position);
            if (chatViewHolder != null) {
                chatViewHolder.getPb_chat_item_send_status().setVisibility(View.GONE);
                chatViewHolder.getIv_chat_item_overlay().setVisibility(View.GONE);
                chatViewHolder.getTv_progress().setVisibility(View.GONE);
                // Status 2 shows the failure marker, which the user taps to resend; every other
                // status hides it.
                if (c.message_send_status == 2) {
                    chatViewHolder.getSd_send_fail().setVisibility(View.VISIBLE);
                } else {
                    chatViewHolder.getSd_send_fail().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示表情面板
     */
    private void showEmotionLayout(int type) {
        // Keyboard height is measured before the keyboard is hidden, since measuring afterwards
        // would read 0; if it is already 0 the last saved height is used, or 250 dp (750 px at
        // density 3) when none has been saved.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DisplayUtil.dp2px(this, 250));
        }
        hideSoftInput();
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
        // Any type other than EMOTION or MORE makes the container visible without changing which
        // child shows.
        switch (type) {
            case EMOTION:
                sv_more.setVisibility(View.GONE);
                fl_face.setVisibility(View.VISIBLE);
                break;
            case MORE:
                fl_face.setVisibility(View.GONE);
                sv_more.setVisibility(View.VISIBLE);
                break;
        }
        scrollToBottom();
    }

    /**
     * 隐藏表情面板
     *
     * @param showSoftInput 是否显示软件盘
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        // Does nothing when the panel is not shown, so the keyboard is only raised when an actual
        // panel-to-keyboard swap happens.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 锁定内容高度
     */
    private void lockContentHeight() {
        // Fixes the chat list at its current pixel height with weight 0, so it does not resize
        // while the keyboard and the panel trade places. The params are changed in place and take
        // effect at the next layout pass, such as the one the keyboard change causes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView_chat.getLayoutParams();
        params.height = recyclerView_chat.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 延迟释放被锁定的内容高度
     */
    private void unlockContentHeightDelayed() {
        // After 200 ms the weight goes back to 1 so the list again shares space with the input
        // area; callers lock first, swap, then call this.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) recyclerView_chat.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }


    /**
     * 编辑框获取焦点，并显示软件盘
     */
    private void showSoftInput() {
        // Focus is requested first because the input method opens for the focused view, and the
        // show call is posted so it runs after focus has settled.
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(et_content, 0);
                inputMethodIsShowed = true;
                // Records that the keyboard has been shown, both in memory and in preferences,
                // which later makes panel swaps lock the list height.
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
                scrollToBottom();
            }
        });
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftInput() {
        // Uses the editor's window token, so it works even when the editor does not have focus.
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    /**
     * 是否显示软件盘
     *
     * @return
     */
    private boolean isSoftInputShown() {
        // Any nonzero value counts as shown, including the negative value
        // getSupportSoftInputHeight can return.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 获取软件盘高度
     *
     * @return
     */
    private int getSupportSoftInputHeight() {
        // Keyboard height is the root view height minus the bottom of the visible frame, less the
        // navigation bar on API 20 and up. For example a 1920 px root, a visible bottom of 1000
        // and a 120 px bar give 800. Positive results are saved for showEmotionLayout.
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软件盘高度
        int softInputHeight = screenHeight - r.bottom;

        // 减去底部虚拟导航按键的高度
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            Log.w("TAG", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }


    /**
     * 获取底部虚拟导航按键的高度
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // getMetrics reports the height without system decorations and getRealMetrics the full
        // screen height, so the difference is the navigation bar, e.g. 1920 minus 1794 is 126 px.
        // getRealMetrics needs API 17, and the only caller runs on API 20 and up.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
        StatusBarCompat.setStatusBarColor(this, StatusBarCompat.COLOR_STATUS_BAR_COLOR);
        getWindow().setBackgroundDrawableResource(R.mipmap.bg_chat_real);

        // The three service broadcasts are handled by chatReceiver until onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PROGRESS");
        intentFilter.addAction("ACTION_CALLBACK_SEND_MESSAGE");
        intentFilter.addAction("ACTION_NOT_FRIEND");
        registerReceiver(chatReceiver, intentFilter);

        Intent intent1 = new Intent(ChatDemoActivity.this, ChatService.class);
        // BIND_AUTO_CREATE starts ChatService if it is not running; onServiceConnected then sends
        // the 262144 setup message, and onDestroy unbinds.
        bindService(intent1, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Main-thread handler used only to delay GIF restarts after focus returns or the keyboard
     * closes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the copy/forward/delete menu above a long-pressed row. The window is built once, the
     * items are reset to visible on every call and then trimmed to the message's content, and the
     * window is measured before showing so its size is known. The listeners read
     * longPressedPosition, not the position argument.
     */
    private void showPopWindow(View itemView, View focusedView, final int position) {
        if (popupWindow == null) {
            popView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_chat_long_click_dialog, null);
            ll_copy = (LinearLayout) popView.findViewById(R.id.ll_copy);
            ll_forward = (LinearLayout) popView.findViewById(R.id.ll_forward);
            ll_delete = (LinearLayout) popView.findViewById(R.id.ll_delete);
            // A 15×7 dp arrow image is appended under the menu items, centred, so it points at the
            // pressed bubble.
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.mipmap.pop_bottom);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(this, 15), DisplayUtil.dp2px(this, 7));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            popView.addView(iv, layoutParams);
            int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(popView, popWidth, popHeight);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A non-null background together with outside-touchable and focusable lets taps
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            ll_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("chatBean", chatAdapter.getItem(longPressedPosition));
                    toActivity(ForwardToAllActivity.class, bundle);

                }
            });

            ll_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Rebuilds plain text from the message parts: text parts as they are, face
                    // parts as the display name mapped to "[face_N]" in fileName2ZhMap; other part
                    // types add nothing.
                    StringBuilder stringBuilder = new StringBuilder();
                    List<BaseData> ls = MessageUtil.parseMessage(chatAdapter.getItem(longPressedPosition).content).datas;
                    for (BaseData baseData : ls) {
                        switch (baseData.type) {
                            case 0:
                                stringBuilder.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                                break;
                            case 2:
                                stringBuilder.append(BaseApplication.fileName2ZhMap.get("[face_" + ((FaceData) baseData).sysfaceindex + "]"));
                                break;
                        }
                    }
                    //创建ClipData对象
                    ClipData myClip = ClipData.newPlainText("copy", stringBuilder);
                    //添加ClipData对象到剪切板中
                    myClipboard.setPrimaryClip(myClip);
                }
            });
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The row is deleted from imDB before it leaves the adapter, so when the
                    // delete throws the list still shows the message.
                    ChatBean chatBean = chatAdapter.getItem(longPressedPosition);
                    try {
                        ChatDemoActivity.this.imDB.delete(chatBean);
                        chatAdapter.remove(longPressedPosition);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Dismissed first so the window can be shown again at the new row's position.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ll_copy.setVisibility(View.VISIBLE);
        popView.findViewById(R.id.v_hline).setVisibility(View.VISIBLE);
        ll_forward.setVisibility(View.VISIBLE);
        popView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);

        List<BaseData> ls = MessageUtil.parseMessage(chatAdapter.getItem(longPressedPosition).content).datas;

        // Type 1 parts hide copy, and type 3 parts hide copy and forward along with their divider
        // lines; with mixed parts, each part's rule applies on top of the others.
        for (BaseData baseData : ls) {
            switch (baseData.type) {
                case 1:
                    ll_copy.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_line).setVisibility(View.GONE);
                    break;
                case 3:
                    ll_copy.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_hline).setVisibility(View.GONE);
                    ll_forward.setVisibility(View.GONE);
                    popView.findViewById(R.id.v_line).setVisibility(View.GONE);
                    break;
            }
        }

        // (1 << 30) - 1 is the largest size a MeasureSpec can carry, so AT_MOST with it lets the
        // popup measure to its wrap-content size before it has ever been laid out.
        int heightMeasure = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int widthMeasure = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        popView.measure(widthMeasure, heightMeasure);


        int[] location = new int[2];
        focusedView.getLocationOnScreen(location);
        //弹出窗体显示的x轴位置
        int[] l = new int[2];
        itemView.getLocationOnScreen(l);
        // x centres the popup on the pressed view, y puts its bottom at the row's top, e.g. a view
        // at x 100 and width 200 with a 160 px popup gives x = 100 + 100 - 80 = 120.
        popupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, location[0] + focusedView.getWidth() / 2 - popView.getMeasuredWidth() / 2, l[1] - popView.getMeasuredHeight());
    }

    /**
     * The popup is dismissed when the activity pauses so it is not left showing over another
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Opens friend settings in one-to-one chats or discussion details otherwise, the image picker,
     * or the camera.
     */
    @OnClick({R.id.rl_to_friend_setting, R.id.rl_selecet_pic, R.id.rl_camera})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_to_friend_setting:
                if (chatType == 30001) {
                    toFriendSetting(false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("disId", discussionBean.dis_id);
                    toActivity(DiscussionDetailActivity.class, bundle);
                }
                break;
            case R.id.rl_selecet_pic:
                readLocationImage();
                break;
            case R.id.rl_camera:
                camera();
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to PermissionsManager so the onGranted or onDenied callbacks in
        // camera and readLocationImage fire.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Asks for storage read and write permissions, then starts the camera and keeps the returned
     * photo path in theLarge; onActivityResult handles the result under request codes 0 and 1.
     */
    private void camera() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new
                PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        theLarge = MediaUtils.startCamera(ChatDemoActivity.this);
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(ChatDemoActivity.this, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; the restored one still needs the photo's path.
        outState.putString("theLarge", theLarge);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera photo path written in onSaveInstanceState; the framework passes a
        // non-null bundle to this callback.
        theLarge = savedInstanceState.getString("theLarge");
    }

    /**
     * Asks for the same storage permissions, then opens the image selector; its result is read
     * from the "outputList" extra by the Intent overload of dealImageResult.
     */
    private void readLocationImage() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new
                PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        ImageSelectorActivity.start(ChatDemoActivity.this, 9, 1, false, true, true);
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(ChatDemoActivity.this, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) { // 判断 相机 返回
                case 0: // 相机
                case 1:
                    final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzmusicp/Camera/";
                    // The first assignment to theThumbnail is replaced at once: the final value is
                    // savePath + "thumb_" + the photo's file name, e.g. "thumb_IMG_1.jpg" for
                    // "IMG_1.jpg".
                    String largeFileName = FileUtil.getFileName(theLarge);
                    String largeFilePath = savePath + largeFileName;
                    theThumbnail = largeFilePath;
                    String thumbFileName = "thumb_" + largeFileName;
                    theThumbnail = savePath + thumbFileName;
                    try {
                        ImageUtils.createImageThumbnail(ChatDemoActivity.this, theLarge, theThumbnail, 800, 80);
                        // The thumbnail is decoded at half size, so the recorded width, height and
                        // byte count are those of the sampled bitmap, e.g. an 800×600 file gives
                        // 400×300 and, at 4 bytes a pixel, 480000 bytes.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        options.inSampleSize = 2;
                        LocalMedia localMedia = new LocalMedia(theThumbnail);
                        Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getPath(), options);
                        localMedia.setWidth(options.outWidth);
                        localMedia.setHeight(options.outHeight);
                        localMedia.setSize(bitmap.getByteCount());
                        // The decoded bitmap is recycled only below Lollipop; on newer versions it
                        // is left to the garbage collector.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            bitmap.recycle();
                        }
                        List<LocalMedia> previewImages = new ArrayList<>();
                        previewImages.add(localMedia);
                        dealImageResult(previewImages);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Codes 66 and 5002 both carry the picked images in the "outputList" extra.
                case 66:
                    dealImageResult(data);
                    break;
                case 5002:
                    dealImageResult(data);
                    break;
            }
        }
    }


    /**
     * Sends each image in the list as its own picture message: builds a pending ChatBean (status
     * 0), adds it to the list, saves the conversation summary, posts MessageCallbackEvent, scrolls
     * to the end and hands the bean to the service under 196608. The first file's existence is
     * only logged and does not stop the loop.
     */
    private void dealImageResult(List<LocalMedia> listdata) {
        List<LocalMedia> list = listdata;
        File file = new File(list.get(0).getPath());
        //测试图片是否存在
        if (file.exists()) {
            Log.d("file", "exists");
        } else {
            Log.d("file", "not_exists");
        }

        for (int i = 0; i < list.size(); i++) {
            MsgData msgData = new MsgData();
            msgData.datas.add(new PictureData());
            final ChatBean chatBean = new ChatBean();
            chatBean.content = MessageUtil.generateMessageContent(msgData);
            chatBean.uid = AppContext.getUserId();
            chatBean.timeLog = System.currentTimeMillis();
            chatBean.createTime = System.currentTimeMillis();
            chatBean.message_send_status = 0;
            chatBean.headerUrl = mLoginInfo.head_img;
            chatBean.sex = mLoginInfo.sex;
            chatBean.content_type = 1;
            chatBean.imagePath = list.get(i).getPath();
            // The thumbnail target is a new file name under G.IMAGETHUMBNAIL built from the
            // current time.
            chatBean.image_thumbnail = G.IMAGETHUMBNAIL + "thumb_" + System.currentTimeMillis() + ".jpeg";
            chatBean.image_height = list.get(i).getHeight();
            chatBean.image_width = list.get(i).getWidth();
            chatBean.image_size = list.get(i).getSize();
            if (chatType == 30002) {
                chatBean.disId = discussionBean.dis_id;
                chatBean.is_dis = true;
                chatBean.mark_name = discussionBean.dis_name;
                // Ids are "<user>_<discussion>_<timeLog>", e.g. user 7, discussion 42 and timeLog
                // 1000 give "7_42_1000"; in discussions fromId is the sender's own uid, while in
                // friend chats it is the friend's id.
                chatBean.id = AppContext.getUserId() + "_" + chatBean.disId + "_" + chatBean.timeLog;
                chatBean.fromId = chatBean.uid;
            } else if (chatType == 30001) {
                chatBean.fromId = fId;
                chatBean.friend_name = fname;
                chatBean.mark_name = mark_name;
                chatBean.id = AppContext.getUserId() + "_" + fId + "_" + chatBean.timeLog;
                chatBean.fromId = fId;

            }
            try {
                chatAdapter.add(chatBean);
                // The bean is in the adapter before the summary is saved, so if saving throws the
                // message stays on screen but the event, scroll and service send are skipped.
                imDB.saveOrUpdate(mapper2Message(chatBean));
                sendEvent(new MessageCallbackEvent(chatBean));
                // Scrolling to the count, one past the last index, brings the end of the list into
                // view.
                recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                Message msg = new Message();
                msg.what = 196608;
                msg.obj = chatBean;
                try {
                    mMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same flow as the list overload, with the images taken from the "outputList" extra. The only
     * difference is that GIF files keep their own path as the thumbnail instead of a new file
     * name.
     */
    private void dealImageResult(Intent data) {
        List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra("outputList");
        File file = new File(list.get(0).getPath());
        //测试图片是否存在
        if (file.exists()) {
            Log.d("file", "exists");
        } else {
            Log.d("file", "not_exists");
        }

        for (int i = 0; i < list.size(); i++) {
            MsgData msgData = new MsgData();
            msgData.datas.add(new PictureData());
            final ChatBean chatBean = new ChatBean();
            chatBean.content = MessageUtil.generateMessageContent(msgData);
            chatBean.uid = AppContext.getUserId();
            chatBean.timeLog = System.currentTimeMillis();
            chatBean.createTime = System.currentTimeMillis();
            chatBean.message_send_status = 0;
            chatBean.sex = mLoginInfo.sex;
            chatBean.content_type = 1;
            chatBean.imagePath = list.get(i).getPath();
            // The check is on the bare "gif"/"GIF" suffix, so a mixed-case name such as ".Gif"
            // gets a new thumbnail path like a still image.
            if (chatBean.imagePath.endsWith("gif") || chatBean.imagePath.endsWith("GIF")) {
                chatBean.image_thumbnail = chatBean.imagePath;
            } else {
                chatBean.image_thumbnail = G.IMAGETHUMBNAIL + "thumb_" + System.currentTimeMillis() + ".jpeg";
            }
            chatBean.image_height = list.get(i).getHeight();
            chatBean.image_width = list.get(i).getWidth();
            chatBean.image_size = list.get(i).getSize();
            chatBean.headerUrl = mLoginInfo.head_img;
            if (chatType == 30002) {
                chatBean.disId = discussionBean.dis_id;
                chatBean.is_dis = true;
                chatBean.mark_name = discussionBean.dis_name;
                chatBean.id = AppContext.getUserId() + "_" + chatBean.disId + "_" + chatBean.timeLog;
                chatBean.fromId = chatBean.uid;
            } else if (chatType == 30001) {
                chatBean.friend_name = fname;
                chatBean.mark_name = mark_name;
                chatBean.id = AppContext.getUserId() + "_" + fId + "_" + chatBean.timeLog;
                chatBean.fromId = fId;

            }
            try {
                chatAdapter.add(chatBean);
                imDB.saveOrUpdate(mapper2Message(chatBean));
                sendEvent(new MessageCallbackEvent(chatBean));
                recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                Message msg = new Message();
                msg.what = 196608;
                msg.obj = chatBean;
                try {
                    mMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } catch (DbException e) {
                e.printStackTrace();
                MyLogUtil.e("ChatDemoActivity", e.getLocalizedMessage(), e);
            }
        }
    }


    @Subscribe
    public void sendGifFromFaceKeyBoard(SendGifFaceEvent event) {
        GifFaceBean gifFaceBean = event.mGifFaceBean;
        MsgData msgData = new MsgData();
        // The three 150 values match the image height, width and size set on the bean below.
        msgData.datas.add(new PictureData(gifFaceBean.getUrl(), 150, 150, 150));
        final ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUserId();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        chatBean.message_send_status = 0;
        chatBean.sex = mLoginInfo.sex;
        chatBean.content_type = 1;
        chatBean.imagePath = gifFaceBean.getFilePath();
        if (chatBean.imagePath.endsWith("gif") || chatBean.imagePath.endsWith("GIF")) {
            chatBean.image_thumbnail = chatBean.imagePath;
        } else {
            chatBean.image_thumbnail = G.IMAGETHUMBNAIL + "thumb_" + System.currentTimeMillis() + ".jpeg";
        }
        chatBean.image_height = 150;
        chatBean.image_width = 150;
        chatBean.image_size = 150;
        chatBean.headerUrl = mLoginInfo.head_img;
        if (chatType == 30002) {
            chatBean.disId = discussionBean.dis_id;
            chatBean.is_dis = true;
            chatBean.mark_name = discussionBean.dis_name;
            chatBean.id = AppContext.getUserId() + "_" + chatBean.disId + "_" + chatBean.timeLog;
            chatBean.fromId = chatBean.uid;
        } else if (chatType == 30001) {
            chatBean.friend_name = fname;
            chatBean.mark_name = mark_name;
            chatBean.id = AppContext.getUserId() + "_" + fId + "_" + chatBean.timeLog;
            chatBean.fromId = fId;

        }
        try {
            chatAdapter.add(chatBean);
            imDB.saveOrUpdate(mapper2Message(chatBean));
            sendEvent(new MessageCallbackEvent(chatBean));
            recyclerView_chat.smoothToPosition(chatAdapter.getCount());
            Message msg = new Message();
            msg.what = 131072;
            msg.obj = chatBean;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭聊天界面所有正在播放的Gif
     */
    private void stopGif() {
        // Stops every visible GIF bubble when a drag starts. With an empty list the first and last
        // positions are -1, and the lookup for -1 returns no holder, so the loop does nothing.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        for (int currentPosition = first; currentPosition <= last; currentPosition++) {
            RecyclerView.ViewHolder v = recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);
            // instanceof also rules out null, so headers, footers and missing holders are skipped.
            if (v instanceof ChatViewHolder) {
                ChatViewHolder chatViewHolder = (ChatViewHolder) v;
                if (chatViewHolder != null) {
                    chatViewHolder.tv_chatcontent.stop();
                }
            }
        }
    }

    /**
     * 开启聊天界面所有Gif
     */
    private void startGif() {
        // Restarts the visible GIF bubbles and chooses, for each picture part, between the still
        // image views and the GIF view. A part counts as a GIF when its URL or its local path ends
        // in ".gif" or ".GIF"; any other picture shows the still views and leaves the switch.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        for (int currentPosition = first; currentPosition <= last; currentPosition++) {
            RecyclerView.ViewHolder v = recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);
            if (v instanceof ChatViewHolder) {
                ChatViewHolder chatViewHolder = (ChatViewHolder) v;

                if (chatViewHolder != null) {
                    chatViewHolder.tv_chatcontent.start();
                    ChatBean data = chatAdapter.getItem(currentPosition);
                    List<BaseData> ls;
                    // A bean with no content is treated as one empty text part, so it gets no
                    // picture handling.
                    if (data.content == null) {
                        ls = new ArrayList<>();
                        ls.add(new SimpleData());
                    } else {
                        ls = MessageUtil.parseMessage(data.content).datas;
                    }
                    for (BaseData baseData : ls) {
                        switch (baseData.type) {
                            case 1:
                                if (!((PictureData) baseData).filepath.endsWith(".gif") && !((PictureData) baseData).filepath.endsWith(".GIF")) {
                                    if (StringUtils.isEmpty(data.imagePath) || (!data.imagePath.endsWith(".gif") && !data.imagePath.endsWith(".GIF"))) {
                                        chatViewHolder.gif_imageview.setVisibility(View.GONE);
                                        chatViewHolder.gif_def.setVisibility(View.GONE);
                                        chatViewHolder.iv_chat_item.setVisibility(View.VISIBLE);
                                        chatViewHolder.iv_chat_item_overlay.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                // For a GIF the placeholder shows until a file is found. A
                                // non-empty imagePath is used only if that file exists, with no
                                // fallback to the URL; otherwise the URL's file name is looked for
                                // in G.STORAGEPATH, then G.APP_Gif.
                                chatViewHolder.iv_chat_item.setVisibility(View.GONE);
                                chatViewHolder.iv_chat_item_overlay.setVisibility(View.GONE);
                                chatViewHolder.gif_imageview.setVisibility(View.GONE);
                                chatViewHolder.gif_def.setVisibility(View.VISIBLE);
                                try {
                                    if (!StringUtils.isEmpty(data.imagePath)) {
                                        File file = new File(data.imagePath);
                                        if (file.exists()) {
                                            showGif(chatViewHolder, file);
                                        }
                                    } else if (!StringUtils.isEmpty(((PictureData) baseData).filepath)) {
                                        String fileName = CommonUtils.getHttpFileName(((PictureData) baseData).filepath);
                                        final File gif = new File(G.STORAGEPATH + fileName);
                                        File package_gif = new File(G.APP_Gif + fileName);
                                        if (gif.exists()) {
                                            showGif(chatViewHolder, gif);
                                        } else if (package_gif.exists()) {
                                            showGif(chatViewHolder, package_gif);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void showGif(ChatViewHolder chatViewHolder, File gif) throws IOException {
        chatViewHolder.gif_imageview.setVisibility(View.VISIBLE);
        chatViewHolder.gif_def.setVisibility(View.GONE);
        GifDrawable gifDrawable = new GifDrawable(gif);
        chatViewHolder.gif_imageview.setBackground(gifDrawable);
    }

    /**
     * Focus regained, for example on returning from another screen, restarts the visible GIFs 500
     * ms later so the list has laid out first.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.d("hasFocus", "显示");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGif();
                }
            }, 500);
        } else {
            Log.d("hasFocus", "隐藏");
        }
    }


    /**
     * Wires the face pager to the tab strip both ways, keyboard-close and scroll events to GIF
     * playback, touches on the list to closing the keyboard and panel, and the send, more, editor
     * and face buttons to the panel/keyboard swap.
     */
    @Override
    protected void initEvent() {
        viewpage_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager and tabs share currentPosition, so swiping the pager moves the tab
                // highlight.
                currentPosition = position;
                setImageFaceTabBg();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mGifAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                viewpage_face.setCurrentItem(position);
                currentPosition = position;
                setImageFaceTabBg();
            }
        });

        activityRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // keyHeight keeps its initial 0 in this class, so any rise in bottom between two
            // nonzero layouts counts as the keyboard closing and restarts the GIFs 500 ms later.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    Log.d("onLayoutChange", "监听到软键盘弹起");
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    Log.d("onLayoutChange", "监听到软件盘关闭");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGif();
                        }
                    }, 500);
                }
            }
        });
        // Dragging stops the GIFs and idle restarts them; settling changes nothing, so GIFs stay
        // stopped through a fling until the list comes to rest.
        recyclerView_chat.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止
                        Log.d("OnScrollListener", "停止...");
                        startGif();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://正在滑动
                        Log.d("OnScrollListener", "正在滑动...");
                        stopGif();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.d("OnScrollListener", "开始滚动...");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        recyclerView_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down closes the panel and the keyboard and records the position; a move
                // at least MOVE_MIN px below it closes them again, e.g. down at y 300 and move at
                // y 360 is 60 ≥ 50. Returning false lets the list still scroll.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideEmotionLayout(false);
                        hideSoftInput();
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tem_y = (int) event.getY();

                        if ((tem_y - y) >= MOVE_MIN) {
                            hideSoftInput();
                            if (mEmotionLayout.isShown()) {
                                hideEmotionLayout(false);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();

                // Text that is only whitespace is not sent, e.g. "  \n" becomes empty after
                // removing whitespace.
                if (!content.replaceAll("\\s", "").equals("")) {
                    final MsgData msgData = new MsgData();
                    // The editor string is parsed into message parts, so face tokens become face
                    // parts in the stored content.
                    List<BaseData> das = MessageUtil.parseEtContentStr(content);
                    msgData.datas = das;
                    final ChatBean chatBean = new ChatBean();
                    chatBean.content = getContent(msgData);
                    chatBean.uid = AppContext.getUserId();
                    chatBean.timeLog = System.currentTimeMillis();
                    chatBean.createTime = System.currentTimeMillis();
                    chatBean.message_send_status = 0;
                    chatBean.headerUrl = mLoginInfo.head_img;
                    chatBean.sex = mLoginInfo.sex;
                    if (chatType == 30002) {
                        chatBean.disId = discussionBean.dis_id;
                        chatBean.is_dis = true;
                        chatBean.mark_name = discussionBean.dis_name;
                        // Discussion messages also get disMarkName set to the discussion name.
                        // Unlike picture sends, text is not saved to imDB here and no
                        // MessageCallbackEvent is posted.
                        chatBean.disMarkName = discussionBean.dis_name;
                        chatBean.id = AppContext.getUserId() + "_" + chatBean.disId + "_" + chatBean.timeLog;
                        chatBean.fromId = chatBean.uid;
                    } else if (chatType == 30001) {
                        chatBean.friend_name = fname;
                        chatBean.mark_name = mark_name;
                        chatBean.id = AppContext.getUserId() + "_" + fId + "_" + chatBean.timeLog;
                        chatBean.fromId = fId;

                    }
                    chatAdapter.add(chatBean);
                    // Clearing the editor fires afterTextChanged, which swaps the send button back
                    // to the more button.
                    et_content.setText("");
                    recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                    Message msg = new Message();
                    msg.what = 131072;
                    msg.obj = chatBean;
                    try {
                        mMessenger.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face button icon is reset because the panel switches to the more view. When
                // the keyboard is up, the list is locked while the panel replaces it and unlocked
                // 200 ms later, so messages do not jump.
                ib_face.setImageResource(R.drawable.selector_chat_face);
                if (isSoftInputShown()) {
                    lockContentHeight();//固定chat的高度
                    showEmotionLayout(MORE);
                    unlockContentHeightDelayed();//释放chat的高度
                } else {
                    showEmotionLayout(MORE);
                }
            }
        });


        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP with the panel open, the panel is swapped for the keyboard. Once
                // the keyboard has been shown before, the list is locked and the unlock is posted
                // after 200 ms, which with the method's own 200 ms delay releases it about 400 ms
                // later.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);
                    } else {
                        lockContentHeight();//固定chat的高度
                        hideEmotionLayout(true);
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();//释放chat的高度
                            }
                        }, 200L);
                    }
                } else {
                    // In every other case the list scrolls to the bottom after 200 ms, once the
                    // keyboard has had time to open. Returning false lets the editor handle the
                    // touch itself.
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    }, 200L);
                }
                return false;
            }
        });

        ib_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between face panel and keyboard; the icon shows the mode the next tap
                // will switch to, with the same lock/unlock timing as the editor touch handler.
                if (!fl_face.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_inputmethod);
                    if (isSoftInputShown()) {
                        lockContentHeight();//固定chat的高度
                        showEmotionLayout(EMOTION);
                        unlockContentHeightDelayed();//释放chat的高度
                    } else {
                        showEmotionLayout(EMOTION);
                    }
                } else {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);
                    } else {
                        lockContentHeight();//固定chat的高度
                        hideEmotionLayout(true);
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();//释放chat的高度
                            }
                        }, 200L);
                    }
                }
            }
        });

        et_content.addTextChangedListener(this);
    }

    private void scrollToBottom() {
        // Smoothly scrolls to the count, one past the last index, which brings the newest message
        // into view.
        recyclerView_chat.getLayoutManager().smoothScrollToPosition(recyclerView_chat.getmRecycler(), null, chatAdapter.getCount());
    }

    private String getContent(MsgData data) {
        return MessageUtil.generateMessageContent(data);
    }

    /**
     * Loads the newest 20 messages of the conversation and posts them to mHander as 327680, sorted
     * oldest first. Because the result is posted and not applied, initData can call this before it
     * creates chatAdapter; the handler runs after initData returns.
     */
    private void loadChatList(int id, boolean isDis) {
        List<ChatBean> list = new ArrayList<>();
        try {
            Message msg = new Message();
            if (isDis) {
                Selector discussionMember = Selector.from(DiscussionMemberBean.class);
                discussionMember.where("dis_id", "=", id);
                List<DiscussionMemberBean> discussionMemberBeanList = imDB.findAll(discussionMember);
                // Member uids are joined into a comma list for the SQL IN clause, e.g. members 3,
                // 5 and 9 give "3,5,9".
                StringBuilder stringBuilder = new StringBuilder();
                for (DiscussionMemberBean d : discussionMemberBeanList) {
                    stringBuilder.append(d.uid).append(",");
                }
                if (stringBuilder.length() > 0)
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                // The join with the member table supplies each sender's head image, names and sex,
                // and only rows whose sender is still a member of the discussion are returned.
                // DESC with limit 20 takes the newest page.
                String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.nickName,db.dis_id,db.sex db_sex FROM " + TableUtils.getTableName(ChatBean.class) + " cb join " + TableUtils.getTableName(DiscussionMemberBean.class) + " db on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId] WHERE cb.disId = " + id + " and cb.[uid] = " + AppContext.getUserId() + " and cb.fromId in (" + stringBuilder + ")  ORDER BY cb.createTime DESC,msgId limit 20 offset 0";
                Cursor cursor = imDB.execQuery(sql);
                while (cursor.moveToNext()) {
                    ChatBean chatBean = new ChatBean();

                    chatBean.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                    chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                    chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                    chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                    chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                    chatBean.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
                    chatBean.is_dis = true;
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    chatBean.image_thumbnail = chatBean.imagePath;
                    chatBean.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
                    chatBean.friend_name = cursor.getString(cursor.getColumnIndex("name"));
                    chatBean.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("db_sex"));
                    chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
                    chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                    chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
                    chatBean.timeLog = cursor.getLong(cursor.getColumnIndex("timeLog"));
                    chatBean.fromId = cursor.getInt(cursor.getColumnIndex("fromId"));
                    String disMakeName = cursor.getString(cursor.getColumnIndex("disMakeName"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                    // The display name falls back from the discussion nickname to nickName to
                    // name, and stays unset when all three are empty.
                    if (!StringUtils.isEmpty(disMakeName)) {
                        chatBean.disMarkName = disMakeName;
                    } else if (!StringUtils.isEmpty(nickName)) {
                        chatBean.disMarkName = nickName;
                    } else if (!StringUtils.isEmpty(name)) {
                        chatBean.disMarkName = name;
                    }
                    list.add(chatBean);

                }
                cursor.close();

            } else {
                // Friend rows are matched to the friend record whose id is "<user>_<fId>" and
                // limited to non-discussion rows; a conversation whose friend row is missing loads
                // nothing here.
                String sql = "SELECT cb.*,fb.[url] header_url FROM " + TableUtils.getTableName(ChatBean.class) + " cb , " + TableUtils.getTableName(FriendsBean.class) + " fb " + "  WHERE cb.[uid] = fb.[UserID]  and cb.uid = " + AppContext.getUserId() + " AND cb.fromId = " + fId + " AND cb.is_dis = 0 and fb.[id] = \"" + AppContext.getUserId() + "_" + fId + "\" order BY cb.createTime DESC,cb.msgId ASC LIMIT 20 OFFSET 0 ";
                Cursor cursor = imDB.execQuery(sql);
                while (cursor.moveToNext()) {
                    ChatBean chatBean = new ChatBean();
                    chatBean.fromId = fId;
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("sex"));
                    chatBean.uid = AppContext.getUserId();
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                    chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
                    chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    chatBean.friend_name = cursor.getString(cursor.getColumnIndex("friend_name"));
                    chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
                    chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                    chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    chatBean.image_size = cursor.getInt(cursor.getColumnIndex("image_size"));
                    chatBean.image_thumbnail = cursor.getString(cursor.getColumnIndex("image_thumbnail"));
                    chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                    // Own messages take the logged-in user's head image; the friend's messages use
                    // the URL joined from the friend record.
                    chatBean.headerUrl = chatBean.isMine ? mLoginInfo.head_img : cursor.getString(cursor.getColumnIndex("header_url"));
                    chatBean.mark_name = cursor.getString(cursor.getColumnIndex("mark_name"));
                    chatBean.isUploaded = cursor.getShort(cursor.getColumnIndex("isUploaded")) == 1;
                    chatBean.msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
                    chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                    chatBean.timeLog = cursor.getLong(cursor.getColumnIndex("timeLog"));
                    chatBean.progress = cursor.getInt(cursor.getColumnIndex("progress"));
                    chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                    chatBean.is_dis = cursor.getShort(cursor.getColumnIndex("is_dis")) == 1;
                    list.add(chatBean);

                }
                cursor.close();
            }
            msg.what = 327680;
            // Sorting by createTime puts the newest-first query result into the oldest-first order
            // the adapter expects.
            list = desc(list);//倒序
            msg.obj = list;
            mHander.sendMessage(msg);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads up to 20 messages at or after the search hit's createTime and posts them as 327682.
     * Both queries order ascending by createTime, so the page starts at the hit, and the final
     * sort keeps that order.
     */
    private void loadChatList(ChatBean chatBeanP, boolean isDis) {
        List<ChatBean> list = new ArrayList<>();
        try {
            if (isDis) {
                Selector discussionMember = Selector.from(DiscussionMemberBean.class);
                discussionMember.where("dis_id", "=", chatBeanP.disId);
                List<DiscussionMemberBean> discussionMemberBeanList = imDB.findAll(discussionMember);
                StringBuilder stringBuilder = new StringBuilder();
                for (DiscussionMemberBean d : discussionMemberBeanList) {
                    stringBuilder.append(d.uid).append(",");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                }
                String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.nickName,db.dis_id,db.sex db_sex FROM " + TableUtils.getTableName(ChatBean.class) + " cb join " + TableUtils.getTableName(DiscussionMemberBean.class) + " db on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId] WHERE cb.disId = " + chatBeanP.disId + " and cb.[uid] = " + AppContext.getUserId() + " and cb.fromId in (" + stringBuilder + ") and createTime >= " + chatBeanP.createTime + " ORDER BY cb.createTime,msgId DESC limit 20";
                Cursor cursor = imDB.execQuery(sql);
                while (cursor.moveToNext()) {
                    ChatBean chatBean = new ChatBean();

                    chatBean.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                    chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                    chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                    chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                    chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                    chatBean.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
                    chatBean.is_dis = true;
                    chatBean.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
                    chatBean.friend_name = cursor.getString(cursor.getColumnIndex("name"));
                    chatBean.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("db_sex"));
                    chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                    chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
                    chatBean.fromId = cursor.getInt(cursor.getColumnIndex("fromId"));
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    String disMakeName = cursor.getString(cursor.getColumnIndex("disMakeName"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                    if (!StringUtils.isEmpty(disMakeName)) {
                        chatBean.disMarkName = disMakeName;
                    } else if (!StringUtils.isEmpty(nickName)) {
                        chatBean.disMarkName = nickName;
                    } else if (!StringUtils.isEmpty(name)) {
                        chatBean.disMarkName = name;
                    }
                    list.add(chatBean);

                }
                cursor.close();

            } else {
                // The friend query uses the fId field, which initData has already set from the
                // search hit before calling this.
                String sql = "SELECT cb.*,fb.[url] header_url FROM " + TableUtils.getTableName(ChatBean.class) + " cb , " + TableUtils.getTableName(FriendsBean.class) + " fb " + "  WHERE cb.[uid] = fb.[UserID]  and cb.uid = " + AppContext.getUserId() + " AND cb.fromId = " + fId + " AND cb.is_dis = 0 and fb.[id] = \"" + AppContext.getUserId() + "_" + fId + "\" and createTime >= " + chatBeanP.createTime + " order BY cb.createTime ASC,cb.msgId ASC LIMIT 20 OFFSET 0 ";
                Cursor cursor = imDB.execQuery(sql);
                while (cursor.moveToNext()) {
                    ChatBean chatBean = new ChatBean();
                    chatBean.fromId = fId;
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("sex"));
                    chatBean.uid = AppContext.getUserId();
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                    chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
                    chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    chatBean.friend_name = cursor.getString(cursor.getColumnIndex("friend_name"));
                    chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
                    chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                    chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    chatBean.image_size = cursor.getInt(cursor.getColumnIndex("image_size"));
                    chatBean.image_thumbnail = cursor.getString(cursor.getColumnIndex("image_thumbnail"));
                    chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                    chatBean.headerUrl = chatBean.isMine ? mLoginInfo.head_img : cursor.getString(cursor.getColumnIndex("header_url"));
                    chatBean.mark_name = cursor.getString(cursor.getColumnIndex("mark_name"));
                    chatBean.isUploaded = cursor.getShort(cursor.getColumnIndex("isUploaded")) == 1;
                    chatBean.msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
                    chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                    chatBean.timeLog = cursor.getLong(cursor.getColumnIndex("timeLog"));
                    chatBean.progress = cursor.getInt(cursor.getColumnIndex("progress"));
                    chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                    chatBean.is_dis = cursor.getShort(cursor.getColumnIndex("is_dis")) == 1;
                    list.add(chatBean);

                }
                cursor.close();
            }

            Message msg = mHander.obtainMessage(327682);
            list = desc(list);//倒序
            msg.obj = list;
            mHander.sendMessage(msg);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * Everything the activity needs is read and built here in order: cache, GIF folder, databases,
     * keyboard state, conversation identity from the launch bundle, first history page, saved
     * draft, adapters, tabs and the package request. The search hit is read under ChatBean's
     * simple class name.
     */
    @Override
    protected void initData() {
        super.initData();
        initCache();
        File gifDir = new File(G.APP_Gif);
        if (!gifDir.exists()) {
            gifDir.mkdirs();
        }
        activityRootView = findViewById(R.id.content_chat_demo);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        imDB = DBUtil.initIM_DB(this);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The preferences file takes its name from the keyboard-height key constant.
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, Context.MODE_PRIVATE);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);
        Intent intent = getIntent();
        chatType = intent.getBundleExtra("bundle").getInt("chatType", 30001);
        chatBeanFromSearchActivity = intent.getBundleExtra("bundle").getParcelable(ChatBean.class.getSimpleName());
        int dealDraftId = 0;
        // One-to-one chats take friend id and names from the search hit when present, otherwise
        // from the bundle; only the bundle path reads f_sex.
        if (chatType == 30001) {

            if (chatBeanFromSearchActivity != null) {
                fId = chatBeanFromSearchActivity.fromId;
                fname = chatBeanFromSearchActivity.friend_name;
                mark_name = chatBeanFromSearchActivity.mark_name;

                loadChatList(chatBeanFromSearchActivity, false);
            } else {
                fId = intent.getBundleExtra("bundle").getInt("fid");
                fname = intent.getBundleExtra("bundle").getString("fname");
                mark_name = intent.getBundleExtra("bundle").getString("mark_name");
                f_sex = intent.getBundleExtra("bundle").getString("f_sex");

                loadChatList(fId, false);
            }


            FID = fId;
            img_head = intent.getBundleExtra("bundle").getString("img_head");
            dealDraftId = fId;
        } else if (chatType == 30002) {
            // From a search hit the discussion record is looked up by "<user>_<disId>"; otherwise
            // it comes from the bundle's "disBean".
            if (chatBeanFromSearchActivity != null) {
                FID = chatBeanFromSearchActivity.disId;
                try {
                    discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + chatBeanFromSearchActivity.disId);
                    loadChatList(chatBeanFromSearchActivity, true);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {

                discussionBean = (DiscussionBean) intent.getBundleExtra("bundle").getParcelable("disBean");
                FID = discussionBean.dis_id;
                dealDraftId = discussionBean.dis_id;

                loadChatList(discussionBean.dis_id, true);
            }
        }
        dealDraft(dealDraftId);

        chatAdapter = new ChatAdapter(this);
        mGifAdapter = new GifAdapter(this);
        // Tagless placeholder for the static face tab at index 0; setImageFaceTabBg skips the
        // local GIF count for it.
        PackageBean packageBean = new PackageBean();
        packageBean.setGifTabRes(R.mipmap.image_smil);
        mPackageBeanList.add(packageBean);
        setImageFaceTabBg();
        // Requests the GIF package list; getZipCallBack later appends tabs and pages behind the
        // static ones.
        zipPresenterImp.getZip(new ZipRequest());
        if (faceFragmentList == null) {
            faceFragmentList = new ArrayList<>();
        }
        // The static face page is added first so it lines up with the placeholder tab.
        faceFragmentList.add(new StaticFaceFragment());
        mFaceViewPagerAdapter = new FaceViewPagerAdapter(getSupportFragmentManager(), this, faceFragmentList);
    }

    /**
     * A finished package download refreshes the tabs so the new local files are counted.
     */
    @Subscribe
    public void subscribeZipDownLoad(ZipDownLoadEvent zipDownLoadEvent) {
        setImageFaceTabBg();
    }


    /**
     * Clears every check mark, marks packages that have local GIF files, checks the tab at
     * currentPosition and refills the tab adapter. A package once marked as having local GIFs is
     * never unmarked here.
     */
    private void setImageFaceTabBg() {
        for (PackageBean packageBean : mPackageBeanList) {
            packageBean.setCheck(false);
            if (!StringUtils.isEmpty(packageBean.getTag())) {
                int localNum = getLocalGifNum(packageBean.getTag());
                if (localNum > 0) {
                    packageBean.setHasLocalGif(true);
                }
            }
        }

        mPackageBeanList.get(currentPosition).setCheck(true);
        mGifAdapter.clear();
        mGifAdapter.addAll(mPackageBeanList);
    }

    /**
     * 根据表情包Title统计本地gif文件数
     *
     * @param gifType
     * @return
     */
    private int getLocalGifNum(String gifType) {
        // Counts files in G.APP_Gif whose name starts with the tag and ends in lowercase ".gif"; a
        // tag "abc" counts "abc_1.gif" and "abcd_1.gif" but not "abc_1.GIF". A missing folder
        // gives 0.
        int i = 0;
        File gifDir = new File(G.APP_Gif);
        File[] gifFileList = gifDir.listFiles();
        if (gifFileList == null) {
            return i;
        }
        for (File file : gifFileList) {
            String fileName = file.getName();
            if (!StringUtils.isEmpty(fileName)) {
                if (file.getName().startsWith(gifType) && file.getName().endsWith(".gif")) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Restores a saved draft into the editor. The summary id is "<user>_<id>_0" for friends and
     * "_1" for discussions, the same ids mapper2Message and onDestroy write.
     */
    private void dealDraft(int id) {
        try {
            String mId = "";
            if (chatType == 30001) {
                mId = AppContext.getUserId() + "_" + id + "_0";
            } else if (chatType == 30002) {
                mId = AppContext.getUserId() + "_" + id + "_1";
            }
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, mId);
            if (messageListBean != null && !StringUtils.isEmpty(messageListBean.getDraft())) {
                List<BaseData> ls = MessageUtil.parseMessage(messageListBean.getDraft()).datas;
                StringBuilder sb = new StringBuilder();
                for (BaseData baseData : ls) {
                    // Text parts are copied, picture parts become a fixed placeholder label and
                    // face parts become "[face_N]" tokens, so setFaceText can render the faces
                    // again.
                    switch (baseData.type) {
                        case 0:
                            sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                            break;
                        case 1:
                            sb.append("[图片]");
                            break;
                        case 2:
                            sb.append("[face_" + ((FaceData) baseData).sysfaceindex + "]");
                            break;
                    }
                }
                // Removes the draft marker that onDestroy puts in front of saved drafts, then
                // shows the send button because the editor is no longer empty.
                et_content.setFaceText(sb.toString().replace("[草稿]", ""));

                btn_more.setVisibility(View.GONE);
                ib_send.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


    }


    /**
     * Background task that gives each loaded bean its display spannable and preloads its GIFs into
     * BitmapMemoCache. It works on the same bean objects the adapter already holds, and nothing
     * notifies the adapter when it ends, so rows pick up the spannable when they are next bound.
     */
    class EmojiAsy extends AsyncTask<String, String, String> {
        List<ChatBean> all_chatBeens;

        public EmojiAsy(List<ChatBean> all_chatBeens) {
            this.all_chatBeens = all_chatBeens;
        }

        @Override
        protected String doInBackground(String... params) {
            // For each bean, text parts are copied, face parts become "[face_N]" tokens, and GIF
            // picture parts are decoded into the cache instead of adding text.
            for (ChatBean chatBean : all_chatBeens) {
                List<BaseData> ls;
                if (chatBean.content == null) {
                    ls = new ArrayList<>();
                    ls.add(new SimpleData());
                } else {
                    ls = MessageUtil.parseMessage(chatBean.content).datas;
                }
                StringBuilder sb = new StringBuilder();

                for (BaseData baseData : ls) {
                    switch (baseData.type) {
                        case 0:
                            sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                            break;
                        case 1:
                            // A picture part is skipped unless its URL or its local path ends in
                            // ".gif" or ".GIF", the same rule startGif uses.
                            if (!((PictureData) baseData).filepath.endsWith(".gif") && !((PictureData) baseData).filepath.endsWith(".GIF")) {
                                if (StringUtils.isEmpty(chatBean.imagePath)) {
                                    break;
                                }
                                if (!chatBean.imagePath.endsWith(".gif") && !chatBean.imagePath.endsWith(".GIF")) {
                                    break;
                                }
                            }
                            try {
                                // A non-empty local path is used only if that file exists;
                                // otherwise the URL's file name is tried in G.STORAGEPATH, then
                                // G.APP_Gif.
                                if (!StringUtils.isEmpty(chatBean.imagePath)) {
                                    File file = new File(chatBean.imagePath);
                                    if (file.exists()) {
                                        saveGifDrawableCache(chatBean, file);
                                    }
                                } else if (!StringUtils.isEmpty(((PictureData) baseData).filepath)) {
                                    String fileName = CommonUtils.getHttpFileName(((PictureData) baseData).filepath);
                                    final File gif = new File(G.STORAGEPATH + fileName);
                                    File package_gif = new File(G.APP_Gif + fileName);
                                    if (gif.exists()) {
                                        saveGifDrawableCache(chatBean, gif);
                                    } else if (package_gif.exists()) {
                                        saveGifDrawableCache(chatBean, package_gif);
                                    }

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 2:
                            sb.append("[face_" + ((FaceData) baseData).sysfaceindex + "]");
                            break;
                    }

                }
                // false selects the larger face size from dealExpression.
                SpannableString spannableString = parseImageText(sb.toString(), false);
                chatBean.setSpannableString(spannableString);
            }
            return null;
        }
    }

    /**
     * Both start at 0, and no code in this class changes them.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    // 接收聊天服务的进度、发送结果和非好友广播
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string selects one of the three broadcasts registered in onCreate; any
            // other action is ignored.
            String action = intent.getAction();
            switch (action) {
                // Same progress handling as the handler's progress message and ChatProgressEvent.
                case "ACTION_PROGRESS": {
                    ChatBean chatBean = intent.getParcelableExtra("BC_PROGRESS");
                    dealProgress(chatBean);
                    break;
                }
                case "ACTION_CALLBACK_SEND_MESSAGE": {
                    ChatBean chatBean = intent.getParcelableExtra("BC_CALLBACK_SEND_MESSAGE");
                    dealMessageCallback(chatBean);
                    break;
                }
                // The send result is applied first so the row shows its final state. A discussion
                // message then shows the non-cancelable removal notice and stops; a friend message
                // also deletes the stored friend record "<uid>_<fromId>" before its notice. Each
                // dialog closes only through onConfirmClick.
                case "ACTION_NOT_FRIEND": {
                    ChatBean chatBean = intent.getParcelableExtra("BC_NOT_FRIEND");
                    dealMessageCallback(chatBean);
                    if (chatBean.is_dis) {
                        if (isNotInDiscussion == null) {
                            isNotInDiscussion = DialogFragmentWithSingleConfirm.newInstance("\u4f60\u5df2\u88ab\u79fb\u51fa\u7fa4\u7ec4\uff0c\u4e0d\u80fd\u53d1\u9001\u5bf9\u8bdd\u6d88\u606f");
                            isNotInDiscussion.setOnSingleConfirmClickListener(ChatDemoActivity.this);
                            isNotInDiscussion.setCancelable(false);
                        }
                        DialogHelp.showSpecifiedFragmentDialog(isNotInDiscussion, mNotInDiscussion);
                        break;
                    }
                    if (isNotYourFriend == null) {
                        isNotYourFriend = DialogFragmentWithSingleConfirm.newInstance("\u5bf9\u65b9\u5df2\u7ecf\u4e0d\u662f\u4f60\u7684\u597d\u53cb\uff0c\u9700\u8981\u6dfb\u52a0\u5bf9\u65b9\u4e3a\u597d\u53cb\uff0c\u624d\u80fd\u7ed9\u5bf9\u65b9\u53d1\u9001\u5bf9\u8bdd\u6d88\u606f");
                        isNotYourFriend.setOnSingleConfirmClickListener(ChatDemoActivity.this);
                        isNotYourFriend.setCancelable(false);
                    }
                    try {
                        FriendsBean friendsBean = imDB.findById(FriendsBean.class, chatBean.uid + "_" + chatBean.fromId);
                        if (friendsBean != null) {
                            imDB.deleteById(FriendsBean.class, chatBean.uid + "_" + chatBean.fromId);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    DialogHelp.showSpecifiedFragmentDialog(isNotYourFriend, mNotFriend);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_chat_demo);
    }


    /**
     * The title uses the mark name, or fname when it is empty, for friends and the discussion name
     * for groups. The adapters attached here are the ones initData created.
     */
    @Override
    protected void initView() {
        super.initView();

        if (chatType == 30001) {
            if (StringUtils.isEmpty(mark_name)) {
                toolbar_title.setText(fname);
            } else {
                toolbar_title.setText(mark_name);
            }
        } else if (chatType == 30002) {
            toolbar_title.setText(discussionBean.dis_name);
            image_to_friend_setting.setImageResource(R.drawable.selector_discussion_detail);
        }
        viewpage_face.setAdapter(mFaceViewPagerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_chat.setLayoutManager(linearLayoutManager);
        recyclerView_chat.setItemAnimator(new DefaultItemAnimator());
        recyclerView_chat.setAdapter(chatAdapter);
        recyclerView_chat.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView_chat.setRefreshListener(this);
        LinearLayoutManager giflinearLayoutManager = new LinearLayoutManager(this);
        giflinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(giflinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mGifAdapter);
    }

    /**
     * Creates the presenter that initData uses to request the GIF package list.
     */
    @Override
    public void initPresenter() {
        zipPresenterImp = new ZipPresenterImp(this);
    }


    /**
     * Retries a failed message: its status goes back to 0 (pending) and the row is rebound, then
     * it is sent again, under 196608 when content_type is 1 and under 131072 otherwise.
     */
    @Subscribe
    public void subscribeResendEvent(OnChatItemSendFailClickEvent onChatItemSendFailClickEvent) {
        ChatBean chatBean = chatAdapter.getItem(onChatItemSendFailClickEvent.position);
        chatBean.message_send_status = 0;
        chatAdapter.notifyItemChanged(onChatItemSendFailClickEvent.position);
        if (chatBean.content_type == 1) {
            Message msg = mHander.obtainMessage(196608);
            try {
                msg.obj = chatBean;
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            Message msg = mHander.obtainMessage(131072);
            try {
                msg.obj = chatBean;
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds the conversation summary row for the message list. The id is "<user>_<dis>_1" for
     * discussions or "<user>_<fromId>_0" for friends, e.g. user 7 and friend 12 give "7_12_0",
     * with no unread count. The image is the discussion head, or the friend record's URL looked up
     * by fId, or "" without one.
     */
    private MessageListBean mapper2Message(ChatBean chatBean) {
        MessageListBean messageListBean = new MessageListBean();
        messageListBean.id = AppContext.getUserId() + "_" + (chatBean.is_dis ? chatBean.disId + "_1" : chatBean.fromId + "_0");
        messageListBean.content = chatBean.content;
        messageListBean.isRed = 0;
        messageListBean.uid = AppContext.getUserId();
        messageListBean.fid = chatBean.fromId;
        messageListBean.time = chatBean.timeLog;
        messageListBean.name = fname;
        messageListBean.mark_name = chatBean.mark_name;
        messageListBean.type = chatBean.is_dis ? 1 : 0;
        messageListBean.dis_id = chatBean.disId;
        FriendsBean friendsBean = FriendDBUtil.findFriendById(imDB, String.valueOf(fId));
        messageListBean.imagePath = chatBean.is_dis ? discussionBean.headerUrl : (friendsBean == null ? "" : friendsBean.getUrl());
        return messageListBean;
    }


    /**
     * Adds an incoming message only if it belongs to this conversation, matched by discussion id
     * or by sender id. It auto-scrolls only when the list is already at the bottom, so reading
     * older messages is not interrupted.
     */
    @Subscribe
    public void subscribeRMEvent(ReceiveMessageEvent receiveMessageEvent) {
        if (receiveMessageEvent.chatBean != null) {
            if (receiveMessageEvent.chatBean.is_dis) {
                if (chatType == 30002 && receiveMessageEvent.chatBean.disId == discussionBean.dis_id) {
                    chatAdapter.add(receiveMessageEvent.chatBean);
                    if (!recyclerView_chat.getmRecycler().canScrollVertically(1)) {
                        recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                    }
                }
            } else {
                if (chatType == 30001 && receiveMessageEvent.chatBean.fromId == fId) {
                    chatAdapter.add(receiveMessageEvent.chatBean);
                    if (!recyclerView_chat.getmRecycler().canScrollVertically(1)) {
                        recyclerView_chat.smoothToPosition(chatAdapter.getCount());
                    }
                }
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Any text, even spaces, shows the send button; an empty editor shows the more button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            btn_more.setVisibility(View.GONE);
            ib_send.setVisibility(View.VISIBLE);
        } else {
            ib_send.setVisibility(View.GONE);
            btn_more.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Pull-to-refresh anchors on the oldest loaded message. With an empty list a bean with
     * createTime 0 is used, which in friend chats drops the time filter and loads the newest page.
     */
    @Override
    public void onRefresh() {
        ChatBean chatBean;
        if (chatAdapter.getCount() > 0) {
            //找到当前第一个记录
            chatBean = chatAdapter.getItem(0);
        } else {
            //如果为空 模拟空对象
            chatBean = new ChatBean();
            chatBean.fromId = fId;
            chatBean.createTime = 0;
        }
        loadMoreChatList(chatBean);
    }

    /**
     * Loads up to 20 messages strictly older than the anchor and posts them as 393216 for
     * prepending. Discussions query by the anchor's disId with the member join; friends use a
     * Selector by fromId, newest first.
     */
    private void loadMoreChatList(ChatBean chatBean) {
        try {
            List<ChatBean> list = null;
            if (chatType == 30002) {
                Selector discussionMember = Selector.from(DiscussionMemberBean.class);
                discussionMember.where("dis_id", "=", chatBean.disId);
                List<DiscussionMemberBean> discussionMemberBeanList = imDB.findAll(discussionMember);
                StringBuilder stringBuilder = new StringBuilder();
                for (DiscussionMemberBean d : discussionMemberBeanList) {
                    stringBuilder.append(d.uid).append(",");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                }
                list = new ArrayList<>();
                String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.dis_id,db.sex db_sex FROM " + TableUtils.getTableName(ChatBean.class) + " cb join " + TableUtils.getTableName(DiscussionMemberBean.class) + " db on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId] WHERE cb.disId = " + chatBean.disId + " and cb.[uid] = " + AppContext.getUserId() + " and cb.fromId in (" + stringBuilder + ") " + "and createTime < " + chatBean.createTime + " ORDER BY cb.createTime DESC,msgId limit 20";
                Cursor cursor = imDB.execQuery(sql);
                while (cursor.moveToNext()) {
                    ChatBean chatBeanFromDb = new ChatBean();

                    chatBeanFromDb.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    chatBeanFromDb.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                    chatBeanFromDb.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    chatBeanFromDb.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                    chatBeanFromDb.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                    chatBeanFromDb.content = cursor.getString(cursor.getColumnIndex("content"));
                    chatBeanFromDb.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                    chatBeanFromDb.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
                    chatBeanFromDb.is_dis = true;
                    chatBeanFromDb.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
                    chatBeanFromDb.friend_name = cursor.getString(cursor.getColumnIndex("name"));
                    chatBeanFromDb.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
                    chatBeanFromDb.sex = cursor.getString(cursor.getColumnIndex("db_sex"));
                    chatBeanFromDb.type = cursor.getInt(cursor.getColumnIndex("type"));
                    chatBeanFromDb.id = cursor.getString(cursor.getColumnIndex("id"));
                    chatBeanFromDb.fromId = cursor.getInt(cursor.getColumnIndex("fromId"));
                    chatBeanFromDb.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    String disMakeName = cursor.getString(cursor.getColumnIndex("disMakeName"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                    if (!StringUtils.isEmpty(disMakeName)) {
                        chatBeanFromDb.disMarkName = disMakeName;
                    } else if (!StringUtils.isEmpty(nickName)) {
                        chatBeanFromDb.disMarkName = nickName;
                    } else if (!StringUtils.isEmpty(name)) {
                        chatBeanFromDb.disMarkName = name;
                    }
                    list.add(chatBeanFromDb);
                }
                cursor.close();

            } else if (chatType == 30001) {
                Selector selector = Selector.from(ChatBean.class);
                selector.orderBy("createTime", true).orderBy("msgId").limit(20).offset(0).where("uid", "=", AppContext.getUserId()).and("fromId", "=", chatBean.fromId).and("is_dis", "=", 0);
                if (chatBean.createTime != 0) {
                    selector.and("createTime", "<", chatBean.createTime + "");
                }
                list = imDB.findAll(selector);
            }


            list = desc(list);//倒序
            Message msg = new Message();
            msg.what = 393216;
            msg.obj = list;
            mHander.sendMessage(msg);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts in place in ascending createTime order and returns the same list, e.g. times 30, 10,
     * 20 become 10, 20, 30. Collections.sort is stable, so rows with equal times keep their query
     * order.
     */
    private List<ChatBean> desc(List<ChatBean> chatBeens) {
        Collections.sort(chatBeens, new Comparator<ChatBean>() {
            @Override
            public int compare(ChatBean lhs, ChatBean rhs) {
                return lhs.createTime < rhs.createTime ? -1 : (lhs.createTime == rhs.createTime ? 0 : 1);
            }
        });
        return chatBeens;
    }

    /**
     * Removing a friend closes this screen.
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent deleteFriendEvent) {
        finish();
    }

    /**
     * Before teardown the conversation summary is brought up to date: its unread count is taken
     * off the badge total, and its content becomes the editor draft, a blank line or the newest
     * message. When no summary exists, one is created only if there is a draft. The service and
     * receiver are released last.
     */
    @Override
    protected void onDestroy() {
        ChatBean chatBean = null;
        try {
            int id = 0;
            if (chatType == 30001) {
                id = fId;
                // findFirst with createTime descending returns the newest stored message of the
                // conversation, or null when there is none.
                chatBean = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", AppContext.getUserId()).and("fromId", "=", id).orderBy("createTime", true).and("is_dis", "=", 0));
            } else if (chatType == 30002) {
                id = discussionBean.dis_id;
                chatBean = imDB.findFirst(Selector.from(ChatBean.class).where("uid", "=", AppContext.getUserId()).and("disId", "=", id).orderBy("createTime", true).and("is_dis", "=", 1));
            }
            String mId = "";
            if (chatType == 30001) {
                mId = AppContext.getUserId() + "_" + id + "_0";
            } else if (chatType == 30002) {
                mId = AppContext.getUserId() + "_" + id + "_1";
            }
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, mId);
            if (messageListBean != null) {
                try {
                    DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, messageListBean.uid + "");
                    if (desktopRedBean != null) {
                        // The summary's unread count is taken off messageRed and the badge is the
                        // sum of all five counters, e.g. friend 1, message 5 minus 3 unread, exam
                        // 0, practice 2 and homework 0 give 5.
                        desktopRedBean.messageRed -= messageListBean.isRed;
                        int badgeCount = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
                        CommonUtils.setLunchRed(badgeCount, this);
                        desktop_red_DB.saveOrUpdate(desktopRedBean);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // The discussion name wins, then the newest message's mark name, then "".
                messageListBean.mark_name = discussionBean == null ? chatBean == null ? "" : chatBean.mark_name : discussionBean.dis_name;
                messageListBean.isRed = 0;
                if (!StringUtils.isEmpty(et_content.getText().toString())) {
                    MsgData msgData = new MsgData();
                    String content = et_content.getText().toString();
                    // The draft is stored with the marker prefix that dealDraft strips, and
                    // send_status 1 goes with it.
                    List<BaseData> das = MessageUtil.parseEtContentStr("[草稿]" + content);
                    msgData.datas = das;
                    messageListBean.setContent(getContent(msgData));
                    messageListBean.setDraft(getContent(msgData));
                    messageListBean.setSend_status(1);
                    imDB.saveOrUpdate(messageListBean);
                    BusProvider.getBusInstance().post(new MessageRedEvent());
                } else if (chatBean == null) {
                    messageListBean.isRed = 0;
                    messageListBean.setDraft("");
                    MsgData msgData = new MsgData();
                    // With no messages left, a single space is parsed so the summary's content is
                    // blank.
                    List<BaseData> das = MessageUtil.parseEtContentStr(" ");
                    msgData.datas = das;
                    messageListBean.setContent(getContent(msgData));
                    messageListBean.setSend_status(0);
                    imDB.saveOrUpdate(messageListBean);
                    BusProvider.getBusInstance().post(new MessageRedEvent());
                } else {
                    String content = chatBean.content;
                    messageListBean.setContent(content);
                    messageListBean.setDraft("");
                    messageListBean.setSend_status(0);
                    imDB.saveOrUpdate(messageListBean);
                    BusProvider.getBusInstance().post(new MessageRedEvent());
                }
            } else {
                if (!StringUtils.isEmpty(et_content.getText().toString())) {
                    MessageListBean messageListBean1 = new MessageListBean();
                    MsgData msgData = new MsgData();
                    String content = et_content.getText().toString();
                    List<BaseData> das = MessageUtil.parseEtContentStr("[草稿]" + content);
                    msgData.datas = das;
                    messageListBean1.setContent(getContent(msgData));
                    messageListBean1.setDraft(getContent(msgData));
                    messageListBean1.send_status = 1;
                    if (chatType == 30002) {
                        messageListBean1.id = AppContext.getUserId() + "_" + id + "_1";
                    } else if (chatType == 30001) {
                        messageListBean1.id = AppContext.getUserId() + "_" + id + "_0";
                    }
                    messageListBean1.isRed = 0;
                    messageListBean1.uid = AppContext.getUserId();
                    messageListBean1.fid = id;
                    messageListBean1.time = System.currentTimeMillis();
                    messageListBean1.name = discussionBean == null ? fname : discussionBean.dis_name;
                    messageListBean1.imagePath = discussionBean == null ? chatBean == null ? "" : chatBean.imagePath : discussionBean.headerUrl;
                    messageListBean1.mark_name = discussionBean == null ? chatBean == null ? "" : chatBean.mark_name : discussionBean.dis_name;
                    imDB.saveOrUpdate(messageListBean1);
                    BusProvider.getBusInstance().post(new MessageRedEvent());
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Unbinding and unregistering match the bind and register calls in onCreate.
        super.onDestroy();
        unbindService(mConnection);
        unregisterReceiver(chatReceiver);
    }

    /**
     * Records the row, then shows the menu for own messages only when their status is 1, and for
     * every message from others; own pending or failed messages get no menu.
     */
    @Subscribe
    public void subscribeOnChatItemLongClickEvent(OnChatItemLongClickEvent onChatItemLongClickEvent) {
        longPressedPosition = onChatItemLongClickEvent.position;
        ChatBean chatBean = chatAdapter.getItem(longPressedPosition);
        if (chatBean != null && chatBean.message_send_status == 1) {
            showPopWindow(onChatItemLongClickEvent.parent, onChatItemLongClickEvent.focusedView, longPressedPosition);
        } else if (chatBean != null && !chatBean.isMine) {
            showPopWindow(onChatItemLongClickEvent.parent, onChatItemLongClickEvent.focusedView, longPressedPosition);
        }

    }

    /**
     * A head tap opens the profile matching the message's sender.
     */
    @Subscribe
    public void subscribeOnChatItemHeadClickEvent(OnChatItemHeadClickEvent onChatItemHeadClickEvent) {
        toFriendSetting(chatAdapter.getItem(onChatItemHeadClickEvent.position));
    }


    /**
     * Any refresh event empties the list; type 1 also closes the screen.
     */
    @Subscribe
    public void subxcribeMessageRefreshEvent(MessageRefreshEvent messageRefreshEvent) {
        chatAdapter.clear();
        if (messageRefreshEvent.type == 1) {
            finish();
        }
    }

    /**
     * After a forward, the list is rebuilt from the newest page of the database.
     */
    @Subscribe
    public void subxcribeMessageForwardCallbackEvent(MessageForwardCallbackEvent messageForwardCallbackEvent) {
        chatAdapter.clear();
        if (chatType == 30002) {
            loadChatList(discussionBean.dis_id, true);
        } else {
            loadChatList(fId, false);
        }
    }


    /**
     * true opens the user's own profile. Otherwise friend settings open with data from the friend
     * record "<user>_<fId>", or from the conversation summary when there is no friend record; when
     * neither exists nothing opens.
     */
    private void toFriendSetting(boolean isMine) {
        if (isMine) {
            toActivity(MyInformationActivity.class);
        } else {
            FriendsBean friendsBean = null;
            try {
                friendsBean = imDB.findById(FriendsBean.class, AppContext.getUserId() + "_" + fId);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (friendsBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("mark_name", friendsBean.getMark_name());
                bundle.putString("fname", fname);
                bundle.putString("fid", fId + "");
                bundle.putString("f_head_url", friendsBean.getUrl());
                bundle.putString("schoolName", friendsBean.getSchool());
                bundle.putString("vip_id", friendsBean.getVip_id());
                bundle.putString("gender", friendsBean.getGender());
                bundle.putString("grade", friendsBean.getGrade());
                bundle.putInt("comeFromType", 0);
                toActivity(FriendSettingActivity.class, bundle);
            } else {
                MessageListBean messageListBean = null;
                try {
                    messageListBean = imDB.findById(MessageListBean.class, AppContext.getUserId() + "_" + fId + "_0");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (messageListBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mark_name", messageListBean.getMark_name());
                    bundle.putString("fname", fname);
                    bundle.putString("fid", fId + "");
                    bundle.putString("f_head_url", messageListBean.getImagePath());
                    bundle.putString("schoolName", messageListBean.getSchoolName());
                    bundle.putString("vip_id", messageListBean.getVip_id());
                    bundle.putString("gender", messageListBean.getGender());
                    bundle.putString("grade", messageListBean.getGrade());
                    bundle.putInt("comeFromType", 0);
                    toActivity(FriendSettingActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Own messages open the own profile. In friend chats this matches toFriendSetting(false). In
     * discussions the sender's friend record is looked up: a friend opens settings with
     * comeFromType 1, anyone else opens FriendInformationActivity filled from the message itself.
     */
    private void toFriendSetting(ChatBean chatBean) {
        FriendsBean friendsBean = null;
        if (chatBean.isMine) {
            toActivity(MyInformationActivity.class);
        } else {
            try {
                friendsBean = imDB.findById(FriendsBean.class, AppContext.getUserId() + "_" + fId);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (chatType == 30001) {
                if (friendsBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mark_name", friendsBean.getMark_name());
                    bundle.putString("fname", fname);
                    bundle.putString("fid", fId + "");
                    bundle.putString("f_head_url", friendsBean.getUrl());
                    bundle.putString("schoolName", friendsBean.getSchool());
                    bundle.putString("vip_id", friendsBean.getVip_id());
                    bundle.putString("gender", friendsBean.getGender());
                    bundle.putString("grade", friendsBean.getGrade());
                    bundle.putInt("comeFromType", 0);
                    toActivity(FriendSettingActivity.class, bundle);
                } else {
                    MessageListBean messageListBean = null;
                    try {
                        messageListBean = imDB.findById(MessageListBean.class, AppContext.getUserId() + "_" + fId + "_0");
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (messageListBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mark_name", messageListBean.getMark_name());
                        bundle.putString("fname", fname);
                        bundle.putString("fid", fId + "");
                        bundle.putString("f_head_url", messageListBean.getImagePath());
                        bundle.putString("schoolName", messageListBean.getSchoolName());
                        bundle.putString("vip_id", messageListBean.getVip_id());
                        bundle.putString("gender", messageListBean.getGender());
                        bundle.putString("grade", messageListBean.getGrade());
                        bundle.putInt("comeFromType", 0);
                        toActivity(FriendSettingActivity.class, bundle);
                    }
                }
            } else if (chatType == 30002) {
                Bundle bundle = new Bundle();
                try {
                    friendsBean = imDB.findById(FriendsBean.class, AppContext.getUserId() + "_" + chatBean.fromId);
                    if (friendsBean != null) {
                        bundle.putString("mark_name", friendsBean.getMark_name());
                        bundle.putString("fname", chatBean.friend_name);
                        bundle.putString("fid", String.valueOf(chatBean.fromId));
                        bundle.putString("f_head_url", friendsBean.getUrl());
                        bundle.putString("schoolName", friendsBean.getSchool());
                        bundle.putString("vip_id", friendsBean.getVip_id());
                        bundle.putString("gender", friendsBean.getGender());
                        bundle.putString("grade", friendsBean.getGrade());
                        bundle.putInt("comeFromType", 1);
                        toActivity(FriendSettingActivity.class, bundle);
                    } else {
                        bundle.putString("fid", String.valueOf(chatBean.fromId));
                        bundle.putString("fname", chatBean.friend_name);
                        bundle.putString("f_head_url", chatBean.headerUrl);
                        bundle.putString("gender", chatBean.sex);
                        toActivity(FriendInformationActivity.class, bundle);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Each type 3 part opens a screen: two fixed game titles open their own activities, the second
     * passing the share id parsed as an int (which throws NumberFormatException if it is not
     * numeric), and any other share opens its URL.
     */
    @Subscribe
    public void subscribeOnChatGameShareClickEvent(OnChatShareGameItemClickEvent onChatShareGameItemClickEvent) {
        ChatBean chatBean = chatAdapter.getItem(onChatShareGameItemClickEvent.position);
        List<BaseData> ls = MessageUtil.parseMessage(chatBean.content).datas;
        for (BaseData l : ls) {
            if (l.type == 3) {
                if ("看图填字".equals(((GameShareData) l).name)) {
                    toActivity(GuessWordTreeActivity.class);
                } else if ("弹弹琴块".equals(((GameShareData) l).name)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("gid", Integer.valueOf(((GameShareData) l).id));
                    toActivity(ChooseSongPianoKeyActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ((GameShareData) l).url);
                    toActivity(KnowledgeDetailActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Opens the image preview over every picture message of the conversation, newest first,
     * starting at the tapped one. The start index is the last row whose createTime equals the
     * tapped message's, or 0 when none does, e.g. a match at row 3 opens the preview at 3.
     */
    @Subscribe
    public void subscribeOnChatItemClickEvent(OnChatItemClickEvent onChatItemClickEvent) {

        List<LocalMedia> list = new ArrayList<LocalMedia>();
        try {
            int index = 0;
            List<ChatBean> chatBeanList = null;
            if (chatType == 30001) {
                Selector selector = Selector.from(ChatBean.class);
                selector.orderBy("createTime", true).orderBy("msgId").where("uid", "=", AppContext.getUserId()).and("fromId", "=", fId).and("is_dis", "=", 0).and("content_type", "=", "1");

                chatBeanList = imDB.findAll(selector);

            } else if (chatType == 30002) {
                Selector discussionMember = Selector.from(DiscussionMemberBean.class);
                discussionMember.where("dis_id", "=", discussionBean.dis_id);
                List<DiscussionMemberBean> discussionMemberBeanList = imDB.findAll(discussionMember);
                StringBuilder stringBuilder = new StringBuilder();
                for (DiscussionMemberBean d : discussionMemberBeanList) {
                    stringBuilder.append(d.uid).append(",");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                }
                chatBeanList = new ArrayList<>();
                String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.nickName,db.dis_id FROM " + TableUtils.getTableName(ChatBean.class) + " cb join " + TableUtils.getTableName(DiscussionMemberBean.class) + " db on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId] WHERE cb.disId = " + discussionBean.dis_id + " and cb.[uid] = " + AppContext.getUserId() + " and cb.fromId in (" + stringBuilder + ") and content_type = 1  ORDER BY cb.createTime DESC,msgId";
                Cursor cursor = imDB.execQuery(sql);
                while (cursor.moveToNext()) {
                    ChatBean chatBean = new ChatBean();

                    chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                    chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                    chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                    chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                    chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                    chatBean.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
                    chatBean.is_dis = cursor.getShort(cursor.getColumnIndex("is_dis")) == 1;
                    chatBean.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
                    chatBean.friend_name = cursor.getString(cursor.getColumnIndex("name"));
                    chatBean.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("sex"));
                    chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                    chatBeanList.add(chatBean);
                }
                cursor.close();
            }
            long createTime = chatAdapter.getItem(onChatItemClickEvent.position).createTime;
            int count = chatBeanList.size();
            for (int n = 0; n < count; n++) {
                if (createTime == chatBeanList.get(n).createTime) {
                    index = n;
                }
                // Without a local path, the first content part is taken as the picture and its URL
                // is used.
                if (StringUtils.isEmpty(chatBeanList.get(n).imagePath)) {
                    list.add(new LocalMedia(((PictureData) MessageUtil.parseMessage(chatBeanList.get(n).content).datas.get(0)).filepath));
                } else {
                    list.add(new LocalMedia(chatBeanList.get(n).imagePath));
                }

            }
            ImagePreviewActivity.startPreview(this, list, list, 0, index, true, 5000);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty new mark falls back to the friend's name.
     */
    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent modifyMarkEvent) {
        if (StringUtils.isEmpty(modifyMarkEvent.markname)) {
            toolbar_title.setText(fname);
        } else {
            toolbar_title.setText(modifyMarkEvent.markname);
        }
    }

    /**
     * An uploaded photo triggers the same older-page load as pull-to-refresh.
     */
    @Subscribe
    public void subscribeUploadPhotoResponse(UploadPhotoResponse uploadPhotoResponse) {
        onRefresh();
    }


    /**
     * Dismisses the dialog named by the tag only while it is visible; any other tag is left to the
     * base class.
     */
    @Override
    public void onConfirmClick(String tag) {
        super.onConfirmClick(tag);
        switch (tag) {
            case mNotFriend:
                if (isNotYourFriend != null && isNotYourFriend.isVisible()) {
                    isNotYourFriend.dismiss();
                }
                break;
            case mNotInDiscussion:
                if (isNotInDiscussion != null && isNotInDiscussion.isVisible()) {
                    isNotInDiscussion.dismiss();
                }
                break;
        }
    }

    /**
     * Creating a discussion from friend settings closes this screen.
     */
    @Subscribe
    public void subscribeCreatDisFromFriendSettingEvent(CreatDisFromFriendSettingEvent creatDisFromFriendSettingEvent) {
        finish();
    }


    /**
     * Sends a delete key-down to the editor, so it deletes before the cursor as the backspace key
     * would.
     */
    @Subscribe
    public void subscribeDeleteEvent(DeleteFaceEvent deleteEvent) {
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        et_content.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
    }

    /**
     * Inserts the chosen static face at the cursor as "[id]" covered by an image span;
     * faceBean.index is used directly as the drawable resource id.
     */
    @Subscribe
    public void subscribeSelectStaticFaceEvent(SelectStaticFaceEvent selectStaticFaceEvent) {
        FaceBean faceBean = selectStaticFaceEvent.mFaceBean;
        if (faceBean != null) {
            int resId = faceBean.index;
            float textsize = et_content.getTextSize();

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            int rawHeigh = bitmap.getHeight();
            int rawWidth = bitmap.getWidth();
            // The face is scaled to the editor's text size plus 30 px on each side, e.g. 42 px
            // text gives a 72×72 image.
            int newHeight = ((int) textsize) + 30;


            int newWidth = ((int) textsize) + 30;

            float heightScale = ((float) newHeight / rawHeigh);
            float widthScale = ((float) newWidth / rawWidth);

            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);


            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
            ImageSpan imageSpan = new ImageSpan(this, newBitmap);
            SpannableString spannableString = new SpannableString("[" + faceBean.id + "]");
            // The span length is the id length plus the two brackets, so it covers the whole
            // token.
            spannableString.setSpan(imageSpan, 0, faceBean.id.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Editable editable = et_content.getEditableText();
            int index = et_content.getSelectionStart();
            editable.insert(index, spannableString);

        }
    }

    /**
     * Progress delivered on the bus is handled like the broadcast and handler paths.
     */
    @Subscribe
    public void subscribeChatProgressEvent(ChatProgressEvent chatProgressEvent) {
        dealProgress(chatProgressEvent.chatBean);
    }

    /**
     * Updates only rows inside the visible range: the percentage shows up to 99, and the dark
     * overlay shrinks as progress rises up to 95. At 96 to 99 the overlay keeps its last height,
     * and at 100 the text keeps its last value.
     */
    private void dealProgress(ChatBean progressBean) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        int currentPosition = chatAdapter.getPosition(progressBean);
        MyLogUtil.e(TAG, "dealProgress: \n" + progressBean.id + ": " + progressBean.message_send_status);
        if (currentPosition >= first && currentPosition <= last && currentPosition >= 0) {
            ChatViewHolder chatViewHolder = (ChatViewHolder) recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);
            chatViewHolder.getTv_progress().setVisibility(View.VISIBLE);
            if (progressBean.progress <= 99) {
                chatViewHolder.getTv_progress().setText(progressBean.progress + "%");
            }
            if (progressBean.progress <= 95) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) chatViewHolder.getIv_chat_item_overlay().getLayoutParams();
                // Overlay height is the image height times the remaining fraction, e.g. a 200 px
                // image at 40 percent gives 200 × 60 / 100 = 120 px.
                rl.height = (int) ((float) chatViewHolder.getIv_chat_item().getHeight() * (100 - progressBean.progress) / 100);
                chatViewHolder.getIv_chat_item_overlay().setLayoutParams(rl);
            }
        }
    }

    /**
     * When a message's GIF file becomes available and its row is on screen, the placeholder is
     * replaced with the decoded GIF; a missing or empty path leaves the row unchanged.
     */
    @Subscribe
    @SuppressLint("NewApi")
    public void SubscribeUpdateGifList(UpdateGifList updateGifList) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView_chat.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        int currentPosition = chatAdapter.getPosition(updateGifList.mChatBean);
        if (currentPosition >= first && currentPosition <= last && currentPosition >= 0) {
            ChatViewHolder chatViewHolder = (ChatViewHolder) recyclerView_chat.getmRecycler().findViewHolderForAdapterPosition(currentPosition);
            if (!StringUtils.isEmpty(updateGifList.mChatBean.imagePath)) {
                File file = new File(updateGifList.mChatBean.imagePath);
                if (file.exists()) {
                    try {
                        chatViewHolder.gif_def.setVisibility(View.GONE);
                        GifDrawable gifDrawable = new GifDrawable(file);
                        chatViewHolder.gif_imageview.setVisibility(View.VISIBLE);
                        chatViewHolder.gif_imageview.setBackground(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * Renames the title only when the event is for the discussion shown here.
     */
    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent modifyDisNameEvent) {
        if (chatType == 30002 && modifyDisNameEvent.discussionBean.dis_id == discussionBean.dis_id) {
            toolbar_title.setText(modifyDisNameEvent.discussionBean.dis_name);
        }
    }

    /**
     * The adapter returns the beans it changed, which are saved and then redrawn.
     */
    @Subscribe
    public void subscribeModifyDisMemberNameEvent(ModifyDisMemberNameEvent modifyDisMemberNameEvent) {
        //更新全部
        List<ChatBean> list = chatAdapter.setNeedHeadUpdate(modifyDisMemberNameEvent.discussionMemberBean);
        try {
            imDB.saveOrUpdateAll(list);
            chatAdapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * For the discussion shown here, loaded messages are grouped by sender once, then each
     * member's head, sex and display name are copied onto all of that sender's messages, e.g. a
     * member with three loaded messages updates all three in one pass.
     */
    @Subscribe
    public void subscribeGetDiscussionDetailEvent(GetDiscussionDetailEvent getDiscussionDetailEvent) {
        if (chatType == 30002 && getDiscussionDetailEvent.dis_id == discussionBean.dis_id) {
            try {
                List<DiscussionMemberBean> list = imDB.findAll(Selector.from(DiscussionMemberBean.class).where("dis_id", "=", getDiscussionDetailEvent.dis_id));
                int count = list.size();
                int itemCount = chatAdapter.getCount();
                Map<Integer, List<ChatBean>> map = new ArrayMap<>();
                for (int i = 0; i < itemCount; i++) {
                    ChatBean c = chatAdapter.getItem(i);
                    if (map.containsKey(c.fromId)) {
                        map.get(c.fromId).add(c);
                    } else {
                        List<ChatBean> l = new ArrayList<>();
                        l.add(c);
                        map.put(c.fromId, l);
                    }
                }
                for (int j = 0; j < count; j++) {
                    DiscussionMemberBean dmb = list.get(j);
                    List<ChatBean> cs = map.get(dmb.uid);
                    if (cs != null) {
                        for (ChatBean c : cs) {
                            c.headerUrl = dmb.head_img;
                            c.sex = String.valueOf(dmb.sex);
                            c.disMarkName = StringUtils.getDisMemberName(dmb);
                        }
                    }
                }
                chatAdapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

}
