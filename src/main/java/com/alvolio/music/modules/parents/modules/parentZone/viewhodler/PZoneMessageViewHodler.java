/*
 * Binds one notification in a message list: someone commented on, replied to, or liked content
 * written by the user. The type string picks the prefixed message line and the prefixed quote of
 * the user's own content. It also decides whether the row shows the sender's avatar, name and
 * time, or a like icon with a one-line list of likers. Both lines get their prefix, up to the
 * full-width colon, colored black before they go into QAFaceTextView.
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
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.LikeOneLineLayout;
import com.alvolio.music.common.views.QAFaceTextView;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QuestionMessageBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class PZoneMessageViewHodler extends BaseViewHolder<QuestionMessageBean.ListBean> {

    CircleImageView cv_item_pzone_message_photo = $(R.id.cv_item_pzone_message_photo);
    ImageView iv_item_pzone_zan = $(R.id.iv_item_pzone_zan);
    TextView tv_item_pzone_message_name = $(R.id.tv_item_pzone_message_name);
    QAFaceTextView tv_content = $(R.id.tv_content);
    TextView tv_time = $(R.id.tv_time);
    QAFaceTextView tv_target_content = $(R.id.tv_target_content);

    LikeOneLineLayout tv_zan_name = $(R.id.tv_zan_name);


    public PZoneMessageViewHodler(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(QuestionMessageBean.ListBean data) {
        super.setData(data);

        // Visibility and text are reset first because holders are recycled. The type branches
        // below only change what differs from this default.
        tv_item_pzone_message_name.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);
        tv_zan_name.setVisibility(View.GONE);


        String message = "";
        String content = "";
        boolean isZan = false;
        tv_content.setText("");
        tv_target_content.setText("");

        tv_item_pzone_message_name.setText(data.getName());
        // Type "3" is a reply to the user's reply, "2" a reply to their comment, "1" a comment on
        // their topic and "4" a like. An unknown type leaves both message and content empty.
        if ("3".equals(data.getType())) {
            isZan = false;
            message = "回复了我：" + data.getContext();
            String qa_content = data.getTarget_context();
            if (StringUtils.isEmpty(qa_content))
                qa_content = "";
            content = "我的回复：" + qa_content;
        } else if ("4".equals(data.getType())) {
            isZan = true;
            message = "点赞了我";
            tv_item_pzone_message_name.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            // Names are joined with "、" and the trailing separator is cut off, so ["A","B"]
            // becomes "A、B、" and then "A、B", passed with count 2. With a null or empty liker list,
            // the liker line stays hidden.
            if(data.getSupport_parents()!=null&&data.getSupport_parents().size()>0){
                StringBuffer nameStr=new StringBuffer();
                for(int i=0;i<data.getSupport_parents().size();i++){
                    nameStr.append(data.getSupport_parents().get(i)).append("、");
                }
                tv_zan_name.setVisibility(View.VISIBLE);

                tv_zan_name.setTextAndNum(nameStr.toString().substring(0,nameStr.toString().length()-1),data.getSupport_parents().size());
            }
            String qa_content = data.getTarget_context();
            if (StringUtils.isEmpty(qa_content))
                qa_content = "";
            // support_type picks which of the user's items is quoted: "1" a comment, "2" a topic,
            // "3" a reply. Any other value leaves content empty.
            if ("1".equals(data.getSupport_type())) {
                content = "我的评论：" + qa_content;
            } else if ("2".equals(data.getSupport_type())) {
                content = "我的话题：" + qa_content;
            } else if ("3".equals(data.getSupport_type())) {
                content = "我的回复：" + qa_content;
            }

        } else if ("2".equals(data.getType())) {
            isZan = false;
            message = "回复了我：" + data.getContext();
            String qa_content = data.getTarget_context();
            if (StringUtils.isEmpty(qa_content))
                qa_content = "";
            content = "我的评论：" + qa_content;
        } else if ("1".equals(data.getType())) {
            isZan = false;
            message = "评论了我：" + data.getContext();
            String qa_content = data.getTarget_context();
            if (StringUtils.isEmpty(qa_content))
                qa_content = "";
            content = "我的话题：" + qa_content;
        }

        // The same span rule applies as for content. For "点赞了我", which has no colon, mesIndex is
        // -1 and the span is 0..0.
        int mesIndex = message.indexOf("：");
        SpannableString mesSpannableString = new SpannableString(message);
        mesSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, mesIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setTextString(mesSpannableString, true);


        int index = content.indexOf("：");
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_target_content.setTextString(spannableString, true);

        // create_time is seconds in a string and is scaled by 1000 to milliseconds before
        // formatting. Because tv_time is hidden for likes, this only shows for other types.
        if (!StringUtils.isEmpty(data.getCreate_time())) {
            tv_time.setText(CommonUtils.parseDateTime(Long.valueOf(data.getCreate_time()) * 1000L));
        }
        // A like row shows the like icon instead of an avatar. Only other rows load the sender's
        // head image through Glide, with sex passed along.
        if (isZan) {
            cv_item_pzone_message_photo.setVisibility(View.GONE);
            iv_item_pzone_zan.setVisibility(View.VISIBLE);
        } else {
            cv_item_pzone_message_photo.setVisibility(View.VISIBLE);
            iv_item_pzone_zan.setVisibility(View.GONE);
            ImageLoaderUtils.displayPhotoByGlide(getContext(), data.getHead_img(), data.getSex(), cv_item_pzone_message_photo);
        }

    }

}
