/*
 * Supplies count identical background rows inflated from item_guess_tree_bg. Rows carry no data,
 * so a recycled view is returned unchanged and an item is just its position. count is fixed at
 * construction, so a different number of rows needs a new adapter.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvolio.music.R;

/**
 * The background behind the level map: count rows of sky.
 */
public class GuessWordTreeBGAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int count;

    public GuessWordTreeBGAdapter(Context context, int count) {
        this.inflater = LayoutInflater.from(context);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated. Passing false leaves attaching the view to the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guess_tree_bg, parent, false);
        }
        return convertView;
    }
}
