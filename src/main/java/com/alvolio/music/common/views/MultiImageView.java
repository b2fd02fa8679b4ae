/*
 * Rebuilds the grid on each setList: it clears the old rows, starts a horizontal row at every
 * third picture, fills each place with a square view that Glide loads from the string at that
 * position, and pads the last row with blank places. The listener is read when a picture is
 * tapped, so setting it after setList still works.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of up to nine pictures, three to a row, each a square third of the width. A tap reports
 * the picture's view and position.
 */
public class MultiImageView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int COLUMNS = 3;
    private static final int MAX = 9;

    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> list) {
        removeAllViews();
        // 4 dp in pixels, e.g. 8 px at density 2; each side of a picture gets half, so
        // neighbouring pictures end up one whole gap apart.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        // Only the first MAX strings are shown; an empty list adds no rows at all.
        for (int i = 0; i < list.size() && i < MAX; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // A final copy of i is what the click listener captures, so each picture reports its
            // own position.
            final int position = i;
            ImageView iv = new SquareImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 gives each of the three places an equal share of the row.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
            row.addView(iv, lp);
            Glide.with(getContext()).load(list.get(i)).centerCrop().into(iv);
        }
        // Empty places keep the last row's pictures at a third of the width.
        while (row != null && row.getChildCount() < COLUMNS) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    /** ImageView as tall as it is wide. */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec for both sides makes the measured height equal the width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
