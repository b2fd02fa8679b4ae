/*
 * Binds one PK game entry to a list row: it looks up an image and two text views from the row
 * layout, then fills them from a PkBean. An image loader draws the picture from img_url with the
 * stored context, and an empty name or description is replaced by fixed placeholder text.
 */
package com.alvolio.music.modules.main.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class PkViewHolder extends BaseViewHolder<PkBean> {
    ImageView sdv_pk;
    TextView tv_name;
    TextView tv_disc;

    Context context;

    /**
     * The res layout is inflated by the base holder, so the $ lookups only work after super has
     * run; context is kept for the image load in setData.
     */
    public PkViewHolder(Context context, ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        sdv_pk = $(R.id.sdv_pk);
        tv_name = $(R.id.tv_name);
        tv_disc = $(R.id.tv_disc);
        this.context = context;
    }

    @Override
    public void setData(PkBean data) {
        super.setData(data);
        ImageLoaderUtils.display(context, sdv_pk, data.img_url);
        // StringUtils.isEmpty decides when the placeholder is shown instead of the name; the
        // description on the next line works the same way.
        tv_name.setText(StringUtils.isEmpty(data.name) ? "名称未知" : data.name);
        tv_disc.setText(StringUtils.isEmpty(data.description) ? "暂无描述" : data.description);
    }
}
