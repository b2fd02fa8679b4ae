/*
 * Turns a two-child group into a row that scrolls sideways. The first child fills the width, the
 * second is placed past the right edge, and the view's own scrollX, kept between 0 and the second
 * child's measured width, decides how much of it shows. onInterceptTouchEvent claims a gesture
 * once it has moved more than the touch slop sideways, onTouchEvent follows the finger, and
 * release or cancel animates to fully open or closed. Every status change goes through setStatus,
 * which tells the listener only when the status really changes.
 */
package com.alvolio.music.common.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row that slides left to show a menu. The first child is the row, as wide as the view; the
 * second is the menu, laid out to its right. A drag past half the menu opens it on release.
 */
public class SwipeView extends ViewGroup {

    public enum SwipeStatus {
        Open, Close, Swiping
    }

    public interface OnSwipeStatusChangeListener {
        void onOpen(SwipeView openedSwipeView);

        void onClose(SwipeView closedSwipeView);

        void onSwiping(SwipeView swipingSwipeView);
    }

    /**
     * Distance in pixels a finger must travel from its down point before the gesture counts as a
     * swipe.
     */
    private final int touchSlop;
    private SwipeStatus swipeStatus = SwipeStatus.Close;
    private OnSwipeStatusChangeListener listener;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        this.listener = listener;
    }

    public SwipeStatus getSwipeStatus() {
        return swipeStatus;
    }

    /** Closes at once, for a recycled row. */
    public void fastClose() {
        scrollTo(0, 0);
        setStatus(SwipeStatus.Close);
    }

    /** Slides closed. */
    public void close() {
        // The animator drives setScrollX through the scrollX property, while the status changes at
        // once, before the slide finishes.
        ObjectAnimator.ofInt(this, "scrollX", 0).setDuration(200).start();
        setStatus(SwipeStatus.Close);
    }

    private void open() {
        ObjectAnimator.ofInt(this, "scrollX", menuWidth()).setDuration(200).start();
        setStatus(SwipeStatus.Open);
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    /**
     * Repeats are dropped, so a drag reports onSwiping once when it starts, not on every move.
     */
    private void setStatus(SwipeStatus status) {
        if (status == swipeStatus) {
            return;
        }
        swipeStatus = status;
        if (listener == null) {
            return;
        }
        if (status == SwipeStatus.Open) {
            listener.onOpen(this);
        } else if (status == SwipeStatus.Close) {
            listener.onClose(this);
        } else {
            listener.onSwiping(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        if (getChildCount() > 1) {
            // The menu gets an unspecified width so it takes its natural width, and exactly the
            // content's height.
            measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        getChildAt(0).layout(0, 0, w, b - t);
        if (getChildCount() > 1) {
            // Placed beyond the right edge, so only scrolling right by up to its width brings it
            // into view.
            getChildAt(1).layout(w, 0, w + menuWidth(), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is set here too because, once the gesture is intercepted, onTouchEvent
                // gets the moves without ever seeing this down.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the total sideways travel counts, whichever way
                // the finger went.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's move is applied to the scroll the other way round: with scrollX 0,
                // lastX 300 and the finger at 260, x is 40 and 40 px of menu show; the clamp then
                // keeps it within 0 and the menu width.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                setStatus(SwipeStatus.Swiping);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Half the menu decides: with a 120 px menu, scrollX 61 opens and 60 closes.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
