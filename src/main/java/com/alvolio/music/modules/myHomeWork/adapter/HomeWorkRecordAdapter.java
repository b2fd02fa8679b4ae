/*
 * Gives every row holder it creates this adapter as the holder's button listener, and passes the
 * row position on to whatever OnReMarkButtonClickListener the screen has set. A click therefore
 * travels from holder to adapter to screen; with no screen listener set, it is dropped.
 */
package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.holder.HomeWorkRecordViewHolder;

/**
 * Submitted homework list; a row's remark button reaches the screen with the row position.
 */
public class HomeWorkRecordAdapter extends RecyclerArrayAdapter<HomeWorkRecordBean>
        implements HomeWorkRecordViewHolder.OnButtonClickListener {
    /**
     * Public and also settable through the setter; it is null until a screen registers.
     */
    public OnReMarkButtonClickListener onReMarkButtonClickListener;

    public HomeWorkRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        HomeWorkRecordViewHolder holder = new HomeWorkRecordViewHolder(parent, R.layout.item_homework_record);
        // Every holder from this adapter reports to this same instance, which forwards the click
        // in onClick.
        holder.setOnButtonClickListener(this);
        return holder;
    }

    /**
     * Implemented by the screen that shows the teacher's remark.
     */
    public interface OnReMarkButtonClickListener {
        void onRemarkButtonClick(int position);
    }

    public void setOnReMarkButtonClickListener(OnReMarkButtonClickListener onReMarkButtonClickListener) {
        this.onReMarkButtonClickListener = onReMarkButtonClickListener;
    }

    @Override
    public void onClick(int position) {
        // Clicks that happen before a screen registers are ignored rather than failing.
        if (onReMarkButtonClickListener != null) {
            onReMarkButtonClickListener.onRemarkButtonClick(position);
        }
    }
}
