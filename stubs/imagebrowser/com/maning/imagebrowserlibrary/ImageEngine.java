/**
 * Replaces MNImageBrowser's ImageEngine: the app's loader that fills one page of the browser.
 * The page is a RelativeLayout holding the image, a centred placeholder and a gif view.
 */
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView, ImageView placeholder, GifImageView gifImageView);
}
