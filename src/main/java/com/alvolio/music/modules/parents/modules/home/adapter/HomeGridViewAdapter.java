/*
 * Feeds a grid one cell per HomeBean in the list it was given. getView reuses the recycled cell
 * when there is one, inflating item_home_grid only when none is passed. It then fetches the icon
 * and label through ViewHodler.get and fills them from the bean at that position. The adapter
 * holds the caller's list itself, so getCount follows items added to it later.
 */
package com.alvolio.music.modules.parents.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.home.bean.HomeBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * The parent home's entry grid: an icon over a name per HomeBean.
 */
public class HomeGridViewAdapter extends BaseAdapter {
    private List<HomeBean> homeBeanList;
    private LayoutInflater layoutInflater;

    public HomeGridViewAdapter(List<HomeBean> homeBeanList, Context context) {
        this.homeBeanList = homeBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return homeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflating against parent with attachToRoot false gives the cell the grid's layout params
        // without adding it; the grid adds the returned view itself.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_home_grid, parent, false);
        }
        ImageView image_home = ViewHodler.get(view, R.id.image_home);
        TextView text_home = ViewHodler.get(view, R.id.text_home);
        HomeBean homeBean = homeBeanList.get(position);
        image_home.setImageResource(homeBean.image_id);
        text_home.setText(homeBean.name);
        return view;
    }
}
