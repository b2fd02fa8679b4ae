/*
 * Renders one line of names with a count suffix. When the text given to setTextAndNum is wider
 * than the view, the line is cut short and "...等N个人" is drawn at the right end in its own color.
 * Without such text, the view acts as an ordinary TextView limited to one line.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

public class LikeOneLineLayout extends AppCompatTextView {
    private int textSize = DisplayUtil.dp2px(getContext(),14);
    private int nameColor = Color.BLACK;
    private int numColor = Color.BLACK;
    private String text;
    private int num;

    public LikeOneLineLayout(Context context) {
        this(context, null);
    }

    public LikeOneLineLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeOneLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LikeOneLayout);
            // Attributes are read by index, so 0, 1 and 2 must match the positions of the size and
            // the two colors in the LikeOneLayout styleable.
            textSize = (int) typedArray.getDimension(0,
                    DisplayUtil.dp2px(getContext(),14));

            nameColor = typedArray.getInteger(1, Color.BLACK);
            numColor = typedArray.getInteger(2, Color.BLACK);
            typedArray.recycle();
        }
        initView();

    }

    private void initView() {
        if (!isInEditMode()) {
            setMaxLines(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            super.onDraw(canvas);
        } else{
            Paint mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextSize(textSize);
            mTextPaint.setColor(nameColor);
            Paint endPaint = new Paint();
            endPaint.setAntiAlias(true);
            endPaint.setTextSize(textSize);
            endPaint.setColor(numColor);
            Rect targetRect = new Rect(0, 0, getWidth(), getHeight());
            Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
            // Centers the text vertically; font top is negative, so height 100, top -40 and bottom
            // 10 give a baseline of (100 - 10 + 40) / 2 = 65.
            int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            int maxWidth = getWidth();
            int textWidth = (int) mTextPaint.measureText(text);
            if (textWidth > maxWidth) {
                String numStr = "...等" + num + "个人";
                int numStrWidth = (int) endPaint.measureText(numStr);
                int operatingZoom = maxWidth - numStrWidth;
                char[] textItem = text.toCharArray();
                // Characters are placed at textSize * i, treating each as one textSize wide. With
                // width 300, textSize 42 and a suffix 126 wide, operatingZoom is 174, so
                // characters land at 0, 42, 84, 126 and 168 before 210 stops the loop.
                for (int i = 0;i<textItem.length;i++){
                    if (textSize * i < operatingZoom)
                        canvas.drawText(String.valueOf(textItem[i]), textSize * i, baseline, mTextPaint);
                    else
                        break;
                }
                canvas.drawText(numStr,operatingZoom,baseline,endPaint);
            } else{
                canvas.drawText(text,0,baseline,mTextPaint);
            }
            // The base TextView then draws its own text, if any, after and over this custom
            // drawing.
            super.onDraw(canvas);
        }
    }

    /**
     * Stores both values and redraws; a null or empty str falls back to plain TextView drawing.
     */
    public void setTextAndNum(String str, int num) {
        this.text = str;
        this.num = num;
        invalidate();
    }
}
