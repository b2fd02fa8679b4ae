/**
 * Replaces BubbleView's BubbleImageView: an ImageView clipped to a chat bubble, a rounded
 * rectangle with a small arrow on its left or right side (attrs in bubbleview_attrs.xml).
 */
package bubbleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BubbleImageView extends ImageView {

    private static final int LEFT = 0;

    private final Path bubble = new Path();
    private final RectF rect = new RectF();
    private float angle;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowPosition;
    private int arrowLocation = LEFT;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        angle = 8 * dp;
        arrowWidth = 8 * dp;
        arrowHeight = 10 * dp;
        arrowPosition = 12 * dp;
        if (attrs != null) {
            angle = dimension(context, attrs, "bubble_angle", angle);
            arrowWidth = dimension(context, attrs, "bubble_arrowWidth", arrowWidth);
            arrowHeight = dimension(context, attrs, "bubble_arrowHeight", arrowHeight);
            arrowPosition = dimension(context, attrs, "bubble_arrowPosition", arrowPosition);
            TypedArray a = attr(context, attrs, "bubble_arrowLocation");
            if (a != null) {
                arrowLocation = a.getInt(0, LEFT);
                a.recycle();
            }
        }
    }

    /** One attr of bubbleview_attrs.xml, looked up by name so the view needs no generated R. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static float dimension(Context context, AttributeSet attrs, String name, float def) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) {
            return def;
        }
        float value = a.getDimension(0, def);
        a.recycle();
        return value;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bubble.reset();
        boolean left = arrowLocation == LEFT;
        rect.set(left ? arrowWidth : 0, 0, left ? w : w - arrowWidth, h);
        bubble.addRoundRect(rect, angle, angle, Path.Direction.CW);
        float edge = left ? arrowWidth : w - arrowWidth;
        float tip = left ? 0 : w;
        bubble.moveTo(edge, arrowPosition);
        bubble.lineTo(tip, arrowPosition + arrowHeight / 2);
        bubble.lineTo(edge, arrowPosition + arrowHeight);
        bubble.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (!bubble.isEmpty()) {
            canvas.clipPath(bubble);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
