/*
 * Shows saved search-history entries, one HotSearchHisBean per row, by inflating
 * item_list_hot_search_his and putting the entry's content into its text view. The list can be
 * swapped later through updateList. getCount, getItem and getView always read whichever list is
 * current, so that list must never be null.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.HotSearchHisBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 搜索历史列表
 */
public class HotSearchHisAdapter extends BaseAdapter {
    List<HotSearchHisBean> hotSearchBeanList;
    Context context;
    LayoutInflater layoutInflater;

    public HotSearchHisAdapter(List<HotSearchHisBean> hotSearchBeanList, Context context) {
        this.hotSearchBeanList = hotSearchBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying its entries, then calls notifyDataSetChanged
     * so the attached list view asks for the count and the rows again.
     */
    public void updateList(List<HotSearchHisBean> hotSearchBeanList) {
        this.hotSearchBeanList = hotSearchBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotSearchBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSearchBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_list_hot_search_his, null);
        HotSearchHisBean hotSearchBean = hotSearchBeanList.get(position);
        TextView text_content = ViewHodler.get(view, R.id.text_hot_content);
        text_content.setText(hotSearchBean.content);
        return view;
    }

}
