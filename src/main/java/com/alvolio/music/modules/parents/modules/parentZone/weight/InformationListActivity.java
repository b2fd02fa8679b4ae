/*
 * Hosts an InformationFragment inside the fl_layout container of activity_information_list. The
 * activity itself holds no data or presenter.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.widget.FrameLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.modules.parents.modules.parentZone.fragment.InformationFragment;

public class InformationListActivity extends ParentBaseActivity {

    @Bind(R.id.fl_layout)
    FrameLayout fl_layout;

    @Override
    protected void initView() {
        super.initView();
        // Adds a new InformationFragment to fl_layout with the base class's fragmentManager; the
        // container must exist in the content view.
        fragmentManager.beginTransaction().add(R.id.fl_layout,new InformationFragment()).commit();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_information_list);
    }

    @Override
    public void initPresenter() {

    }
}
