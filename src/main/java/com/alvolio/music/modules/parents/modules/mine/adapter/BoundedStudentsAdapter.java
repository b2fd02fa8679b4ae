/*
 * Supplies RecyclerView rows for a list of ChildBean items, building each row as a
 * BoundedStudentsViewHolder inflated from item_parents_bounded_students. The inherited array
 * adapter holds the list.
 */
package com.alvolio.music.modules.parents.modules.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.mine.holder.BoundedStudentsViewHolder;

public class BoundedStudentsAdapter extends RecyclerArrayAdapter<ChildBean> {

    public BoundedStudentsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so all rows share this one layout.
        return new BoundedStudentsViewHolder(parent, R.layout.item_parents_bounded_students);
    }
}
