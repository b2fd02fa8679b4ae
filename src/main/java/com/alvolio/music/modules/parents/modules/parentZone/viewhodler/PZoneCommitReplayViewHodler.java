/*
 * Binds a reply row using only isTopReplay. That flag shows the tag and the divider line together
 * for the top reply and hides both otherwise. Both states are set explicitly, so a recycled row
 * never keeps the previous item's visibility.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.PZoneCommitReplayBean;

public class PZoneCommitReplayViewHodler extends BaseViewHolder<PZoneCommitReplayBean> {
    TextView tv_tag = $(R.id.tv_tag);
    View line_view = $(R.id.line_view);

    public PZoneCommitReplayViewHodler(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(PZoneCommitReplayBean data) {
        super.setData(data);
        if (data.isTopReplay) {
            tv_tag.setVisibility(View.VISIBLE);
            line_view.setVisibility(View.VISIBLE);
        } else {
            tv_tag.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
        }
    }
}
