/*
 * Draws items in two columns, row by row, taking them either from setText (one per character) or
 * from setTexts. The text size is held in dp and converted each time a setter builds the paint.
 * onMeasure always computes the height from the item count. onDraw refreshes padding and row size
 * through init before drawing.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.alvolio.music.R;

import java.util.List;

public class LineTextView2 extends AppCompatTextView {

    private Context context;
    /**
     * Text size in dp; dip2px converts it to pixels when a setter builds the paint.
     */
    private int textSize=15;//dp
    private TextPaint paint;

    private int num;
    private String[] texts;
    private int viewWidth;
    private int viewHight;
    private int oneHight;
    private int oneWidth;
    private String str;
    private int innerSpace;
    private int sampleWidth =0;
    public LineTextView2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LineTextView2(Context context, AttributeSet attrs) {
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
        int measureHeight = measure(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),measureHeight);
    }


    /**
     * Two items per row: up to 2 items give 1 row, 3 to 4 give 2, and so on up to 11 to 12 giving
     * 6, while anything above 12 is fixed at 7. Each row is oneHight plus top and bottom padding,
     * so 5 items with oneHight 40 and top padding 28 measure 3 * 68 = 204.
     */
    private int measure(int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int hignt = 0;
        if(num>2&&num<=4)
           hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * 2;
        else if(num<=2)
            hignt= oneHight + getPaddingTop() + getPaddingBottom();
        else if(num>12)
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * 7;
        else if(num>10)
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * 6;
        else if(num>8)
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * 5;
        else if(num>6)
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * 4;
        else if(num>4)
            hignt = (oneHight + getPaddingTop() + getPaddingBottom()) * 3;

        return hignt;
    }
    private void drawText(Canvas canvas) {
        if (num == 0)
            return;
        // The second column starts at sampleWidth plus a 10dp gap. sampleWidth is set only by
        // setTexts; after setText alone it is 0 and the column starts at 10dp.
        innerSpace =dip2px(getContext(),10);//列间距
        // Row pitch is oneHight plus half the vertical padding; item i goes on row i / 2, in the
        // left column for even i and the right column for odd i.
        int startY = (viewHight - oneHight) / 2 + oneHight;
        for (int i = 0; i < num; i++) {
            int y = (i/2+1)*startY;

            if (i % 2 == 0) {
                canvas.drawText(texts[i], getPaddingLeft(), y, paint);
            } else if (i % 2 == 1) {
                canvas.drawText(texts[i], getPaddingLeft() + innerSpace + sampleWidth, y, paint);
            }
        }
    }
    /**
     * Called on every draw; it resets padding to 10dp top and right and recomputes the height of
     * one row including that padding.
     */
    private void init() {
        setPadding(0, dip2px(context, 10), dip2px(context, 10), 0);
        viewWidth = getWidth();
        viewHight = oneHight + getPaddingBottom() + getPaddingTop();
    }

    /**
     * Overloads TextView.setText with a String parameter and leaves the TextView's own text alone;
     * an empty string keeps the previous oneHight.
     */
    public void setText(String str) {
        if (str != null) {
            paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.black_overlay));
            paint.setTextSize(dip2px(context,textSize));
            this.str = str;
            num = str.length();
            oneWidth = firstCharBounds("汉").width();
            if (num > 0)
                oneHight = firstCharBounds(str).height();
            String[] strs = new String[num];
            for (int i = 0; i < num; i++) {
                strs[i] = str.substring(i, i + 1);
            }
            texts = strs;
            requestLayout();
            invalidate();
        }
    }


    public void setTexts(List<String> texts) {
        if (texts != null && texts.size() != 0) {
            paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.black_text));
            paint.setTextSize(dip2px(context,textSize));
            num = texts.size();
            oneWidth = firstCharBounds("汉").width();
            oneHight = firstCharBounds(texts.get(0)).height();
            this.texts = texts.toArray(new String[0]);
            sampleWidth =(int)paint.measureText("选择题：22题");
            requestLayout();
            invalidate();
        }
    }

    /**
     * Only text set through setText is laid out again at the new size; items given through
     * setTexts keep their paint until setTexts is called again.
     */
    public void setTestSize(int i){
        textSize = i;
        if(str!=null)
        setText(str);
    }
    // 测量首字符的边界
    public Rect firstCharBounds(String s) {
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, 1, rect);
        return rect;
    }

    /**
     * Rounds to the nearest pixel, in the same way as LineTextView.dip2px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
