/*
 * Supplies homework records to a recycler view and builds every row with MyHomeWorkViewHolder from
 * the item_myhomework layout.
 */
package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.holder.MyHomeWorkViewHolder;

public class MyHomeWorkAdapter extends RecyclerArrayAdapter<HomeWorkRecordBean> {
    public MyHomeWorkAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row shares one layout. Passing 1 and 1 selects the
        // holder's first mode, which shows the deadline.
        return new MyHomeWorkViewHolder(parent, R.layout.item_myhomework, 1, 1);
    }
}
