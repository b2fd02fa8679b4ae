/*
 * Shows practice type codes as centred labels. The set passed in is copied once into a list, so
 * positions follow that set's iteration order, and each cell's text comes from
 * StringUtils.getMusicPracticeStr.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The music question types of a quick-start practice, one cell each, in the set's order.
 */
public class SpecifiedGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> types;

    public SpecifiedGridViewAdapter(Context context, Set<Integer> practiceTypes) {
        this.context = context;
        // Copying to a list gives index access for getItem and getView; later changes to the set
        // are not seen.
        this.types = new ArrayList<>(practiceTypes);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Integer getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 24, 8, 24);
            tv.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The reused cell keeps its style, and only the label changes per position.
        tv.setText(StringUtils.getMusicPracticeStr(types.get(position)));
        return tv;
    }
}
