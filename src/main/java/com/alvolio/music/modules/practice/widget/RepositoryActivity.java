/*
 * Shows a lessons web page in a WebView and adapts the back button and a share icon to the page on
 * screen. Loading waits for a location attempt: a coarse-location permission request starts the
 * location client, whose listener maps the city to a numeric code in country, while denial or a
 * location error loads at once. loadUrl arms a ten-second timeout, and the page callbacks cancel
 * it, choose between the WebView and the reload layout, pass the code to page script and post
 * handler messages that set canFinish and the icon.
 */
package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDLocation;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.utils.BaiduUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ParseCityUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.List;

public class RepositoryActivity extends StudentBaseActivity {
    @Bind(R.id.wv_repository)
    WebView wv_repository;
    @Bind(R.id.image_forward)
    ImageView image_forward;
    @Bind(R.id.reload)
    LinearLayout reload;

    /**
     * Set by the main-frame error callback, the title check or the timeout, and read in
     * onPageFinished to choose between the WebView and the reload layout; only the reload button
     * clears it.
     */
    private boolean isLoadError = false;
    /**
     * The four share fields are written by the page's showShare call and read when the forward
     * icon is tapped or a share-to-friend event arrives; they stay null until the page supplies
     * them.
     */
    private String shareContent;
    private String shareImg;
    private String shareTitle;
    private String shareUrl;

    /**
     * Message code of the load timeout: loadUrl and the reload button post it with a 10 000 ms
     * delay and onPageFinished removes it, so it fires only when no page finishes in time.
     */
    private final int LoadOverTimeCode = 11;
    /**
     * When false and the WebView has history, back steps the page back instead of closing; the
     * handler sets it from each finished page's URL.
     */
    private boolean canFinish = true;

    public static final String LESSONS_HOST = "mobile.lessons.example";
    /**
     * True while the page being loaded is on LESSONS_HOST; volatile because onPageStarted writes
     * it on the main thread while the JavaScript interface methods read it on the WebView's own
     * thread.
     */
    private volatile boolean lessonsPageShown = false;

