/*
 * Turns bitmaps into files and gets bitmaps from views, gallery uris and large image files. Every
 * write goes through saveBackgroundImage: saveImageToSD sends a Handler message after it, and
 * createImageThumbnail passes it a downsampled, scaled copy. The remaining methods stand alone,
 * and no state is shared between calls.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存、截图与缩略图
 */
public class ImageUtils {

    /** 保存完成后发给 handler 的消息 */
    public static final int SAVE_IMAGE_DONE = 2003;

    /**
     * 保存图片, 存好后通知 handler
     */
    public static void saveImageToSD(Context context, String filePath, Bitmap bitmap, int quality,
                                     Handler handler) throws IOException {
        // The message is sent only after the file has been written and closed; if saving throws,
        // the IOException propagates and no message is sent.
        saveBackgroundImage(context, filePath, bitmap, quality);
        if (handler != null) {
            handler.sendEmptyMessage(SAVE_IMAGE_DONE);
        }
    }

    /**
     * 按扩展名存为 PNG 或 JPEG, 目录不存在时先建
     */
    public static void saveBackgroundImage(Context context, String filePath, Bitmap bitmap, int quality)
            throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The extension test ignores case, so "Cover.PNG" is saved as PNG, while any other
            // name, even one ending in ".webp", becomes JPEG. PNG is lossless and does not use
            // quality.
            bitmap.compress(filePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 整个 ScrollView 内容(含未显示部分)画成一张图, 白底
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Each side is clamped to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, which a view that is not laid out yet would give. RGB_565 has no alpha, so the
        // white fill shows wherever the content is transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(h, 1),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 相册返回的 uri 转成文件路径
     */
    public static String getImagePath(Uri uri, Activity context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按最长边 square 缩放后存为缩略图
     */
    public static void createImageThumbnail(Context context, String largeImagePath, String thumbfilePath,
                                            int square, int quality) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only pass reads just the size. If the file cannot be decoded, both sizes are
        // -1, the loop below never runs, and the full decode returns null, which raises the
        // IOException.
        BitmapFactory.decodeFile(largeImagePath, opts);
        int longest = Math.max(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        // inSampleSize doubles while the next halving still leaves the longest side at least
        // square, so the decoded image never drops below square. For a 4000-pixel side and square
        // 300, the values 2, 4 and 8 pass (4000 / 8 = 500 ≥ 300), and 16 would give 250, so it
        // stops at 8.
        while (longest / (opts.inSampleSize * 2) >= square) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(largeImagePath, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + largeImagePath);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Math.min keeps images smaller than square at their own size instead of enlarging them.
        // Otherwise the longest side becomes square, e.g. 500 × 0.6 = 300, and each side is kept
        // at least 1 pixel.
        float scale = Math.min(1f, (float) square / Math.max(w, h));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)),
                Math.max(1, (int) (h * scale)), true);
        saveBackgroundImage(context, thumbfilePath, thumb, quality);
    }
}
