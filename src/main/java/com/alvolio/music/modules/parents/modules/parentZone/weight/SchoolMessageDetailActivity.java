/*
 * Loads one school notice by id and shows its title, time, editor, a tappable source link and its
 * HTML body. initPresenter creates the presenter and the request. initData fills the request with
 * the notice id from the launching intent and the current student's school id, and the presenter
 * answers through getSchoolMessageDetailCallBack or getSchoolMessageDetailError. Tapping the link
 * label opens the stored url in another app through a view intent.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.GetSchoolMessageDetailPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetSchoolMessageDetailView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageDetailRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageDetailResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class SchoolMessageDetailActivity extends ParentBaseActivity implements IGetSchoolMessageDetailView {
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


    GetSchoolMessageDetailPersenter persenter;
    GetSchoolMessageDetailRequest request;
    /**
     * Set from each detail response and read by the link label's click listener.
     */
    String url;
    /**
     * Stays 0 when there is no current student and is then sent as 0.
     */
    int school_id;
    int id;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        text_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    // A view action with the url as its data lets the system choose an app to open
                    // the link.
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
    protected void initData() {
        super.initData();

        if (AppContext.getInstance().getCurrStudent() != null) {
            school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
        }

        // The launching intent must carry a Bundle extra named bundle that holds the int id.
        // Without the bundle, getBundleExtra returns null and this line throws, while a missing id
        // reads as 0. persenter and request must already exist from initPresenter.
        id = getIntent().getBundleExtra("bundle").getInt("id");

        request.id = id;
        request.school_id = school_id;

        persenter.getSchoolMessageDetail(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_school_message_detail);
    }

    @Override
    public void initPresenter() {
        persenter = new GetSchoolMessageDetailPersenter(this);
        request = new GetSchoolMessageDetailRequest();
    }

    @Override
    public void getSchoolMessageDetailCallBack(GetSchoolMessageDetailResponse response) {
        if (response != null) {
            if (response.data != null) {
                text_title.setText(response.data.getTitle());
                if (!StringUtils.isEmpty(response.data.getCreate_time())) {
                    // create_time is a string of seconds, and multiplying by 1000 gives
                    // milliseconds, so 90 becomes 90000. Long.valueOf throws NumberFormatException
                    // on non-numeric text.
                    text_time.setText(CommonUtils.parseDateTime(Long.valueOf(response.data.getCreate_time()) * 1000));
                }
                if (!StringUtils.isEmpty(response.data.getEditor())) {
                    text_name.setText("编辑人：" + response.data.getEditor());
                }
                url = response.data.getUrl();
                SpannableString spannableString = new SpannableString("详情请点击：" + url);
                if(!StringUtils.isEmpty(url)){
                    // the prefix text is 6 characters long; the link follows it
                    UnderlineSpan underlineSpan=new UnderlineSpan();
                    // For a 10-character url the underline covers 6 to 16, exactly the url, while
                    // the grey color covers only the prefix from 0 to 6.
                    spannableString.setSpan(underlineSpan,6,url.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#808080"));
                    spannableString.setSpan(colorSpan,0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    text_url.setText(spannableString);
                }else{
                    // With no url the label is hidden rather than showing the bare prefix.
                    text_url.setVisibility(View.GONE);
                }

                // The style rule caps images and videos at the web view's width and keeps their
                // aspect ratio by letting the height follow.
                String css = "<style>img{max-width:100%;height:auto}"
                        + "video{max-width:100%;height:auto}" + "</style>";
                // Passes no base url and no history url, and the body is read as UTF-8 HTML with
                // the style block prepended.
                webview.loadDataWithBaseURL(null, css + response.data.getContext(), "text/html", "utf-8", null);

            }
        }
    }

    @Override
    public void getSchoolMessageDetailError() {

    }
}
