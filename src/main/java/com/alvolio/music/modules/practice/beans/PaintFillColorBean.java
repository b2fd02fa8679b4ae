package com.alvolio.music.modules.practice.beans;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One colourable overlay of a fill-colour question: its view and picture, the question index, the
 * 1-based option index, and the colour chosen (rgb without '#').
 */
public class PaintFillColorBean {

    public ImageView imageView;
    public Bitmap bitmap;
    public int index;
    public int option_index;
    public String url;
    public boolean isShow;
    public String color;
}
