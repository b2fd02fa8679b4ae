/*
 * Adapter for DetailBean items from StudentArchivesScoreResponse. The RecyclerArrayAdapter base
 * holds the items, and every row, whatever its view type, is an AcademicDetailViewHolder over
 * item_academic_detail.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.viewHolder.AcademicDetailViewHolder;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;

public class AcademicDetailAdapter extends RecyclerArrayAdapter<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean.DetailBean> {
    public AcademicDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AcademicDetailViewHolder(parent,R.layout.item_academic_detail);
    }
}
