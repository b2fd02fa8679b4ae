/*
 * Binds one row of a topic list whose name and avatar always come from the login record in
 * AppContext, not from the item. The item supplies the text, time, counts and like state. Its
 * rtype decides which of two blocks is visible. Taps on the like area and on delete are posted to
 * the shared event bus as events carrying the adapter position, so the bus subscribers do the
 * actual work.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.QAFaceTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PMyZoneDelEvent;
import com.alvolio.music.event.PMyZoneItemSupportEvent;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyTopicResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class PMyZoneViewHodler extends BaseViewHolder<GetMyTopicResponse.DataBean.ListBean> {
    /**
     * Field initializers run after the superclass constructor, so each $ lookup happens once per
     * holder and is reused across rebinds.
     */
    QAFaceTextView tv_content = $(R.id.tv_content);
    TextView tv_name = $(R.id.tv_name);
    TextView tv_commit_num = $(R.id.tv_commit_num);
    TextView tv_time = $(R.id.tv_time);
    QAFaceTextView tv_target_content = $(R.id.tv_target_content);
    LinearLayout ll_replay = $(R.id.ll_replay);
    LinearLayout ll_s_c = $(R.id.ll_s_c);
    ImageView iv_head = $(R.id.iv_head);
    TextView tv_like = $(R.id.tv_like);
    ImageView image_good = $(R.id.image_good);
    LinearLayout ll_good = $(R.id.ll_good);
    TextView tv_del = $(R.id.tv_del);

    public PMyZoneViewHodler(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(final GetMyTopicResponse.DataBean.ListBean data) {
        super.setData(data);

        tv_name.setText(AppContext.getInstance().getLoginInfoFromDb().name);
        ImageLoaderUtils.displayPhotoByGlide(getContext(), AppContext.getInstance().getLoginInfoFromDb().head_img, AppContext.getInstance().getLoginInfoFromDb().sex, iv_head);
        if (!StringUtils.isEmpty(data.getCreate_time())) {
            // create_time holds seconds as a decimal string, and multiplying by 1000 gives
            // milliseconds: "1500000000" becomes 1500000000000L. A non-numeric value makes
            // Long.valueOf throw NumberFormatException.
            tv_time.setText(CommonUtils.parseDateTime(Long.valueOf(data.getCreate_time()) * 1000L));
        }
        if (!StringUtils.isEmpty(data.getContext())) {
            tv_content.setTextString(new SpannableString(data.getContext()), true);
        } else {
            tv_content.setTextString(new SpannableString(""), true);
        }

        // A question shows the like and comment strip and hides the reply block, and any other
        // rtype does the reverse. A supported value of 1 selects the red like icon.
        if ("question".equals(data.getRtype())) {
            ll_s_c.setVisibility(View.VISIBLE);
            ll_replay.setVisibility(View.GONE);
            tv_like.setText(String.valueOf(data.getLike_num()));
            tv_commit_num.setText(data.getComment_num());
            if (data.getSupported() == 1) {
                image_good.setBackgroundResource(R.mipmap.image_p_zone_support_red);
            } else {
                image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
            }
        } else {
            ll_s_c.setVisibility(View.GONE);
            ll_replay.setVisibility(View.VISIBLE);
            // Only an answer, or a comment whose type is "2" or "3", gets a prefix plus the
            // target's text. Any other combination leaves content empty.
            String content = "";
            if ("answer".equals(data.getRtype())) {
                content = "话题：" + data.getTo().getContext();
            } else if ("comment".equals(data.getRtype())) {
                if ("2".equals(data.getType())) {
                    content = "评论：" + data.getTo().getContext();
                } else if ("3".equals(data.getType())) {
                    content = "回复：" + data.getTo().getContext();
                }
            }
            // The black span runs from 0 through the full-width colon, so for "话题：" the colon sits
            // at 2 and the span is 0..3. With no colon, index is -1 and the span is 0..0.
            int index = content.indexOf("：");
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_target_content.setTextString(spannableString, true);

        }

        // The position is read with getAdapterPosition at click time rather than at bind time, so
        // the event names the row's current place in the adapter.
        ll_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new PMyZoneItemSupportEvent(getAdapterPosition()));
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new PMyZoneDelEvent(getAdapterPosition()));
            }
        });
    }
}
