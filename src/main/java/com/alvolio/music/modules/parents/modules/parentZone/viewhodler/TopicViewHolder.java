/*
 * Binds one topic row. The item's own type decides which counters are shown: type 1 shows the like
 * and comment counts, and any other type hides the like count and shows the answer count. The
 * topic text is always shown through the QAFaceTextView.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.QAFaceTextView;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;

public class TopicViewHolder extends BaseViewHolder<TopicBean> {

    TextView text_commit_num;
    TextView text_good_num;
    QAFaceTextView text_content;
    /**
     * Stored from the constructor, but setData branches on the item's getType rather than on this
     * field.
     */
    int type;

    public TopicViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        this.type = type;
        text_commit_num = $(R.id.text_commit_num);
        text_good_num = $(R.id.text_good_num);
        text_content = $(R.id.text_content);
    }

    @Override
    public void setData(TopicBean data) {
        super.setData(data);

        // For type 1, the like count is made visible again because a recycled holder may have
        // hidden it in the other branch.
        if (data.getType() == 1) {
            text_good_num.setVisibility(View.VISIBLE);
            text_good_num.setText("赞  " + data.getSup_num());
            text_commit_num.setText("评  " + data.getComment_num());
        } else {
            text_good_num.setVisibility(View.GONE);
            text_commit_num.setText("答  " + data.getAnswers_num());
        }
        text_content.setTextString(new SpannableString(data.getContext()), true);

    }
}
