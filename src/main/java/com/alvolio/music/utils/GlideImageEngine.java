/*
 * Image loader for the image browser with two paths. GIFs are read from local files and shown in a
 * GifImageView sized to the screen width. Everything else goes through Glide into a plain
 * ImageView, with a loading placeholder and a failure image. loadImage picks the path by how the
 * model string ends, sets which of the three views is visible, and hands any chosen GIF file to
 * showGif.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.alvolio.music.R;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GlideImageEngine implements ImageEngine {

    public String APPNAME = "xzmusic";
    /**
     * Built once from APPNAME when the object is created; reassigning APPNAME later does not
     * change this path.
     */
    public String STORAGEPATH = Environment.getExternalStorageDirectory() + "/" + APPNAME + "/";

    @Override
    public void loadImage(final Context mContext, String answerSheetModel, final ImageView img, final ImageView imageview_placeholder, GifImageView gif_imageview) {

        // The test ignores case, so "PIC.GIF" takes this branch; a GIF is only looked up on disk,
        // never fetched over the network here.
        if (answerSheetModel.toLowerCase().endsWith("gif")) {
            gif_imageview.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            imageview_placeholder.setVisibility(View.GONE);
            String fileName = getHttpFileName(answerSheetModel);
            File gif = new File(STORAGEPATH + fileName);
            File gif_package = new File(STORAGEPATH + "gif/" + fileName);
            File file = new File(answerSheetModel);

            try {
                // The model is tried first as a file path, then as its last segment under
                // STORAGEPATH. The gif/ subfolder is checked after both, and when it holds the
                // file, that file is shown last and so wins.
                if (file.exists()) {
                    showGif(gif_imageview, file, mContext);//加载本地的gif
                } else if (gif.exists()) {
                    showGif(gif_imageview, gif, mContext);//加载本地的gif
                }
                if (gif_package.exists()) {
                    showGif(gif_imageview, gif_package, mContext);//加载本地的gif
                }
            } catch (Exception e1) {

            }
        } else {
            gif_imageview.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(answerSheetModel).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.image_loading_new)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            //加载失败
                            imageview_placeholder.setVisibility(View.VISIBLE);
                            imageview_placeholder.setImageResource(R.mipmap.image_load_failure_new);
                            // Returning false lets Glide carry on with its usual failure handling
                            // once the failure image is on the placeholder view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The placeholder view is hidden only when a bitmap arrives, so after a
                    // failure it keeps showing the failure image.
                    imageview_placeholder.setVisibility(View.GONE);
                    img.setImageBitmap(resource);
                }
            });
        }
    }

    public String getHttpFileName(String url) {
        String[] sList = url.split("/");
        return sList[sList.length - 1];
    }

    /**
     * The view must sit in a RelativeLayout and the context must be an Activity, since both are
     * cast; a decode failure throws IOException to the caller.
     */
    private void showGif(GifImageView gif_imageview, File file, Context context) throws IOException {
        GifDrawable gifDrawable = new GifDrawable(file);
        gif_imageview.setBackgroundDrawable(gifDrawable);//动态设置背景图片
        int w = gifDrawable.getIntrinsicWidth();
        int h = gifDrawable.getIntrinsicHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gif_imageview.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        layoutParams.width = metric.widthPixels;
        // Keeps the GIF's aspect ratio at full screen width, e.g. a 200x100 GIF on a
        // 1080-pixel-wide screen gets height 1080 / 200 * 100 = 540.
        layoutParams.height = (int) ((float) metric.widthPixels / w * h);

        gif_imageview.setLayoutParams(layoutParams);
    }
}
