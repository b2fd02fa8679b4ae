/*
 * Recycler adapter for a child's pending homework. Every row is a ChildWaitDoneHomeWorkViewHolder
 * inflated from item_child_wait_done_homework, and the adapter keeps no state beyond what the base
 * adapter holds.
 */
package com.alvolio.music.modules.parents.modules.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.parents.modules.home.viewHolder.ChildWaitDoneHomeWorkViewHolder;

public class ChildWaitDoneHomeWorkAdapter extends RecyclerArrayAdapter<HomeWorkRecordBean> {

    public ChildWaitDoneHomeWorkAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so the list has a single row layout and one holder kind.
        return new ChildWaitDoneHomeWorkViewHolder(parent,R.layout.item_child_wait_done_homework);
    }
}
