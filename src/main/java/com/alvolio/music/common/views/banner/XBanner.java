/*
 * Holds a ViewPager filling the layout and a centred row of dots along the bottom. setData
 * inflates one page and one dot per model, lets the adapter fill the pages if one is set, installs
 * a PagerAdapter over these prebuilt views and selects the first page. Auto-play uses one runnable
 * on the main handler: each page selection cancels it and posts it again five seconds later, and
 * when it runs it moves to the next page, wrapping to the first, which selects again and so
 * schedules the step after. setmAdapter and setData may come in either order, as both call
 * loadAll.
 */
package com.alvolio.music.common.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvolio.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of ad pages with indicator points. Each page is inflated from the layout given to
 * setData and filled by the XBannerAdapter; with two or more pages it moves on by itself every
 * few seconds until stopAutoPlay.
 */
public class XBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final long INTERVAL = 5000;

    private final ViewPager pager;
    private final LinearLayout points;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> views = new ArrayList<View>();
    /**
     * Read by loadAll at the same index as views, so it must hold one model per page.
     */
    private List<?> models = new ArrayList<Object>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                // Wraps around: with 3 pages, page 2 goes to page 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(R.id.views_banner_pager);
        pager.addOnPageChangeListener(this);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(points, lp);
    }

    /**
     * Builds one page per model from the layout. The tips are not shown.
     */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.models = models;
        views.clear();
        points.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            // Inflated with the pager as parent for its layout params but not attached, since
            // instantiateItem adds it.
            View view = inflater.inflate(layoutResId, pager, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            views.add(view);
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(dp(6), dp(6));
            plp.leftMargin = plp.rightMargin = dp(3);
            points.addView(point, plp);
        }
        loadAll();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt view is added each time, and destroyItem removes it, so a page
                // can come back after it scrolls out of range.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called directly to mark the first dot and start the timer for the new pages.
        onPageSelected(0);
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        loadAll();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPointsIsVisible(boolean visible) {
        points.setVisibility(visible ? VISIBLE : GONE);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    /**
     * Shows the page (moving the pager there if needed), marks its point and schedules the next
     * page.
     */
    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions, including any when there are no pages, are ignored, so an empty
        // banner never schedules a step.
        if (position < 0 || position >= views.size()) {
            return;
        }
        if (pager.getCurrentItem() != position) {
            // The pager calls back here for the new page.
            pager.setCurrentItem(position);
            return;
        }
        for (int i = 0; i < points.getChildCount(); i++) {
            ((ImageView) points.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.views_banner_point_on : R.drawable.views_banner_point_off);
        }
        // Cancelling first keeps at most one step pending, so a manual swipe restarts the
        // five-second wait instead of adding a second timer.
        handler.removeCallbacks(next);
        if (views.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only stops the timer; reattaching does not restart it until a page is next selected.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void loadAll() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            mAdapter.loadBanner(this, models.get(i), views.get(i), i);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
