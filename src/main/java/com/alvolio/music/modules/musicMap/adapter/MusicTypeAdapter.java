/*
 * Feeds the category grid one cell per MusicTypeBean, showing its icon resource and its name in an
 * item_music_type cell that is inflated once and then recycled.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicTypeBean;

import java.util.List;

/**
 * The category grid of the shop map: icon and name.
 */
public class MusicTypeAdapter extends BaseAdapter {
    /**
     * Kept by reference; changes to it show only after notifyDataSetChanged.
     */
    private List<MusicTypeBean> list;
    private Context context;

    public MusicTypeAdapter(List<MusicTypeBean> list, Context context) {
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
        // The cell id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated; a recycled one gets both its icon and its name replaced
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_type, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.image_music_type)).setImageResource(list.get(position).drawableRes);
        ((TextView) convertView.findViewById(R.id.text_music_type)).setText(list.get(position).music_name);
        return convertView;
    }
}
