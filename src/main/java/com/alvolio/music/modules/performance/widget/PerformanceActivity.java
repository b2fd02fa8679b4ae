/*
 * Shows practice records (type 1) and exam records (type 2) as two RecordFragment pages under a
 * TabLayout. Each custom tab view carries an indicator view (ctv_indicator). Indicators start
 * visible when the intent's UDPMessage list holds a practice or simulation code, and they reappear
 * when an Otto UDPEvent brings those codes. Selecting or reselecting a tab, and resuming for tab
 * 0, posts a HideRedPointThread to the pager 500 ms later. It hides that tab's indicator and
 * removes the tab's code from udpMessages. initData must set udpMessages before initView scans it.
 */
package com.alvolio.music.modules.performance.widget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragmentActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.modules.performance.adapter.PerformancePagerAdapter;

import java.util.ArrayList;

public class PerformanceActivity extends BaseFragmentActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTablayout;//选项卡
    private static final String POSITION = "position";
    private static final int PER_TYPE_PRACTICE = 1;  //练习记录
    private static final int PER_TYPE_EXAM = 2; //考试记录
    /**
     * Messages passed in through the intent. Only their code field is read, and entries are
     * removed as their tab's indicator is cleared.
     */
    private ArrayList<UDPMessage> udpMessages;

    @Override
    protected void initEvent() {
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view exists because setupViewPager attaches tab_item to every tab.
                // Its text1 label's selected state drives the highlighted look.
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                mViewPager.setCurrentItem(tab.getPosition());
                // postDelayed runs the Thread object's run() as a Runnable on the main thread, so
                // no new thread starts and run() may touch views.
                mViewPager.postDelayed(new HideRedPointThread(tab.getPosition()), 500);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting also clears the indicator, which covers an indicator reshown by a
                // UDPEvent while its tab was already current.
                mViewPager.postDelayed(new HideRedPointThread(tab.getPosition()), 500);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the intent to carry a Bundle extra named "bundle" holding the "udpMessages"
        // list; otherwise the chained calls fail here.
        udpMessages =  getIntent().getBundleExtra("bundle").getParcelableArrayList("udpMessages");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_performance);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int fragmentIndex) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the first tab's indicator 500 ms after every resume.
        mViewPager.postDelayed(new HideRedPointThread(0), 500);
    }
    @Override
    protected void initView() {
        super.initView();
        setupViewPager(mViewPager);

        // These lookups need the custom views that setupViewPager just attached, so they must
        // follow it.
        if(containsValue(UDPMessage.CODE_PRACTICE))
            mTablayout.getTabAt(0).getCustomView().findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);
        if(containsValue(UDPMessage.CODE_SIMULATION))
            mTablayout.getTabAt(1).getCustomView().findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);
    }
    /**
     * Scans the whole list without stopping at the first match. An empty list returns false.
     */
    private boolean containsValue(int code){
        boolean result = false;
        for(int  i = 0;i<udpMessages.size(); i++) {
            if (udpMessages.get(i).code == code)
                result =  true;
        }
        return result;
    }
    /**
     * Removes every message with the code. For example, codes [P, P, S] with P removed: index 0 is
     * removed, i steps back to -1 and the loop returns to 0, that P is removed too, and only S
     * remains.
     */
    private void deleteFromList(int code){
        for(int  i = 0;i<udpMessages.size(); i++){
            if(udpMessages.get(i).code == code) {
                udpMessages.remove(i);
                // stay on this index, the next element has moved into it
                i--;
            }
        }
    }
    private void setupViewPager(ViewPager mViewPager) {
        PerformancePagerAdapter adapter = new PerformancePagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(RecordFragment.newInstance(PER_TYPE_PRACTICE,null), getString(R.string.practice_performance));
        adapter.addFragment(RecordFragment.newInstance(PER_TYPE_EXAM,null), getString(R.string.exam_performance));

        mViewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's pages and titles, so custom
        // views can only be set after it.
        mTablayout.setupWithViewPager(mViewPager);

        // Gives both tabs the tab_item view and marks the first tab's label selected by hand,
        // matching the page the pager starts on.
        for(int i = 0; i<mTablayout.getTabCount(); i++){
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            if(i == 0) {
                tab.setCustomView(R.layout.tab_item);
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
            }
            else {
                tab.setCustomView(R.layout.tab_item);
            }
        }

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab position. The restore sets the pager, and the tabs follow because they are
        // linked by setupWithViewPager.
        outState.putInt(POSITION, mTablayout.getSelectedTabPosition());
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
    /**
     * Shows the matching tab's indicator for practice (tab 0) and simulation (tab 1) codes. Other
     * codes are ignored, and the message is not added to udpMessages.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void subscribeUDPEvent(UDPEvent udpEvent){
        switch (udpEvent.udpMessage.code){
            case UDPMessage.CODE_PRACTICE:
                mTablayout.getTabAt(0).getCustomView().findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);
                break;
            case UDPMessage.CODE_SIMULATION:
                mTablayout.getTabAt(1).getCustomView().findViewById(R.id.ctv_indicator).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only ever handed to postDelayed here, so its run() executes on the main thread.
     */
    class HideRedPointThread extends Thread{
        private int index;
        public HideRedPointThread(int index){
            this.index = index;
        }
        @Override
        public void run() {
            super.run();
            mTablayout.getTabAt(index).getCustomView().findViewById(R.id.ctv_indicator).setVisibility(View.INVISIBLE);
            // Index 0 maps to CODE_PRACTICE and 1 to CODE_SIMULATION. Any other index only hides
            // the indicator.
            if(index == 0)
                deleteFromList(UDPMessage.CODE_PRACTICE);
            else if(index == 1)
                deleteFromList(UDPMessage.CODE_SIMULATION);

        }
    }
}
