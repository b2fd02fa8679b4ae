/**
 * Replaces MNImageBrowser's ImageBrowserConfig: the settings one show() hands to the browser.
 * The enums hold the values the app passes; this browser has one transition, one indicator and
 * the default orientation, so it keeps none of them.
 */
package com.maning.imagebrowserlibrary.model;

import android.view.View;

import com.maning.imagebrowserlibrary.ImageEngine;

import java.util.ArrayList;

public class ImageBrowserConfig {

    public enum TransformType {
        Transform_Default
    }

    public enum IndicatorType {
        Indicator_Number
    }

    public enum ScreenOrientationType {
        Screenorientation_Default
    }

    public boolean indicatorHide;
    public View customShadeView;
    public int currentPosition;
    public ImageEngine imageEngine;
    public ArrayList<String> imageList = new ArrayList<String>();
}
