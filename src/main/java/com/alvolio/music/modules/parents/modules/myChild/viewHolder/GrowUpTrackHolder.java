/*
 * Binds one growth-track entry by setting its description text and a formatted date. Each field is
 * written only when its value is non-empty.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpTrackBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class GrowUpTrackHolder extends BaseViewHolder<GrowUpTrackBean> {

    TextView text_des = (TextView) $(R.id.text_des);
    TextView text_time = (TextView) $(R.id.text_time);

    public GrowUpTrackHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(GrowUpTrackBean data) {
        super.setData(data);
        if (!StringUtils.isEmpty(data.getAnalytical())) {
            text_des.setText(data.getAnalytical());
        }

        if (!StringUtils.isEmpty(data.getCreate_time())) {
            // create_time is in seconds and becomes milliseconds for the formatter. Long.parseLong
            // throws NumberFormatException if the value is not an integer.
            long time = Long.parseLong(data.getCreate_time());
            String date = CommonUtils.parseDate2(time * 1000L);
            text_time.setText(date);
        }
    }
}
