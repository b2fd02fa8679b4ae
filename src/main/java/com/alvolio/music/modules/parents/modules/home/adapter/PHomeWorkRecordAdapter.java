/*
 * Recycler adapter for a child's homework records as seen by a parent. Each holder it creates gets
 * this adapter as its button listener, and the adapter relays the clicked position to whichever
 * OnReMarkButtonClickListener was registered. A listener must therefore be set before any button
 * is pressed.
 */
package com.alvolio.music.modules.parents.modules.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.home.bean.HomeWorkBean;
import com.alvolio.music.modules.parents.modules.home.viewHolder.ParentMyChildHomeWorkRecordViewHolder;

public class PHomeWorkRecordAdapter extends RecyclerArrayAdapter<HomeWorkBean>
        implements ParentMyChildHomeWorkRecordViewHolder.OnButtonClickListener {
    /**
     * Holds only the most recently created holder, because every OnCreateViewHolder call
     * overwrites it.
     */
    private ParentMyChildHomeWorkRecordViewHolder homeWorkRecordViewHolder;
    public OnReMarkButtonClickListener onReMarkButtonClickListener;

    public PHomeWorkRecordAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        homeWorkRecordViewHolder = new ParentMyChildHomeWorkRecordViewHolder(parent,R.layout.item_parent_mychild_homework_record);
        // The listener is wired when the holder is created, so recycled holders keep forwarding
        // clicks to this adapter.
        homeWorkRecordViewHolder.setOnButtonClickListener(this);
        return homeWorkRecordViewHolder;
    }

    public interface OnReMarkButtonClickListener {
        void onRemarkButtonClick(int position);
    }

    public void setOnReMarkButtonClickListener(OnReMarkButtonClickListener onReMarkButtonClickListener) {
        this.onReMarkButtonClickListener = onReMarkButtonClickListener;
    }

    @Override
    public void onClick(int position) {//点击了点评家长键
        // Throws NullPointerException if setOnReMarkButtonClickListener was never called; the
        // position is passed on exactly as the holder supplied it.
        onReMarkButtonClickListener.onRemarkButtonClick(position);
    }

}
