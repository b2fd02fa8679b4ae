/*
 * ListView adapter that lists hot Q&A entries, with each row showing the entry's getContext text.
 * It stores the caller's list reference, which updataList swaps before requesting a redraw, and
 * the count, item and row lookups all index that list.
 */
package com.alvolio.music.modules.parents.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.parents.bean.HotBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class HomeListHotQAAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    List<HotBean.HotQaListBean> homeHotBeanList;
    public HomeListHotQAAdapter(Context context, List<HotBean.HotQaListBean> homeHotBeanList) {
        this.context = context;
        this.homeHotBeanList=homeHotBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list and notifies the ListView so it rebuilds its rows; the new list
     * must be non-null because getCount calls size on it.
     */
    public void updataList(List<HotBean.HotQaListBean> mheHotBeanList) {
        this.homeHotBeanList=mheHotBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return homeHotBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return homeHotBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they change whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row from item_list_home_hot with no parent and leaves the
        // passed-in view unused.
        View view1 = layoutInflater.inflate(R.layout.item_list_home_hot, null);
        TextView text_hot_content = (TextView) ViewHodler.get(view1,R.id.text_hot_content);
        HotBean.HotQaListBean homeHotBean = homeHotBeanList.get(i);
        text_hot_content.setText(homeHotBean.getContext());
        return view1;
    }
}
