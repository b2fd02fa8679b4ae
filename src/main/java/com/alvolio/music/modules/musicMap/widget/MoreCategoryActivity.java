/*
 * Shows a grid of eight fixed music categories and, on a tap, opens CategoryShopActivity for the
 * chosen one. The adapter wraps the same types list that the click handler indexes, so a grid
 * position always names the matching entry. The tap copies the Bundle this screen was started with
 * and adds the category's display name and code on top of it.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.musicMap.adapter.MusicTypeAdapter;
import com.alvolio.music.modules.musicMap.bean.MusicTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类: every category; one opens its shops with the city of the bundle (country, geo,
 * cityBean).
 */
public class MoreCategoryActivity extends ParentBaseActivity {

    /**
     * Filled once in initData and never changed afterwards; read by grid position in the click
     * handler.
     */
    private List<MusicTypeBean> types = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_more_category);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        // Each entry pairs a display name with the category code passed on to the shop list and a
        // selector drawable for the cell; the codes are not contiguous (101 to 105, then 200, 300
        // and 303).
        types.add(new MusicTypeBean("钢琴", "101", R.drawable.selector_gridview_item_piano));
        types.add(new MusicTypeBean("吉他", "102", R.drawable.selector_gridview_item_jita));
        types.add(new MusicTypeBean("古筝", "103", R.drawable.selector_gridview_item_zheng));
        types.add(new MusicTypeBean("小提琴", "104", R.drawable.selector_gridview_item_violin));
        types.add(new MusicTypeBean("二胡", "105", R.drawable.selector_gridview_item_more));
        types.add(new MusicTypeBean("声乐", "200", R.drawable.selector_gridview_item_song_theory));
        types.add(new MusicTypeBean("理论", "300", R.drawable.selector_gridview_item_theory));
        types.add(new MusicTypeBean("舞蹈", "303", R.drawable.selector_gridview_item_dance));
    }

    @Override
    protected void initView() {
        GridView grid = (GridView) findViewById(R.id.gridview_category);
        grid.setAdapter(new MusicTypeAdapter(types, this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copying keeps the caller's extras unchanged and carries them into the next
                // screen; the screen must be started with a G.BUNDLE extra for this copy to have a
                // source.
                Bundle bundle = new Bundle(getIntent().getBundleExtra(G.BUNDLE));
                // categoryText carries the name to display and category carries the code, both
                // taken from the same tapped entry.
                bundle.putString("categoryText", types.get(position).music_name);
                bundle.putString("category", types.get(position).music_type);
                toActivity(CategoryShopActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initEvent() {
    }
}
