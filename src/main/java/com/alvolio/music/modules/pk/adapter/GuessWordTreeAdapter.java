/*
 * Builds each row of the level map in code. For one GuessTreeBean it makes a RelativeLayout tall
 * enough for count stars and places one numbered TextView per level, with the group's first level
 * at the bottom. A star's color depends on max_yelllow, the number of levels passed, and on the
 * bean's next_level slot. Only levels up to max_yelllow + 1 get a click, which opens
 * GuessWordActivity with the level number under "sort" in a "bundle" extra. setMax_yelllow must be
 * called before the list is shown or refreshed, because getView reads it on every bind.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.GuessTreeBean;
import com.alvolio.music.modules.pk.widget.GuessWordActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Levels above 14 on the level map, one row per group of up to 20 stars, the highest group first.
 * Inside a row the stars climb from the bottom in a zigzag. A passed star is yellow, the next one
 * marked; only those open their level.
 */
public class GuessWordTreeAdapter extends BaseAdapter {

    private final Context context;
    private List<GuessTreeBean> list = new ArrayList<>();
    /** half a star, in px */
    private final int imageW_H;
    private final int screenW;
    /** levels passed */
    private int max_yelllow;

    public GuessWordTreeAdapter(Context context, List<GuessTreeBean> list, int imageW_H, int screenW) {
        this.context = context;
        this.list = list;
        this.imageW_H = imageW_H;
        this.screenW = screenW;
    }

    public void setMax_yelllow(int max_yelllow) {
        this.max_yelllow = max_yelllow;
    }

    public void updateList(List<GuessTreeBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        GuessTreeBean bean = list.get(position);
        // star is the side of one star and step is the vertical distance between stars. For
        // example, imageW_H 30 gives 60 px stars placed 90 px apart, and a 20-star row is 90*20+60
        // = 1860 px tall.
        int star = imageW_H * 2;
        int step = imageW_H * 3;
        // convertView is never reused: every call builds a new row and new stars.
        RelativeLayout row = new RelativeLayout(context);
        row.setLayoutParams(new AbsListView.LayoutParams(screenW, step * bean.count + star));
        for (int i = 0; i < bean.count; i++) {
            final int level = bean.firstItemIndex + i;
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(String.valueOf(level));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(star, star);
            // Star i sits count-1-i steps below the top plus half a star. With count 20, i = 0 is
            // 19 steps down, the lowest star.
            lp.topMargin = step * (bean.count - 1 - i) + imageW_H;
            // zigzag over four columns
            int col = i % 6 < 4 ? i % 6 : 6 - i % 6;
            // Columns 0 to 3 spread the stars evenly across the row. Column 0 touches the left
            // edge, and column 3 gives screenW - star, so that star touches the right edge.
            lp.leftMargin = (screenW - star) * col / 3;
            tv.setLayoutParams(lp);
            if (level <= max_yelllow) {
                tv.setBackgroundResource(R.mipmap.image_star_yellow);
                tv.setTextColor(Color.parseColor("#d33a3a"));
            } else if (i == bean.next_level) {
                tv.setBackgroundResource(R.mipmap.iamge_next_star);
            } else {
                tv.setBackgroundResource(R.mipmap.image_star_gray);
            }
            // Passed levels and the one right after them are playable. For example, with
            // max_yelllow 20 the stars for levels up to 21 respond to taps.
            if (level <= max_yelllow + 1) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GuessWordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sort", level);
                        intent.putExtra("bundle", bundle);
                        context.startActivity(intent);
                    }
                });
            }
            row.addView(tv);
        }
        return row;
    }
}
