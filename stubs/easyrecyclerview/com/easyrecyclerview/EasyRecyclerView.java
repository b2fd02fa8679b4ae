// Replaces com.easyrecyclerview.EasyRecyclerView of the EasyRecyclerView fork (not served by any
// registry).
package com.easyrecyclerview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A FrameLayout holding a RecyclerView inside a SwipeRefreshLayout, with an empty view and a
 * progress view. Layout attributes app:layout_empty and app:layout_progress name their layouts
 * (res/values/easyrecyclerview_attrs.xml). Pull to refresh is on once a refresh listener is set.
 */
public class EasyRecyclerView extends FrameLayout {

    protected RecyclerView mRecycler;
    protected SwipeRefreshLayout mPtrLayout;
    protected FrameLayout mEmptyView;
    protected FrameLayout mProgressView;
    private RecyclerView.Adapter mObservedAdapter;

    // shows the empty view when the data runs out and the list when it comes
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // the first rows go in before a footer laid out alone, which the list would keep
            // in view: it starts at the first row
            if (mObservedAdapter instanceof RecyclerArrayAdapter
                    && ((RecyclerArrayAdapter) mObservedAdapter).getCount() == itemCount) {
                mRecycler.scrollToPosition(0);
            }
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setVerticalScrollBarEnabled(true);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = stateView(context, layoutAttr(attrs, "layout_empty"));
        mProgressView = stateView(context, layoutAttr(attrs, "layout_progress"));
    }

    // the layout named by an app: attribute, read by name so this class needs no generated R
    private static int layoutAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private FrameLayout stateView(Context context, int layout) {
        FrameLayout frame = new FrameLayout(context);
        frame.setVisibility(GONE);
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, frame);
        }
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** In a scrolling page (no height given) it is as tall as its rows */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && mPtrLayout.getVisibility() == VISIBLE) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            mRecycler.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mRecycler.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getmRecycler() {
        return mRecycler;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    /** Touches on the list reach this listener. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mRecycler.setOnTouchListener(listener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        observe(adapter);
        mRecycler.setAdapter(adapter);
        showRecycler();
    }

    /** Shows the progress view until the adapter's data changes (unless it has data already). */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        observe(adapter);
        mRecycler.setAdapter(adapter);
        if (contentCount(adapter) > 0) {
            showRecycler();
        } else {
            showProgress();
        }
    }

    private void observe(RecyclerView.Adapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    // data rows and headers; a load-more footer alone is no content
    private static int contentCount(RecyclerView.Adapter adapter) {
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter a = (RecyclerArrayAdapter) adapter;
            return a.getCount() + a.getHeaderCount();
        }
        return adapter.getItemCount();
    }

    private void update() {
        if (contentCount(mObservedAdapter) == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(@ColorRes int... colRes) {
        mPtrLayout.setColorSchemeResources(colRes);
    }

    public void setRefreshing(boolean isRefreshing) {
        mPtrLayout.setRefreshing(isRefreshing);
    }

    /** Shows the list with the refresh indicator; the caller starts the load itself. */
    public void startRefresh() {
        showRecycler();
        mPtrLayout.setRefreshing(true);
    }

    /** Scrolls smoothly towards the adapter position, kept inside the list. */
    public void smoothToPosition(int position) {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        int last = adapter == null ? -1 : adapter.getItemCount() - 1;
        if (last >= 0) {
            mRecycler.smoothScrollToPosition(Math.max(0, Math.min(position, last)));
        }
    }

    /** Shows the empty view, or the list if no empty layout was given. */
    public void showEmpty() {
        if (mEmptyView.getChildCount() > 0) {
            hideAll();
            mEmptyView.setVisibility(VISIBLE);
        } else {
            showRecycler();
        }
    }

    private void showProgress() {
        if (mProgressView.getChildCount() > 0) {
            hideAll();
            mProgressView.setVisibility(VISIBLE);
        } else {
            showRecycler();
        }
    }

    public void showRecycler() {
        hideAll();
        mRecycler.setVisibility(VISIBLE);
    }

    private void hideAll() {
        mEmptyView.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
        mPtrLayout.setRefreshing(false);
        mRecycler.setVisibility(INVISIBLE);
    }
}
