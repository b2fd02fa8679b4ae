/**
 * Replaces android-wheel's WheelView: a vertical column showing the current item in the middle
 * with two neighbours above and below. A drag moves the current item by the rows dragged; a tap
 * on a row makes it current. Changing listeners hear every change of the current item.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import widget.adapters.ArrayWheelAdapter;

/**
 * A LinearLayout that holds one inflated row for each of the five visible positions and rebuilds
 * them on every change. android-wheel's WheelView is instead a View that draws its items and
 * scrolls them with animation; here a drag jumps straight to the target item when the finger
 * lifts.
 */
public class WheelView extends LinearLayout {

    /**
     * Fixed at five rows. android-wheel also starts at five, but lets the caller change the count.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float downY;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item; an index outside the items is ignored, as in the library. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = adapter.getItem(i, null, this);
            boolean real = i >= 0 && i < adapter.getItemsCount();
            row.setVisibility(real ? VISIBLE : INVISIBLE);
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(row);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Rows never take touches: the wheel reads them all.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = downY - event.getY();
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dy) <= slop) {
                    tapAt(event.getY());
                } else {
                    int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                    int rows = rowHeight > 0 ? Math.round(dy / rowHeight) : (dy > 0 ? 1 : -1);
                    int target = Math.max(0, Math.min(adapter == null ? 0 : adapter.getItemsCount() - 1, currentItem + rows));
                    setCurrentItem(target);
                }
                return true;
            default:
                return true;
        }
    }

    private void tapAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (y >= row.getTop() && y < row.getBottom()) {
                setCurrentItem(currentItem - VISIBLE_ITEMS / 2 + i);
                return;
            }
        }
    }
}
