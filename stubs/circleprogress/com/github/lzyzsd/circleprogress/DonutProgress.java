/**
 * Replaces CircleProgress's DonutProgress: a ring whose finished arc is progress/max of the
 * circle from the starting degree, with a centre text (the text if set, else prefix + content
 * text or progress + suffix) and an optional inner bottom text. Attributes: circleprogress_attrs.xml.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF finishedRect = new RectF();
    private final RectF unfinishedRect = new RectF();

    private int progress = 0;
    private int max = 100;
    private int finishedStrokeColor = Color.rgb(66, 145, 241);
    private int unfinishedStrokeColor = Color.rgb(204, 204, 204);
    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    private int innerBackgroundColor = Color.TRANSPARENT;
    private int textColor = Color.rgb(66, 145, 241);
    private float textSize;
    private String prefixText = "";
    private String suffixText = "%";
    private String text;
    private String contentText;
    private String innerBottomText;
    private int innerBottomTextColor = Color.rgb(66, 145, 241);
    private float innerBottomTextSize;
    private int startingDegree = 0;
    private boolean showText = true;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        float sp = getResources().getDisplayMetrics().scaledDensity;
        finishedStrokeWidth = 10 * dp;
        unfinishedStrokeWidth = 10 * dp;
        textSize = 18 * sp;
        innerBottomTextSize = 18 * sp;
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a;
        if ((a = attr(context, attrs, "donut_max")) != null) { setMax(a.getInt(0, max)); a.recycle(); }
        if ((a = attr(context, attrs, "donut_progress")) != null) { progress = a.getInt(0, 0); a.recycle(); }
        if ((a = attr(context, attrs, "donut_finished_color")) != null) { finishedStrokeColor = a.getColor(0, finishedStrokeColor); a.recycle(); }
        if ((a = attr(context, attrs, "donut_unfinished_color")) != null) { unfinishedStrokeColor = a.getColor(0, unfinishedStrokeColor); a.recycle(); }
        if ((a = attr(context, attrs, "donut_finished_stroke_width")) != null) { finishedStrokeWidth = a.getDimension(0, finishedStrokeWidth); a.recycle(); }
        if ((a = attr(context, attrs, "donut_unfinished_stroke_width")) != null) { unfinishedStrokeWidth = a.getDimension(0, unfinishedStrokeWidth); a.recycle(); }
        if ((a = attr(context, attrs, "donut_background_color")) != null) { innerBackgroundColor = a.getColor(0, innerBackgroundColor); a.recycle(); }
        if ((a = attr(context, attrs, "donut_text_color")) != null) { textColor = a.getColor(0, textColor); a.recycle(); }
        if ((a = attr(context, attrs, "donut_text_size")) != null) { textSize = a.getDimension(0, textSize); a.recycle(); }
        if ((a = attr(context, attrs, "donut_prefix_text")) != null) { prefixText = orDefault(a.getString(0), prefixText); a.recycle(); }
        if ((a = attr(context, attrs, "donut_suffix_text")) != null) { suffixText = orDefault(a.getString(0), suffixText); a.recycle(); }
        if ((a = attr(context, attrs, "donut_text")) != null) { text = a.getString(0); a.recycle(); }
        if ((a = attr(context, attrs, "donut_inner_bottom_text")) != null) { innerBottomText = a.getString(0); a.recycle(); }
        if ((a = attr(context, attrs, "donut_inner_bottom_text_color")) != null) { innerBottomTextColor = a.getColor(0, innerBottomTextColor); a.recycle(); }
        if ((a = attr(context, attrs, "donut_inner_bottom_text_size")) != null) { innerBottomTextSize = a.getDimension(0, innerBottomTextSize); a.recycle(); }
        if ((a = attr(context, attrs, "donut_circle_starting_degree")) != null) { startingDegree = a.getInt(0, 0); a.recycle(); }
        if ((a = attr(context, attrs, "donut_show_text")) != null) { showText = a.getBoolean(0, true); a.recycle(); }
        // A progress from the layout is clamped into 0..max here, so 150 with a max of 100 becomes
        // 100. The library instead wraps a value above max by the remainder, so 150 gives 50, and
        // it keeps a negative value as it is.
        progress = Math.max(0, Math.min(progress, max));
    }

    /** One attr of circleprogress_attrs.xml, looked up by name so the view needs no generated R. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    private static String orDefault(String value, String def) {
        return value == null ? def : value;
    }

    public int getProgress() {
        return progress;
    }

    /** Kept within 0..max; a new progress drops an earlier content text. */
    public void setProgress(int progress) {
        // This stub clamps: 150 with a max of 100 gives 100, and -5 gives 0. The library's
        // setProgress instead takes a value above max modulo max, so 150 gives 50, and it keeps a
        // negative value.
        this.progress = Math.max(0, Math.min(progress, max));
        this.contentText = null;
        invalidate();
    }

    /** A max of zero or less is ignored, as in the library. */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // The library's setMax only stores the new max and redraws. Lowering the current
            // progress to fit happens only in this stub: progress 80 with a new max of 50 becomes
            // 50.
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    /** Replaces the whole centre text. */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** Replaces the number between prefix and suffix until the next setProgress. */
    public void setContentText(String contentText) {
        this.contentText = contentText;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        invalidate();
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    /** What the centre shows. */
    private String centreText() {
        if (text != null) {
            return text;
        }
        return prefixText + (contentText != null ? contentText : String.valueOf(progress)) + suffixText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        float w = getWidth();
        float h = getHeight();
        finishedRect.set(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2);
        unfinishedRect.set(finishedRect);

        innerPaint.setColor(innerBackgroundColor);
        float innerRadius = (Math.min(w, h) - stroke) / 2;
        canvas.drawCircle(w / 2, h / 2, innerRadius, innerPaint);

        float sweep = 360f * progress / max;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setColor(finishedStrokeColor);
        finishedPaint.setStrokeWidth(finishedStrokeWidth);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setColor(unfinishedStrokeColor);
        unfinishedPaint.setStrokeWidth(unfinishedStrokeWidth);
        canvas.drawArc(finishedRect, startingDegree, sweep, false, finishedPaint);
        canvas.drawArc(unfinishedRect, startingDegree + sweep, 360 - sweep, false, unfinishedPaint);

        if (showText) {
            String centre = centreText();
            if (!TextUtils.isEmpty(centre)) {
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                float y = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(centre, (w - textPaint.measureText(centre)) / 2, y, textPaint);
            }
            if (!TextUtils.isEmpty(innerBottomText)) {
                bottomTextPaint.setColor(innerBottomTextColor);
                bottomTextPaint.setTextSize(innerBottomTextSize);
                float y = h - innerRadius / 2 - (bottomTextPaint.descent() + bottomTextPaint.ascent()) / 2;
                canvas.drawText(innerBottomText, (w - bottomTextPaint.measureText(innerBottomText)) / 2, y, bottomTextPaint);
            }
        }
    }
}