    private static boolean isLessonsPage(String url) {
        if (url == null) {
            return false;
        }
        return LESSONS_HOST.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Created with no explicit looper, so messages run on the thread that constructs the activity;
     * this lets script callbacks update views. Codes: 0 allows finishing and hides the icon, 1
     * blocks finishing and shows it, 2 blocks finishing and hides it, 3 counts the event named in
     * msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                canFinish = true;
                image_forward.setVisibility(View.GONE);
            } else if (msg.what == 1) {
                canFinish = false;
                image_forward.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                canFinish = false;
                image_forward.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                CommonUtils.getCountByUmeng(RepositoryActivity.this, (String) msg.obj);
            }
            // Checked apart from the chain above; the timeout counts as a load error, so a later
            // onPageFinished also keeps the reload layout until reload is tapped.
            if (msg.what == LoadOverTimeCode) {
                hideProgress();
                isLoadError = true;
                wv_repository.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Filled in initData and searched by the location listener to turn a city name into its
     * number.
     */
    private List<CityBean> cityBeenList = new ArrayList<>();
    private String question_id;

    private void loadUrl() {
        handler.sendEmptyMessageDelayed(LoadOverTimeCode, 10 * 1000);
        initalWebView("http://" + LESSONS_HOST + "/zhishi" + (question_id == null ? "" : ("/#related/" + question_id + "/")));
    }

    @Override
    protected void initEvent() {
        // Re-arms the timeout and clears the error flag before reloading; the WebView itself
        // becomes visible again only in onPageFinished.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessageDelayed(LoadOverTimeCode, 10 * 1000);
                isLoadError = false;
                showProgress(getResources().getString(R.string.waiting_moment));
                wv_repository.reload();
                reload.setVisibility(View.GONE);
            }
        });
        image_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.getCountByUmeng(RepositoryActivity.this, UMengType.CLICK_REPOSITORY_SHARE);
                ShareUtil.shareImageAndUrl(RepositoryActivity.this, shareContent, shareTitle == null ? "" : shareTitle.trim(), shareImg, shareUrl);
            }
        });
        // Whether a city matches or not, and on a location error, the page is loaded, so it never
        // depends on location; country keeps -1 when nothing matches.
        BaiduUtil.getInstance().setLocationListener(new BaiduUtil.LocationListener() {
            @Override
            public void getLocation(String city, String longitude, String latitude, BDLocation bDlocation) {
                if (city != null) {
                    // The "市" character is removed so the name compares equal to the list entries;
                    // the first equal name wins.
                    String current_city = city.replace("市", "");
                    for (CityBean cityBean : cityBeenList) {
                        if (cityBean.getCity_name().equals(current_city)) {
                            country = Integer.valueOf(cityBean.getCity_number());
                            break;
                        }
                    }
                }
                loadUrl();
            }

            @Override
            public void getLocationError(String info) {
                showToast("获取地理位置失败");
                loadUrl();
            }
        });
        // Follows the same rule as the back key in onKeyDown.
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                if (wv_repository.canGoBack() && !canFinish) {
                    wv_repository.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The question id is optional; without the "bundle" extra or its "qid" key the general
        // page is loaded.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            question_id = bundle.getString("qid");
        }
        cityBeenList = ParseCityUtil.parse(this);
        // Nothing is loaded here; the permission callbacks or the location listener call loadUrl
        // later.
        startLocation();
    }

    /**
     * Enables script and storage, registers the two interfaces that the page reaches as the window
     * objects showShare and onMobEvent, starts loading the url, then installs the clients.
     */
    void initalWebView(String url) {
        wv_repository.getSettings().setJavaScriptEnabled(true);
        wv_repository.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_repository.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_repository.getSettings().setDomStorageEnabled(true);
        wv_repository.getSettings().setDatabaseEnabled(true);
        wv_repository.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_repository.getSettings().setAppCacheEnabled(true);
        wv_repository.addJavascriptInterface(new ShowShareObject(), "showShare");
        wv_repository.addJavascriptInterface(new MobclickAgent(), "onMobEvent");
        wv_repository.loadUrl(url);
        // The dialog and progress overrides keep the default behaviour; onReceivedTitle marks a
        // load error when the title contains "error" in any case or "找不到网页", so onPageFinished
        // shows the reload layout.
        wv_repository.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!StringUtils.isEmpty(title) && (title.toLowerCase().contains("error")) || title.contains("找不到网页")) {
                    isLoadError = true;
                }
            }
        });
        wv_repository.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("web", "shouldOverrideUrlLoading:" + url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself counts; failed sub-resources such as images
                // leave the page shown.
                if (request.isForMainFrame()) {
                    isLoadError = true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed for each navigation, so moving off the lessons host turns the script
                // interfaces off.
                lessonsPageShown = isLessonsPage(url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The pending timeout is cancelled, but an error flag already set by
                // onReceivedError, the title check or the timeout still wins over the finished
                // load.
                handler.removeMessages(LoadOverTimeCode);
                hideProgress();
                if (isLoadError) {
                    wv_repository.setVisibility(View.GONE);
                    reload.setVisibility(View.VISIBLE);
                } else {
                    wv_repository.setVisibility(View.VISIBLE);
                    reload.setVisibility(View.GONE);
                    if (isLessonsPage(url)) {
                        // Passes the city code and user id to the page's CDcode function, e.g.
                        // "javascript: CDcode (-1,<user id>,'android','parent')" when no city
                        // matched.
                        wv_repository.loadUrl("javascript: CDcode (" + country + "," + AppContext.getUserId() + ",'android','parent')");
                    }
                    // Chooses back behaviour by path: home and related pages let back close the
                    // activity and hide the icon, search pages step back with the icon hidden, and
                    // other pages step back with it shown. ".../zhishi/#related/42/" sends 0.
                    if (url.contains("/home/") || url.contains("/related/")) {
                        handler.sendEmptyMessage(0);
                    } else if (url.contains("/search/")) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        showProgress("正在加载，请稍后...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish = true;
        // A back press with history while canFinish is false goes back one page and is consumed;
        // every other case goes to the base handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_repository.canGoBack() && !canFinish) {
            wv_repository.goBack();
            isFinish = true;
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_repository);
    }

    private void startLocation() {
        // Location starts only when permission is granted and the activity is not paused; on
        // denial the page loads without it. Both callbacks rely on onRequestPermissionsResult
        // forwarding the result.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPaused) {
                    BaiduUtil.getInstance().initClient(RepositoryActivity.this);
                    BaiduUtil.getInstance().start();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(RepositoryActivity.this, "没有读取位置权限,请到设置->应用管理 添加本应用的相关权限", 0).show();
                }
                loadUrl();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears the activity down.
        wv_repository.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to the permission manager, which then calls onGranted or
        // onDenied in startLocation.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData(shareTitle, "", shareContent, shareImg, shareUrl));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUserId();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 0);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Called by page script off the main thread, so it only stores fields and posts to the
     * handler; calls from pages outside the lessons host are ignored. An empty url hides the icon
     * and lets back close the activity.
     */
    class ShowShareObject {
        @JavascriptInterface
        public void showShare(String url, String img, String title, String cta) {
            if (!lessonsPageShown) {
                return;
            }
            if (StringUtils.isEmpty(url)) {
                handler.sendEmptyMessage(0);
            } else {
                String abc = "";
                // The description is the trimmed cta cut to 50 characters only when longer than
                // 50, and empty otherwise: an 80-character cta gives its first 50 characters, a
                // 30-character one gives "".
                if (!StringUtils.isEmpty(cta.trim()) && cta.trim().length() > 50) {
                    abc = cta.trim().substring(0, 50);
                }
                shareUrl = url;
                shareImg = img;
                shareTitle = title;
                shareContent = abc;
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Numeric city code sent to the page; -1 until the location listener finds a matching city.
     */
    int country = -1;

    /**
     * Forwards the page's event name to the handler as code 3, which counts it on the main thread;
     * ignored off the lessons host.
     */
    class MobclickAgent {
        @JavascriptInterface
        public void onMobEvent(String str) {
            if (!lessonsPageShown) {
                return;
            }
            Message msg = new Message();
            msg.obj = str;
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }
}
