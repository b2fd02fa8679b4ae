/*
 * Shows LabelBean tags in a checked or unchecked style from each bean's isSelected flag and
 * reports every tap as a LocaLabelChangeEvent on the event bus. Unlike the other label adapters it
 * has no disabled state, and it posts taps on selected tags too. It has no setter, so callers
 * change the list through getList and must notify the adapter themselves.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.LocaLabelChangeEvent;
import com.alvolio.music.modules.parents.modules.myChild.bean.LabelBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 本地标签adapter
 */
public class GrowUpLabelLocaAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    public Context mContext;
    public List<LabelBean> list;

    public GrowUpLabelLocaAdapter(Context context, List<LabelBean> list) {
        mContext = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<LabelBean> getList() {
        // Returns the live list the adapter draws from.
        return list;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list order does.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses item_grow_up_label2 but looks up the same ids as the other label adapters.
            convertView = layoutInflater.inflate(R.layout.item_grow_up_label2, null);
        }
        LinearLayout ll_grow = ViewHodler.get(convertView, R.id.item_ll_grow_up_bg);
        TextView tv_grwo = ViewHodler.get(convertView, R.id.item_tv_label);
        LabelBean bean = list.get(position);
        //样式处理
        if (bean.isSelected) {
            // Selected tags get the checked border and white text, others the unchecked border and
            // deep blue text.
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_no_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.blue_grow_deep));
        }
        tv_grwo.setText(bean.name);
        //点击事件
        ll_grow.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind, so a recycled view posts its current position;
            // taps on selected tags post too, and the selection change is left to the event's
            // receiver.
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new LocaLabelChangeEvent(position));
            }
        });
        return convertView;
    }
}
