/**
 * Replaces MNImageBrowser's builder: collects the settings and show() opens
 * MNImageBrowserActivity on them. An engine and a non-empty list are needed.
 */
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

/**
 * Gathers settings into one config, passes it to the browser activity through a static field, then
 * starts it.
 */
public class MNImageBrowser {

    private final Context context;
    private final ImageBrowserConfig config = new ImageBrowserConfig();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /**
     * This setter and the indicator-type and orientation setters ignore their argument, unlike the
     * library, which stores it.
     */
    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType transformType) {
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType indicatorType) {
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean indicatorHide) {
        config.indicatorHide = indicatorHide;
        return this;
    }

    public MNImageBrowser setCustomShadeView(View customShadeView) {
        config.customShadeView = customShadeView;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int currentPosition) {
        config.currentPosition = currentPosition;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        config.imageList = imageList;
        return this;
    }

    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType screenOrientationType) {
        return this;
    }

    /** The view is the one the browser opens from; this replacement has no shared-element move. */
    public void show(View view) {
        MNImageBrowserActivity.config = config;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
