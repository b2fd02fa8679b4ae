/*
 * Feeds a list widget with TopicBean rows, each inflated from item_hot_search_layout and showing
 * the topic's context text and answer count. It reads the list passed to the constructor directly,
 * without copying it, so that list must be non-null and later changes to it show on the next
 * getCount or getView call.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 热门搜索列表适配器
 */
public class HotSearchAdapter extends BaseAdapter {
    List<TopicBean> hotSearchBeanList;
    Context context;
    LayoutInflater layoutInflater;

    public HotSearchAdapter(List<TopicBean> hotSearchBeanList, Context context) {
        this.hotSearchBeanList = hotSearchBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotSearchBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSearchBeanList.get(position);
    }

    /**
     * Ids are positions, so they shift when items move: removing item 0 gives the former item 1
     * the id 0.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_hot_search_layout, null);
        TopicBean hotSearchBean = hotSearchBeanList.get(position);
        TextView text_content = ViewHodler.get(view, R.id.text_content);
        TextView text_commit_num = ViewHodler.get(view, R.id.text_commit_num);
        text_content.setText(hotSearchBean.getContext());
        // String concatenation turns the answer count into text, so 7 shows as "7".
        text_commit_num.setText(hotSearchBean.getAnswers_num() + "");
        return view;
    }

}
