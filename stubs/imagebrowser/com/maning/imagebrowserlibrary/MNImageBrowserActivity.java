/**
 * Replaces MNImageBrowser's browser screen: a black full-screen pager over the image list, each
 * page filled by the ImageEngine, opened at the current position, with an "n/N" indicator
 * unless hidden. A tap on a page closes it.
 */
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import pl.droidsonroids.gif.GifImageView;

/**
 * Builds the browser in code from the static config: a pager whose pages the engine fills, the
 * shade view over it and a bottom indicator; with no config it finishes at once. Each page shows a
 * plain ImageView, so unlike the library's photo views it has no pinch zoom.
 */
public class MNImageBrowserActivity extends Activity {

    /** Set by MNImageBrowser.show(); the engine can't travel in an Intent. */
    static ImageBrowserConfig config;

    private ImageBrowserConfig browserConfig;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserConfig = config;
        if (browserConfig == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new BrowserAdapter());
        root.addView(pager);
        if (browserConfig.customShadeView != null) {
            root.addView(browserConfig.customShadeView);
        }
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        indicator.setVisibility(browserConfig.indicatorHide ? View.GONE : View.VISIBLE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int size = browserConfig.imageList.size();
        int position = Math.max(0, Math.min(browserConfig.currentPosition, size - 1));
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        indicator.setText((position + 1) + "/" + browserConfig.imageList.size());
    }

    private class BrowserAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return browserConfig.imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout page = new RelativeLayout(MNImageBrowserActivity.this);
            ImageView image = new ImageView(MNImageBrowserActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            GifImageView gif = new GifImageView(MNImageBrowserActivity.this);
            RelativeLayout.LayoutParams gifParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gifParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            gif.setVisibility(View.GONE);
            page.addView(gif, gifParams);
            ImageView placeholder = new ImageView(MNImageBrowserActivity.this);
            RelativeLayout.LayoutParams placeholderParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            placeholderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            placeholder.setVisibility(View.GONE);
            page.addView(placeholder, placeholderParams);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            browserConfig.imageEngine.loadImage(MNImageBrowserActivity.this,
                    browserConfig.imageList.get(position), image, placeholder, gif);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
