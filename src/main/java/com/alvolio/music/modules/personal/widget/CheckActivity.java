/*
 * Host screen for the device check: it loads activity_check and places CheckTrumpetFragment in the
 * fl_content container, where that fragment later swaps in the microphone check. The toolbar's
 * back icon simply finishes the activity.
 */
package com.alvolio.music.modules.personal.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyToolBar;

public class CheckActivity extends StudentBaseActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initEvent() {
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_check);
    }

    @Override
    protected void initView() {
        super.initView();
        fragmentManager.beginTransaction().replace(R.id.fl_content, new CheckTrumpetFragment()).commit();
    }
}
