/*
 * Recycler adapter for a child's homework records. Every row is built by MyHomeWorkViewHolder from
 * item_child_homework, and the two mode flags fixed at construction are passed into each holder.
 */
package com.alvolio.music.modules.parents.modules.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.holder.MyHomeWorkViewHolder;

public class ChildHomeWorkAdapter extends RecyclerArrayAdapter<HomeWorkRecordBean> {
    private int type;//0 待做作业 1已完成
    private int homeworkType;//0 今日作业 1 以往作业

    public ChildHomeWorkAdapter(Context context, int type, int homeworkType) {
        super(context);
        this.type = type;
        this.homeworkType=homeworkType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder kind is returned for every view type, so viewType is never read; type
        // and homeworkType are read here, so both are set before any row exists.
        return new MyHomeWorkViewHolder(parent, R.layout.item_child_homework,type,homeworkType);
    }
}
