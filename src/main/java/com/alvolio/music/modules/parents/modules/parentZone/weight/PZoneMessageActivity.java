/*
 * Shows a two-page pager of message lists, with comment notices at index 0 and the parent's own
 * topics at index 1, two tab labels above it and a delete-all button. Tab taps and pager swipes
 * both go through choseTab, which restyles the labels and shows delete-all only on page 0.
 * Confirming delete-all only posts a DelMsgEvent through sendEvent, and nothing in this class
 * removes messages. initView needs the bound mViewPager, and the current page index survives
 * activity recreation through the saved-state bundle.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.event.DelMsgEvent;
import com.alvolio.music.modules.parents.modules.parentZone.fragment.MyZoneFragment;
import com.alvolio.music.modules.parents.modules.parentZone.fragment.OtherCommitFragment;
import com.alvolio.music.utils.DialogHelp;

public class PZoneMessageActivity extends ParentBaseActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tv_tab_school)
    TextView tv_tab_school;
    @Bind(R.id.tv_tab_self)
    TextView tv_tab_self;
    @Bind(R.id.text_del_all)
    TextView text_del_all;
    /**
     * Holds the pages in insertion order, which fixes the indexes that choseTab and tabOnClick
     * assume.
     */
    private BaseViewPagerFragmentAdapter mAdapter;


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setupViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {
        text_del_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. Only the first dialog listener acts, and the second
                // is empty.
                DialogHelp.getConfirmDialog(PZoneMessageActivity.this, "确定删除全部？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendEvent(new DelMsgEvent());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling in step with swipes. A tab tap that calls setCurrentItem
                // also lands here when the page actually changes, and it restyles to the same
                // index.
                choseTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_tab_school, R.id.tv_tab_self})
    public void tabOnClick(final View v) {
        // Each tab id maps to its page index. choseTab runs first so the labels change even when
        // the pager is already on that page and fires no page selection.
        switch (v.getId()) {
            case R.id.tv_tab_school:
                choseTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_self:
                choseTab(1);
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only 0 and 1 are handled; any other value leaves the tabs untouched. The delete-all button
     * belongs to the notices page (0) and is hidden on my topics.
     */
    private void choseTab(int tab) {
        if (tab == 0) {
            text_del_all.setVisibility(View.VISIBLE);
            tv_tab_school.setBackgroundResource(R.drawable.bg_round_tab_left_selected);
            tv_tab_school.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text_press));

            tv_tab_self.setBackgroundResource(R.drawable.bg_round_tab_right_unselect);
            tv_tab_self.setTextColor(ContextCompat.getColor(this, R.color.white));

        } else if (tab == 1) {
            text_del_all.setVisibility(View.GONE);
            tv_tab_school.setBackgroundResource(R.drawable.bg_round_tab_left_unselect);
            tv_tab_school.setTextColor(ContextCompat.getColor(this, R.color.white));

            tv_tab_self.setBackgroundResource(R.drawable.bg_round_tab_right_selected);
            tv_tab_self.setTextColor(ContextCompat.getColor(this, R.color.home_tab_text_press));
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_p_zone_message);
    }

    @Override
    public void initPresenter() {

    }

    private void setupViewPager(ViewPager mViewPager) {
        // Page 0 is the comment notices list and page 1 is the user's topics. Keep this order in
        // step with choseTab, which shows delete-all only for index 0.
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(OtherCommitFragment.newInstance(), "评论通知");
        mAdapter.addFragment(MyZoneFragment.newInstance(), "我的话题");
        mViewPager.setAdapter(mAdapter);

    }


    /**
     * Bundle key for the pager index saved across activity recreation.
     */
    private static final String POSITION = "position";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A saved index of 1 moves the pager and, through onPageSelected, hides delete-all. A
        // missing key reads as 0.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }

}
