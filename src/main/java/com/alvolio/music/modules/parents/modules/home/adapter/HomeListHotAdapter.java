/*
 * ListView adapter that lists hot knowledge items by title. The caller's list reference is stored
 * rather than copied, and updataList swaps it wholesale before asking for a redraw; the count,
 * item and row lookups all index that same list by position.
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

public class HomeListHotAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    List<HotBean.HotKnowledgeListBean> homeHotBeanList;
    /**
     * The list must be non-null, since getCount calls size on it as soon as the adapter is
     * attached.
     */
    public HomeListHotAdapter(Context context, List<HotBean.HotKnowledgeListBean> homeHotBeanList) {
        this.context = context;
        this.homeHotBeanList=homeHotBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole backing list and calls notifyDataSetChanged so the ListView re-queries
     * getCount and getView; the new list must also be non-null.
     */
    public void updataList(List<HotBean.HotKnowledgeListBean> mheHotBeanList) {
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
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not used: each call inflates a new row with no parent,
        // then writes the title of the item at position i into text_hot_content.
        View view1 = layoutInflater.inflate(R.layout.item_list_home_hot_konwlage, null);
        TextView text_hot_content = (TextView) ViewHodler.get(view1,R.id.text_hot_content);
        HotBean.HotKnowledgeListBean homeHotBean = homeHotBeanList.get(i);
        text_hot_content.setText(homeHotBean.getTitle());
        return view1;
    }
}
