/*
 * Shows the detail of one activity item. It reads an id from the launching intent, asks
 * GetActivityDetailPersenter for the detail, and fills the title, time, editor, an HTML body in a
 * WebView and a tappable link. initData uses request and persenter, so initPresenter has to have
 * created them first. The url field is shared: getActivityDetailCallBack sets it and the link's
 * click listener opens it in another app.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetActivityDetailPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetActivityDetailView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityDetailRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityDetailResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * 活动
 */
public class ActivityDActivity extends ParentBaseActivity implements IGetActivityDetailView {

    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.text_time)
    TextView text_time;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.text_url)
    TextView text_url;

    /**
     * Created in initPresenter; initData fills in its id before it is sent.
     */
    GetActivityDetailRequest request;
    int id;
    GetActivityDetailPersenter persenter;
    /**
     * Written by getActivityDetailCallBack and read by the text_url click listener.
     */
    String url;

    @Override
    protected void initEvent() {
        text_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a VIEW intent so the system chooses an app that can open the url; if none
                // exists, ActivityNotFoundException is caught below.
                if(!StringUtils.isEmpty(url)){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this url; the tap is ignored.
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry a Bundle under "bundle" holding an int "id". Without
        // that bundle this line throws a NullPointerException, and a missing "id" key yields 0.
        id = getIntent().getBundleExtra("bundle").getInt("id");
        request.id = id;
        persenter.getActivityDetail(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_d);
    }

    @Override
    public void initPresenter() {
        persenter = new GetActivityDetailPersenter(this);
        request = new GetActivityDetailRequest();
    }

    @Override
    public void getActivityDetailCallBack(GetActivityDetailResponse response) {
        // Time and editor are set only when non-empty, so if either is missing the layout's own
        // text stays in place.
        if(response!=null){
            text_title.setText(response.data.getTitle());
            if(!StringUtils.isEmpty(response.data.getCreate_time())){
                // create_time is treated as seconds and scaled to milliseconds, so "1500000000"
                // becomes 1500000000000 before formatting. A non-numeric value makes Long.valueOf
                // throw NumberFormatException.
                text_time.setText(CommonUtils.parseDateTime(Long.valueOf(response.data.getCreate_time()) * 1000));
            }
            if(!StringUtils.isEmpty(response.data.getEditor())){
                text_name.setText("编辑人：" + response.data.getEditor());
            }
            url =response.data.getUrl();
            // The prefix "详情请点击：" is 6 characters long. The underline therefore runs from 6 to 6 +
            // url.length(), exactly covering the url, while the gray color covers the prefix from
            // 0 to 6. For example, a 20-character url is underlined over 6 to 26.
            SpannableString spannableString = new SpannableString("详情请点击：" + url);
            if(!StringUtils.isEmpty(url)){
                spannableString.setSpan(new UnderlineSpan(), 6, url.length()+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_url.setText(spannableString);
            }else{
                // With no url there is nothing to open, so the link row is removed from the
                // layout.
                text_url.setVisibility(View.GONE);
            }
            // Prepending this CSS limits images and videos to the WebView width while keeping
            // their aspect ratio. The body is then loaded with no base URL.
            String html = "<style>img{max-width:100%;height:auto}video{max-width:100%;height:auto}</style>";
            webview.loadDataWithBaseURL(null, html + response.data.getContext(), "text/html; charset=utf-8", "utf-8", null);
        }
    }

    /**
     * Errors are ignored, so the views keep whatever the layout shows.
     */
    @Override
    public void getActivityDetailError() {

    }
}
