/**
 * Replaces android-gif-drawable's GifDrawable (its native decoder can't load on the JVM):
 * decodes the GIF's first frame with BitmapFactory and draws it still, scaled to the bounds.
 * Only the first frame is decoded, so there is no animation.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends Drawable {

    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public GifDrawable(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("GIF file not found: " + file);
        }
        frame = BitmapFactory.decodeFile(file.getPath());
        if (frame == null) {
            throw new IOException("Not a decodable image: " + file);
        }
    }

    /** The frame as a new bitmap; only the first frame is decoded, so every index yields it. */
    public Bitmap seekToFrameAndGet(int frameIndex) {
        if (frameIndex < 0) {
            throw new IndexOutOfBoundsException("Frame index is negative: " + frameIndex);
        }
        return frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
