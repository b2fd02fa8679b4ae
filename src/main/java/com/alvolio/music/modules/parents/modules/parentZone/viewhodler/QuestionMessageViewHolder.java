/*
 * Binds one entry of the user's message list, where someone answered, commented on, replied to or
 * liked something the user posted. The string type picks two lines. One is a message line quoting
 * the other party's text; the other quotes the user's own question, answer or comment from
 * target_context. A like, type "4", hides the message line and shows the like row instead. The
 * sender's name comes from the static parent map on QuestionMessageActivity.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.QAFaceTextView;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QuestionMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QuestionMessageActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class QuestionMessageViewHolder extends BaseViewHolder<QuestionMessageBean.ListBean> {
    TextView text_name;
    TextView text_time;
    QAFaceTextView text_content;
    LinearLayout ll_good;
    TextView text_good;
    QAFaceTextView text_my_content;

    public QuestionMessageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        text_name = $(R.id.text_name);
        text_time = $(R.id.text_time);
        text_content = $(R.id.text_content);
        ll_good = $(R.id.ll_good);
        text_good = $(R.id.text_good);
        text_my_content = $(R.id.text_my_content);
    }

    @Override
    public void setData(QuestionMessageBean.ListBean data) {
        super.setData(data);
        // Everything is reset because holders are recycled. A type outside "1" to "4" leaves both
        // strings empty and the message line hidden.
        ll_good.setVisibility(View.GONE);
        text_content.setVisibility(View.GONE);
        String message = "";
        String content = "";
        text_content.setText("");
        text_my_content.setText("");
        text_name.setText("");

        // Type "3" is a reply to the user's comment, "2" a comment on the user's answer, and "1"
        // an answer to the user's question. Each quotes the matching item of the user's.
        if ("3".equals(data.getType())) {
            ll_good.setVisibility(View.GONE);
            text_content.setVisibility(View.VISIBLE);
            //回复评论
            message = "回复 我：" + data.getContext();
            String qa_content = data.getTarget_context();
            // The label is kept even when target_context is empty, so the line reads just "我的评论：".
            if (StringUtils.isEmpty(qa_content)) {
                qa_content = "";
            }
            content = "我的评论：" + qa_content;
        } else if ("4".equals(data.getType())) {

            // A like has no message text of its own, so only the like row and the quoted answer
            // are shown.
            ll_good.setVisibility(View.VISIBLE);
            text_content.setVisibility(View.GONE);
            String qa_content = data.getTarget_context();
            if (StringUtils.isEmpty(qa_content)) {
                qa_content = "";
            }
            content = "我的回答：" + qa_content;
        } else if ("2".equals(data.getType())) {

            ll_good.setVisibility(View.GONE);
            text_content.setVisibility(View.VISIBLE);
            //评论
            message = "评论 我：" + data.getContext();
            String qa_content = data.getTarget_context();
            if (StringUtils.isEmpty(qa_content)) {
                qa_content = "";
            }
            content = "我的回答：" + qa_content;

        } else if ("1".equals(data.getType())) {
            ll_good.setVisibility(View.GONE);
            text_content.setVisibility(View.VISIBLE);
            //回答
            message = "回答 我：" + data.getContext();
            String qa_content = data.getTarget_context();
            if (StringUtils.isEmpty(qa_content)) {
                qa_content = "";
            }
            content = "我的问题：" + qa_content;
        }
        // Both lines are always set, even to an empty string, which clears text left by a previous
        // bind.
        text_content.setTextString(new SpannableString(message), true);
        text_my_content.setTextString(new SpannableString(content), true);
        // The static map is not null-checked here, so it must be set before binding. When the id
        // is absent, text_name stays empty.
        if (data.getParent_id() != null && QuestionMessageActivity.parentInfoBeanMap.containsKey(data.getParent_id())) {
            text_name.setText(QuestionMessageActivity.parentInfoBeanMap.get(data.getParent_id()).getName());
        }
        if (!StringUtils.isEmpty(data.getCreate_time())) {
            // create_time holds seconds, so it is scaled by 1000 to the milliseconds that
            // parseDateTime expects.
            text_time.setText(CommonUtils.parseDateTime(Long.valueOf(data.getCreate_time()) * 1000));

        }
    }
}
