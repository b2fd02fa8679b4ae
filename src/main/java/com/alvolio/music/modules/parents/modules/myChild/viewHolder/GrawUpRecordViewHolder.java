/*
 * Binds one GrawUpRecordBean to a row. The four TextViews are looked up once per holder, and
 * setData rewrites every one of them on each bind, so a recycled row keeps nothing of the record
 * it showed before.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrawUpRecordBean;

/**
 * Row of the old growth-record list: a month header on the first row of a month, then the date,
 * the subject and the text.
 */
public class GrawUpRecordViewHolder extends BaseViewHolder<GrawUpRecordBean> {
    /**
     * These initializers run right after super(parent, res) returns, before the rest of the
     * constructor.
     */
    TextView tv_month = $(R.id.tv_month);
    TextView tv_date = $(R.id.tv_date);
    TextView tv_tag = $(R.id.tv_tag);
    TextView tv_content = $(R.id.tv_content);

    public GrawUpRecordViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(GrawUpRecordBean data) {
        super.setData(data);
        if (data.showMonth) {
            tv_month.setVisibility(View.VISIBLE);
            tv_month.setText(data.month);
        } else {
            tv_month.setVisibility(View.GONE);
        }
        tv_date.setText(data.date);
        switch (data.type) {
            case GrawUpRecordBean.MUSIC:
                tv_tag.setText("音乐");
                break;
            case GrawUpRecordBean.PAINT:
                tv_tag.setText("美术");
                break;
            // Any type other than MUSIC or PAINT clears the tag rather than leaving the old
            // subject in place.
            default:
                tv_tag.setText("");
                break;
        }
        tv_content.setText(data.content);
    }
}
