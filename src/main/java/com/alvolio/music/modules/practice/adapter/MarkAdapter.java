/*
 * Lists the deduction texts as single TextViews, built once per recycled cell and given the text
 * of each position on every bind.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;

import java.util.List;

/**
 * The parts of a sung answer that lost points (PracticeMarkBean.getKoufen()), one cell each.
 */
public class MarkAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;

    public MarkAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Convert views are always TextViews created below, so the cast holds.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(context.getResources().getColor(R.color.orange));
            // The padding values are raw pixels, not dp.
            tv.setPadding(8, 8, 8, 8);
        }
        tv.setText(getItem(position));
        return tv;
    }
}
