/*
 * Recycler adapter for a parent's view of a child's homework list. Every row is a
 * ParentMyChildHomeWorkViewHolder inflated from item_parent_mychild_homework, whatever the view
 * type.
 */
package com.alvolio.music.modules.parents.modules.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.home.bean.HomeWorkBean;
import com.alvolio.music.modules.parents.modules.home.viewHolder.ParentMyChildHomeWorkViewHolder;

public class ParentMyChildHomeWorkAdapter  extends RecyclerArrayAdapter<HomeWorkBean>{

    public ParentMyChildHomeWorkAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike PHomeWorkRecordAdapter, this adapter attaches no click listener to the holders it
        // creates.
        return new ParentMyChildHomeWorkViewHolder(parent,R.layout.item_parent_mychild_homework);
    }
}
