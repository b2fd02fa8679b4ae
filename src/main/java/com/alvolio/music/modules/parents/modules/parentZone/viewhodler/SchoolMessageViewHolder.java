/*
 * Binds one school news item, showing its date, visit count, title and a picture. The picture
 * appears only when the item carries a picture URL. The date comes from a seconds timestamp, and
 * the image is loaded by a Fresco SimpleDraweeView.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.SchoolMessageBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class SchoolMessageViewHolder extends BaseViewHolder<SchoolMessageBean> {
    TextView text_content;
    TextView text_date;
    SimpleDraweeView simple_image;
    TextView text_vis_num;
    Context context;

    public SchoolMessageViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        this.context=context;
        text_content = $(R.id.text_content);
        text_date = $(R.id.text_date);
        simple_image = $(R.id.simple_image);
        text_vis_num = $(R.id.text_vis_num);
    }

    @Override
    public void setData(SchoolMessageBean data) {
        super.setData(data);
        // The image is hidden first so that a recycled holder never shows the previous item's
        // picture before the URL check below.
        simple_image.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(data.getCreate_time())){
            // create_time is in seconds, so it is multiplied by 1000 into the milliseconds that
            // parseDate3 formats. An empty value leaves the date text as it was.
            text_date.setText(CommonUtils.parseDate3(Long.valueOf(data.getCreate_time()) * 1000));
            }
        text_vis_num.setText(data.getVisited_num());
        text_content.setText(data.getTitle());

        if (!StringUtils.isEmpty(data.getMain_picture_url())) {

            // The drawee view fetches and shows the image from the parsed Uri and is made visible
            // only in this branch.
            simple_image.setImageURI(Uri.parse(data.getMain_picture_url()));
            simple_image.setVisibility(View.VISIBLE);
        } else {
            simple_image.setVisibility(View.GONE);
        }
    }
}
