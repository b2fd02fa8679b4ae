/*
 * Binds a topic card from TopicBean: the author's name, avatar and text, the like and answer
 * counts, and the red or plain like icon chosen by supported == 1. Taps on the like area and on
 * the comment area both post a PSupportTopicClickEvent on the shared bus. Only the comment area
 * sets isCommit, so a single subscriber can tell the two taps apart.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PSupportTopicClickEvent;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class PZoneViewHodler extends BaseViewHolder<TopicBean> {
    TextView tv_name = $(R.id.tv_name);
    TextView tv_content = $(R.id.tv_content);
    TextView tv_support_num = $(R.id.tv_support_num);
    TextView tv_answer_num = $(R.id.tv_answer_num);
    ImageView iv_head = $(R.id.iv_head);
    ImageView iv_support = $(R.id.iv_support);
    LinearLayout ll_support = $(R.id.ll_support);
    LinearLayout ll_commit = $(R.id.ll_commit);


    public PZoneViewHodler(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(final TopicBean data) {
        super.setData(data);
        tv_name.setText(data.getName());
        tv_content.setText(data.getContext());
        tv_support_num.setText(String.valueOf(data.getLike_num()));
        tv_answer_num.setText(data.getAnswers_num());
        ImageLoaderUtils.displayPhotoByGlide(getContext(), data.getHead_img(), data.getSex(), iv_head);
        if (data.getSupported() == 1) {
            iv_support.setBackgroundResource(R.mipmap.image_p_zone_support_red);
        } else {
            iv_support.setBackgroundResource(R.mipmap.image_p_zone_support);
        }
        // supported is copied into a final local at bind time so the listeners can capture it. The
        // event therefore reports the like state as it was at bind time, while the position is
        // read at click time.
        final int support=data.getSupported();

        ll_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PSupportTopicClickEvent pSupportTopicEvent=new PSupportTopicClickEvent();
                pSupportTopicEvent.position=getAdapterPosition();
                pSupportTopicEvent.supported=support;
                BusProvider.getBusInstance().post(pSupportTopicEvent);
            }
        });

        // Fills the same fields as the like listener and also sets isCommit to true.
        ll_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PSupportTopicClickEvent pSupportTopicEvent=new PSupportTopicClickEvent();
                pSupportTopicEvent.position=getAdapterPosition();
                pSupportTopicEvent.supported=support;
                pSupportTopicEvent.isCommit=true;
                BusProvider.getBusInstance().post(pSupportTopicEvent);
            }
        });
    }
}
