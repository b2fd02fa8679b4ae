/*
 * ListView adapter with one item_panio_game_bill row per RankingItem, showing its ranking, name,
 * school_name and score strings. A null list is replaced by an empty one, so getCount returns 0
 * instead of failing. The list is kept by reference and there is no update method, so later
 * changes to it appear only after notifyDataSetChanged.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PanioGameBillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a piano-key song ranking: place, name, school and score.
 */
public class PanioGameAdapter extends BaseAdapter {

    private final List<PanioGameBillBean.RankingItem> list;
    private final LayoutInflater inflater;

    public PanioGameAdapter(List<PanioGameBillBean.RankingItem> list, Context context) {
        this.list = list == null ? new ArrayList<PanioGameBillBean.RankingItem>() : list;
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and all four texts are set again below, so nothing
        // from an earlier item remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_panio_game_bill, parent, false);
        }
        PanioGameBillBean.RankingItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ranking)).setText(item.ranking);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_school)).setText(item.school_name);
        ((TextView) convertView.findViewById(R.id.tv_score)).setText(item.score);
        return convertView;
    }
}
