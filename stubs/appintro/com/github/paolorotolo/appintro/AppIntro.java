/*
 * Replaces AppIntro (com.github.paolorotolo.appintro.AppIntro) in the app's modified copy, which
 * no registry serves. As in that copy it extends the app's BaseActivity, so a subclass keeps
 * BaseActivity's hooks (initContentView, initData, ...). It shows the slides added with
 * addSlide(Fragment) in a ViewPager with skip, next and done buttons and a dot indicator, and
 * tells a LastPageSwipeLeftCallback when the user swipes left on the last slide.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends BaseActivity {

    /** Fixed id of the pager, so that restored slide fragments find their page again */
    private static final int PAGER_ID = 0x00a1a001;

    private final List<Fragment> fragments = new ArrayList<>();
    private IntroPager pager;
    private FragmentPagerAdapter adapter;
    private LinearLayout indicator;
    private TextView skipButton;
    private TextView nextButton;
    private TextView doneButton;
    private LastPageSwipeLeftCallback lastPageSwipeLeftCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity runs the subclass's hooks; the intro's own views come after them.
        super.onCreate(savedInstanceState);
        buildViews();
        init(savedInstanceState);
    }

    /** Adds the slides, e.g. with addSlide */
    public abstract void init(@Nullable Bundle savedInstanceState);

    public abstract void onSkipPressed();

    public abstract void onNextPressed();

    public abstract void onDonePressed();

    public abstract void onSlideChanged();

    public void addSlide(Fragment fragment) {
        fragments.add(fragment);
        adapter.notifyDataSetChanged();
        updateControls();
    }

    public void setLastPageSwipeLeftCallback(LastPageSwipeLeftCallback callback) {
        lastPageSwipeLeftCallback = callback;
    }

    private void buildViews() {
        FrameLayout root = new FrameLayout(this);
        pager = new IntroPager();
        pager.setId(PAGER_ID);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateControls();
                onSlideChanged();
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Bottom bar over the slides: skip | dots | next or done
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(0x66000000);
        skipButton = barButton("跳过", Gravity.START | Gravity.CENTER_VERTICAL, bar);
        nextButton = barButton("下一页", Gravity.END | Gravity.CENTER_VERTICAL, bar);
        doneButton = barButton("完成", Gravity.END | Gravity.CENTER_VERTICAL, bar);
        indicator = new LinearLayout(this);
        indicator.setGravity(Gravity.CENTER);
        bar.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM);
        root.addView(bar, barParams);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                onNextPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed();
            }
        });
        setContentView(root);
        updateControls();
    }

    private TextView barButton(String text, int gravity, FrameLayout bar) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        bar.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return button;
    }

    /** Done replaces skip and next on the last slide; the dot of the current slide is solid */
    private void updateControls() {
        int current = pager.getCurrentItem();
        boolean last = current >= fragments.size() - 1;
        skipButton.setVisibility(last ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
        indicator.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(4), 0, dp(4), 0);
            indicator.addView(dot, lp);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** ViewPager that sees a left swipe on its last page, where it has nowhere to go */
    private class IntroPager extends ViewPager {
        private float downX;

        IntroPager() {
            super(AppIntro.this);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // Checked before the pager moves, so a swipe onto the last page does not count.
                    boolean onLast = !fragments.isEmpty() && getCurrentItem() == fragments.size() - 1;
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (onLast && downX - ev.getX() > slop && lastPageSwipeLeftCallback != null) {
                        lastPageSwipeLeftCallback.swipeLeftCallback();
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
