/*
 * Binds one reply in a reply-detail list, showing the replier's avatar and name, the like count
 * and state, the time, and the reply text. For type 3 the text is prefixed with the coloured name
 * of the person replied to. Names and avatars come from the static parent map on
 * ReplayDetailActivity. Tapping the text posts a ReplayCommitEvent carrying the reply and its
 * on-screen y, unless the replier is the signed-in user. Tapping the like area posts a
 * PostReplayGoodClickEvent with the adapter position.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.QAFaceTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PostReplayGoodClickEvent;
import com.alvolio.music.event.ReplayCommitEvent;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.ReplayDetailActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class ReplayDetailViewHolder extends BaseViewHolder<QADetailFromServeBean.AnswersBean.CommentsBean> {
    QAFaceTextView text_comment;
    ImageView iv_head;
    TextView text_name;
    TextView text_good_num;
    TextView text_time;
    View line_view;
    ImageView image_good;
    TextView tv_tag;
    LinearLayout ll_content;
    FrameLayout fl_good;
    /**
     * Used only to show the toast when a user tries to reply to themselves.
     */
    Context context;

    public ReplayDetailViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        text_comment = $(R.id.text_comment);
        this.context = context;
        iv_head = $(R.id.iv_head);
        text_name = $(R.id.text_name);
        text_good_num = $(R.id.text_good_num);
        text_time = $(R.id.text_time);
        line_view = $(R.id.line_view);
        image_good = $(R.id.image_good);
        tv_tag = $(R.id.tv_tag);
        ll_content = $(R.id.ll_content);
        fl_good = $(R.id.fl_good);
    }

    @Override
    public void setData(final QADetailFromServeBean.AnswersBean.CommentsBean data) {
        super.setData(data);
        // Only the item at adapter position 1 shows the divider and tag. Every other position
        // hides them, which also clears them on recycled holders.
        if (getAdapterPosition() == 1) {
            line_view.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
        } else {
            line_view.setVisibility(View.GONE);
            tv_tag.setVisibility(View.GONE);
        }
        // A supported value of exactly 1 shows the red like icon. Anything else shows the plain
        // one.
        if (data.getSupported() == 1) {
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support_red);
        } else {
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
        }
        iv_head.setImageResource(R.mipmap.photo_female_default);
        // The static map is read without a null check, so it must be filled before binding. Ids
        // with no entry leave an empty name and the default avatar.
        QADetailFromServeBean.ParentInfoBean p = ReplayDetailActivity.parentInfoBeanMap.get(data.getParent_id());
        QADetailFromServeBean.ParentInfoBean to_p = ReplayDetailActivity.parentInfoBeanMap.get(data.getTo_parent_id());
        String pName = "";
        if (p != null) {
            ImageLoaderUtils.displayPhotoByGlide(getContext(), p.getHead_img(), p.getSex(), iv_head);
            pName = p.getName();
        }
        String to_pName = "";
        if (to_p != null) {
            to_pName = to_p.getName();
        }
        text_name.setText(pName);
        // The like count is turned into text with String.valueOf before it is shown.
        text_good_num.setText(String.valueOf(data.getLike_num()));
        if (!StringUtils.isEmpty(data.getCreate_time())) {
            text_time.setText(CommonUtils.parseDateTime(Long.valueOf(data.getCreate_time()) * 1000));

        }
        // Type 2 shows the reply text as it is. Type 3 prefixes "回复" and the target's name.
        int type = StringUtils.parseInt(data.getType());
        if (type == 2) {
            String commentContent = data.getContext();
            SpannableString spannableString = new SpannableString(commentContent);
            text_comment.setTextString(spannableString, true);


        } else if (type == 3) {

            String commentContent = "回复" + to_pName + "：" + data.getContext();
            SpannableString spannableString = new SpannableString(commentContent);
            // The span starts after the two characters of 回复. With to_pName "Bo", the text
            // "回复Bo：…" is coloured from 2 to 4.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6cb7e2")), 2, to_pName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_comment.setTextString(spannableString, true);
        }


        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replier's parent id is parsed and compared with the signed-in user id. On a
                // match a toast refuses the reply and no event is posted.
                if (AppContext.getUserId() == Integer.valueOf(data.getParent_id())) {
                    Toast.makeText(context, "不可以回复自己", Toast.LENGTH_SHORT).show();

                } else {
                    int[] comment_location = new int[2];
                    // The comment text's y coordinate on screen is sent with the event together
                    // with the bound reply.
                    text_comment.getLocationOnScreen(comment_location);
                    //发送评论事件
                    BusProvider.getBusInstance().post(new ReplayCommitEvent(data, comment_location[1]));
                }


            }
        });
        // The adapter position is read when the tap happens, so the event names the row's current
        // place in the list.
        fl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送好评事件
                BusProvider.getBusInstance().post(new PostReplayGoodClickEvent(getAdapterPosition()));
            }
        });

    }
}
