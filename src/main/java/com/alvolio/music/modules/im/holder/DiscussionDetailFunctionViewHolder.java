/*
 * Binds the action cells of a discussion-member grid by item view type. The name label is always
 * hidden. Type 2 shows a plus button that posts DisDetailClickFunctionEvent(100001), and type 3
 * shows a minus button posting 100002 only for a holder built with isCreateUid true; otherwise the
 * cell is hidden. For other view types only the name label is hidden.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DisDetailClickFunctionEvent;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.zdj.utils.MyLogUtil;

public class DiscussionDetailFunctionViewHolder extends BaseViewHolder<DiscussionMemberBean> {
    SimpleDraweeView sdv_dis_member;
    TextView tv_dis_member_name;
    /**
     * Fixed at construction; it decides whether a type-3 cell shows the minus action or hides
     * itself.
     */
    private boolean isCreateUid;

    public DiscussionDetailFunctionViewHolder(ViewGroup parent, @LayoutRes int res,boolean isCreateUid) {
        super(parent, res);
        sdv_dis_member = $(R.id.sdv_dis_member);
        tv_dis_member_name = $(R.id.tv_dis_member_name);
        this.isCreateUid = isCreateUid;
    }

    @Override
    public void setData(DiscussionMemberBean data) {
        super.setData(data);
        tv_dis_member_name.setVisibility(View.GONE);
        // The codes 100001 and 100002 posted below are how bus receivers tell the plus action from
        // the minus action.
        if(getItemViewType()==2){
            sdv_dis_member.setBackgroundResource(R.drawable.selector_dis_detail_plus);
            sdv_dis_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLogUtil.e(TAG, "onClick: \n点击加号" );
                    BusProvider.getBusInstance().post(new DisDetailClickFunctionEvent(100001));
                }
            });
        }else if(getItemViewType()==3){
            if(isCreateUid) {
                sdv_dis_member.setBackgroundResource(R.drawable.selector_dis_detail_minus);
                sdv_dis_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLogUtil.e(TAG, "setData: \n点击减号");
                        BusProvider.getBusInstance().post(new DisDetailClickFunctionEvent(100002));
                    }
                });
            }else{
                sdv_dis_member.setVisibility(View.GONE);
            }
        }
    }
}
