/*
 * Hosts a SimulationFragment under a fixed toolbar title on a parent screen.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.main.widget.SimulationFragment;

public class ParentGameActivity extends ParentBaseActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    SimulationFragment simulationFragment;
    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText("趣学");
        // simulationFragment is created in initData, so initData must run before initView; the
        // fragment goes into R.id.fl_content of the activity_art_map layout set in
        // initContentView.
        fragmentManager.beginTransaction().add(R.id.fl_content, simulationFragment).commit();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        simulationFragment = new SimulationFragment();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_art_map);
    }

    @Override
    public void initPresenter() {

    }
}
