/*
 * Feeds a list view one row per shop of the search answer, filling a recycled or newly inflated
 * item_music_shop row with the shop's name, address and distance.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;

import java.util.List;

/**
 * Rows of the shop map: name, address and distance.
 */
public class MusicShopAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: the owner changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<MusicShopFromServer.ListBean.ResultsBean> list;
    private Context context;

    public MusicShopAdapter(List<MusicShopFromServer.ListBean.ResultsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; all three texts are overwritten below, so nothing of the
        // previous shop remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_shop, parent, false);
        }
        // The distance is printed to one decimal with a km suffix, so a dis of 2.36 shows as
        // "2.4km".
        MusicShopFromServer.ListBean.ResultsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.text_shop_name)).setText(bean.getObj().name);
        ((TextView) convertView.findViewById(R.id.text_shop_address)).setText(bean.getObj().address);
        ((TextView) convertView.findViewById(R.id.text_shop_distance)).setText(String.format("%.1fkm", bean.dis));
        return convertView;
    }
}
