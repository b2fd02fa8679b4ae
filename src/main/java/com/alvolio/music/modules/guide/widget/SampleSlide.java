/*
 * Guide page fragment whose whole content is one layout chosen by id at creation; that id and a
 * login flag travel in the fragment arguments.
 */
package com.alvolio.music.modules.guide.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页的一页: shows the given layout.
 */
public class SampleSlide extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private static final String ARG_LOGIN_SUCCESS = "loginSuccess";

    /**
     * Use this factory rather than the bare constructor, since onCreateView reads the layout id
     * from the arguments set here.
     */
    public static SampleSlide newInstance(int layoutResId, boolean loginSuccess) {
        SampleSlide slide = new SampleSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        // Kept with the page; the guide itself decides where to go after the last page.
        args.putBoolean(ARG_LOGIN_SUCCESS, loginSuccess);
        // Fragment arguments are restored when Android recreates the fragment, so the layout id
        // survives recreation.
        slide.setArguments(args);
        return slide;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT_RES_ID), container, false);
    }
}
