/*
 * Runnable that renders one view of an Activity into a bitmap and writes it to fileName with
 * ImageUtils.saveImageToSD, which receives the handler. A ScrollView is drawn by
 * ImageUtils.getScrollViewBitmap, which includes its whole content. Other views are drawn at their
 * current size over white. On a write error it logs, then hides the progress and shows a toast on
 * the UI thread through the activity as IBaseView.
 */
package com.alvolio.music.common.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.utils.ImageUtils;
import com.zdj.utils.MyLogUtil;

import java.io.IOException;

/**
 * 把页面上的一个 View 画成图片存到 fileName(ScrollView 取整个内容), 存好后通知 handler;
 * 存失败时页面(IBaseView)收起进度并提示
 */
public class SaveBitmap implements Runnable {

    private final Activity activity;
    private final Handler handler;
    private final String fileName;
    private final int viewId;

    public SaveBitmap(Activity activity, Handler handler, String fileName, int viewId) {
        this.activity = activity;
        this.handler = handler;
        this.fileName = fileName;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        View view = activity.findViewById(viewId);
        // A missing view ends the task silently, and neither the handler nor the page hears of it.
        if (view == null) {
            return;
        }
        Bitmap bitmap;
        if (view instanceof ScrollView) {
            bitmap = ImageUtils.getScrollViewBitmap((ScrollView) view);
        } else {
            // Math.max(..., 1) avoids createBitmap throwing on a zero size before layout; RGB_565
            // has no alpha, which is why the canvas is filled with white first.
            bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
        }
        try {
            ImageUtils.saveImageToSD(activity, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            MyLogUtil.e("SaveBitmap", "保存图片失败", e);
            // The page calls are posted to the UI thread because run() may be on a worker thread;
            // the activity must implement IBaseView or the cast throws.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((IBaseView) activity).hideProgress();
                    ((IBaseView) activity).showToast("分享失败");
                }
            });
        }
    }
}
