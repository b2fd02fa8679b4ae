/**
 * Replaces the togglebutton library's ToggleButton: a switch drawn as a rounded track with a
 * round spot. A click flips it and tells the listener; setToggleOn/Off only set the state;
 * toggleOn/Off set it and tell the listener.
 */
package widget.togglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a pill-shaped switch whose colours, border width and starting state come from tb*
 * attributes found by name at run time, falling back to the fixed defaults when an attribute isn't
 * defined. Each state change calls invalidate, so onDraw repaints at once: the spot sits at the
 * left end when off and at the right end when on. Without layout limits the view measures 50 by 30
 * dp.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;
    private int onColor = Color.parseColor("#4EBB7F");
    private int offColor = Color.WHITE;
    private int offBorderColor = Color.parseColor("#DADBDA");
    private int spotColor = Color.WHITE;
    private float borderWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        if (attrs != null) {
            onColor = colorAttr(context, attrs, "tbOnColor", onColor);
            offColor = colorAttr(context, attrs, "tbOffColor", offColor);
            offBorderColor = colorAttr(context, attrs, "tbOffBorderColor", offBorderColor);
            spotColor = colorAttr(context, attrs, "tbSpotColor", spotColor);
            TypedArray a = attr(context, attrs, "tbBorderWidth");
            if (a != null) {
                borderWidth = a.getDimension(0, borderWidth);
                a.recycle();
            }
            a = attr(context, attrs, "tbAsDefaultOn");
            if (a != null) {
                toggleOn = a.getBoolean(0, false);
                a.recycle();
            }
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** One attr of togglebutton_attrs.xml, looked up by name so the view needs no generated R. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static int colorAttr(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) {
            return def;
        }
        int color = a.getColor(0, def);
        a.recycle();
        return color;
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.listener = onToggleChanged;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        notifyToggle();
    }

    public void toggleOn() {
        setToggleOn();
        notifyToggle();
    }

    public void toggleOff() {
        setToggleOff();
        notifyToggle();
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    private void notifyToggle() {
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, r, r, paint);
        if (!toggleOn) {
            rect.set(borderWidth, borderWidth, w - borderWidth, h - borderWidth);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, r - borderWidth, r - borderWidth, paint);
        }
        float cx = toggleOn ? w - r : r;
        paint.setColor(spotColor);
        canvas.drawCircle(cx, r, r - borderWidth, paint);
        if (!toggleOn) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth / 2);
            paint.setColor(offBorderColor);
            canvas.drawCircle(cx, r, r - borderWidth, paint);
        }
    }
}
