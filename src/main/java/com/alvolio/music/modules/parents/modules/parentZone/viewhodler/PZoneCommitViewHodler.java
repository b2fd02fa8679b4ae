/*
 * Binds a comment row from boolean flags on PZoneCommitBean and never sets text from the bean
 * itself. isZone toggles the zone strip, isShowTag toggles the section tag and divider, and
 * hasReplay toggles the reply block. A tap on the reply block opens CommitReplayDetailActivity
 * from the holder's context.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.PZoneCommitBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.CommitReplayDetailActivity;

public class PZoneCommitViewHodler extends BaseViewHolder<PZoneCommitBean> {

    LinearLayout ll_zone_s_c = $(R.id.ll_zone_s_c);
    LinearLayout ll_replay = $(R.id.ll_replay);
    TextView tv_tag = $(R.id.tv_tag);
    View line_view = $(R.id.line_view);

    public PZoneCommitViewHodler(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(PZoneCommitBean data) {
        super.setData(data);
        if (data.isZone) {
            ll_zone_s_c.setVisibility(View.VISIBLE);
        } else {
            ll_zone_s_c.setVisibility(View.GONE);
        }
        if (data.isShowTag) {
            tv_tag.setVisibility(View.VISIBLE);
            line_view.setVisibility(View.VISIBLE);
            // isNewCommit is checked second, so when both flags are true the latest-comment label
            // overwrites the hot-comment label.
            if (data.isHotCommit) {
                tv_tag.setText("热门评论");
            }
            if (data.isNewCommit) {
                tv_tag.setText("最新评论");
            }
        } else {
            tv_tag.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
        }

        if (data.hasReplay) {
            ll_replay.setVisibility(View.VISIBLE);
        } else {
            ll_replay.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind and replaces the one left on the recycled view.
        ll_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommitReplayDetailActivity.class);
                getContext().startActivity(intent);
            }
        });

    }
}
