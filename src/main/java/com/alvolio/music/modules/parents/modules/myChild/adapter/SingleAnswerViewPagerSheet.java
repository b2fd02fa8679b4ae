/*
 * Backs a ViewPager with image urls. instantiateItem builds an ImageView for the page, starts its
 * load through ImageLoaderUtils and adds it to the container, and destroyItem removes that same
 * view. The view itself is the page key, matched by identity in isViewFromObject.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvolio.music.utils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * One full-screen image per page, loaded from its url.
 */
public class SingleAnswerViewPagerSheet extends PagerAdapter {
    private ArrayList<String> urls;
    private Context context;

    public SingleAnswerViewPagerSheet(ArrayList<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a url.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole image without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtils.display(context, imageView, urls.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
