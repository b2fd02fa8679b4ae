/*
 * Hosts a MapFragment in the fl_content container of the activity_art_map layout and opens
 * ShopMapActivity when the rl_map view is tapped. initData creates the fragment and initView adds
 * it, so the fragment must already exist when the add transaction is built.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.musicMap.widget.MapFragment;
import com.alvolio.music.modules.musicMap.widget.ShopMapActivity;

public class ArtMapActivity extends ParentBaseActivity {
    MapFragment mapFragment;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        fragmentManager.beginTransaction().add(R.id.fl_content,mapFragment).commit();
    }

    @Override
    protected void initEvent() {
        // The tap only starts ShopMapActivity; no data is passed along.
        findViewById(R.id.rl_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(ShopMapActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mapFragment = new MapFragment();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_art_map);
    }
}
