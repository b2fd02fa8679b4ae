/*
 * Draws a list of strings, or the single characters of one string, as a grid of three columns
 * whose width comes from measuring a sample label. setText or setTexts builds the paint, the item
 * array and the row height. onMeasure turns the item count into a number of rows, and onDraw
 * refreshes padding and sizes through init before placing each item. The paint exists only after a
 * setter has run; with no items, drawText returns at once.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.List;

public class LineTextView extends AppCompatTextView {

    private Context context;

    private TextPaint paint;

    private int num;
    private String[] texts;
    private int viewWidth;
    private int viewHight;
    private int oneHight;
    private int oneWidth;
    private String str;
    private int innerSpace;
    private int sampleWidth = 0;
    public LineTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        drawText(canvas);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Up to three items fit in one row, so the TextView's own measuring is kept; beyond that,
        // the height comes from the row count.
        if(num<=3) {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }else{
        int measureHeight = measure(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),measureHeight);}
    }


    private int lines;
    /**
     * Each row is oneHight plus top and bottom padding: 4 to 6 items give 2 rows, 7 to 9 give 3,
     * 10 to 12 give 4, and anything above 12 stays at 5. With oneHight 30 and top padding 30, 8
     * items measure 3 * 60 = 180.
     */
    private int measure(int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int hignt = 0;
        if (num >12) {
            lines = 5;
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * lines;
        } else if (num > 9) {
            lines = 4;
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * lines;
        } else if(num>6){
            lines = 3;
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * lines;
        }else if(num>3){
            lines = 2;
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * lines;
        }else{
            lines = 1;
            hignt =  oneHight + getPaddingTop() + getPaddingBottom();
        }

        return hignt;
    }
    private void drawText(Canvas canvas) {
        if (num == 0)
            return;
        // Splits the remaining width into two equal gaps between three columns, each sampleWidth
        // wide. Width 900 and sampleWidth 240 give innerSpace 90 and columns at x 0, 330 and 660.
        innerSpace =(int) ((viewWidth - 3*sampleWidth)/2f);//画均分隔
        // startY is one row pitch, oneHight plus half the vertical padding; row r has its baseline
        // at (r + 1) * startY, giving 45, 90 and 135 for oneHight 30 and padding 30.
        int startY = (viewHight - oneHight) / 2 + oneHight;
        for (int i = 0; i < num; i++) {
            int y = (i/3+1)*startY;
            if (i % 3 == 0) {
                canvas.drawText(texts[i], getPaddingLeft(), y, paint);
            } else if (i % 3 == 1) {
                canvas.drawText(texts[i], getPaddingLeft()+innerSpace+ sampleWidth, y, paint);
            } else if(i % 3 == 2){
                canvas.drawText(texts[i], getPaddingLeft()+innerSpace+ sampleWidth+innerSpace+sampleWidth, y, paint);

            }
        }
    }
    private void init() {
        // Runs on every draw, so padding is forced to 10dp top and right, with zero left and
        // bottom, whatever the layout set; viewHight is one row including that padding.
        setPadding(0, dip2px(context, 10), dip2px(context, 10), 0);

        viewWidth = getWidth();
        viewHight = oneHight + getPaddingBottom() + getPaddingTop();


    }

    /**
     * Overloads TextView.setText with a String parameter, so the TextView's own text is left
     * untouched; each character becomes one grid item.
     */
    public void setText(String str) {
        if (str != null) {
            paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(android.R.color.black));
            paint.setTextSize(getTextSize());
            this.str = str;
            num = str.length();
            // The paint must exist before firstCharBounds runs, since it measures with it.
            oneWidth = firstCharBounds("汉").width();
            oneHight = num > 0 ? firstCharBounds(str).height() : 0;
            String[] strs = new String[num];
            for (int i = 0; i < num; i++) {
                strs[i] = str.substring(i, i + 1);
            }
            texts = strs;
            sampleWidth=(int) paint.measureText("选择题:22题");
            invalidate();
        }
    }


    public void setTexts(List<String> texts) {
        if (texts != null && texts.size() != 0) {
            paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(android.R.color.black));
            paint.setTextSize(getTextSize());
            num = texts.size();
            oneWidth = firstCharBounds("汉").width();
            // Row height comes from the first character of the first item only.
            oneHight = firstCharBounds(texts.get(0)).height();
            this.texts = texts.toArray(new String[0]);
            sampleWidth=(int) paint.measureText("选择题：22题");
            requestLayout();
            invalidate();
        }
    }

    // 测量首字符的边界
    public Rect firstCharBounds(String s) {
        // Needs a non-empty string and a paint that already exists; only the first character is
        // measured.
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, 1, rect);
        return rect;
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, which gives 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
