/*
 * Binds an ActivityBean to a list row by putting its title in a text view and loading its main
 * picture URL into a SimpleDraweeView. The two views are looked up once in the constructor and
 * reused on every setData call.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.ActivityBean;
import com.alvolio.music.utils.StringUtils;

public class ActivityViewHodler extends BaseViewHolder<ActivityBean> {

    Context context;
    TextView text_content;
    SimpleDraweeView image_content;

    /**
     * The context argument is only stored. The views are resolved with $ after the superclass
     * constructor has run, so both ids must exist in the res layout.
     */
    public ActivityViewHodler(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        this.context = context;
        text_content = $(R.id.text_content);
        image_content = $(R.id.image_content);
    }


    @Override
    public void setData(ActivityBean data) {
        super.setData(data);
        text_content.setText(data.getTitle());
        // A missing or empty URL clears the image view, so Uri.parse is only given a
        // non-empty string.
        if (!StringUtils.isEmpty(data.getMain_picture_url())) {
            image_content.setImageURI(Uri.parse(data.getMain_picture_url()));
        } else {
            image_content.setImageURI((Uri) null);
        }
    }
}
