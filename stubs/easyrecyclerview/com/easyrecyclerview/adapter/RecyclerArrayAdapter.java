// Replaces com.easyrecyclerview.adapter.RecyclerArrayAdapter of the EasyRecyclerView fork (not
// served by any registry).
package com.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list, with header and footer views around the data rows and an
 * optional load-more footer. Positions in this API (getItem, remove, getPosition, the click
 * listener) are data positions; adapter positions count the headers first.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // view types of headers and footers: below these, by index
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final List<T> mObjects = new ArrayList<T>();
    private final ArrayList<ItemView> headers = new ArrayList<ItemView>();
    private final ArrayList<ItemView> footers = new ArrayList<ItemView>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;
    private MoreFooter mMoreFooter;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the data row at this data position. */
    public int getViewType(int position) {
        return 0;
    }

    // ---- headers and footers

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyItemInserted(headers.size() + mObjects.size() + footers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- load more

    /** Shows res at the end of the list while more can load; showing it calls the listener. */
    public View setMore(int res, OnLoadMoreListener listener) {
        MoreFooter footer = moreFooter();
        footer.moreView = inflate(res);
        footer.listener = listener;
        return footer.moreView;
    }

    /** Shown at the end once loading stops (stopMore, or a page that adds nothing). */
    public View setNoMore(int res) {
        MoreFooter footer = moreFooter();
        footer.noMoreView = inflate(res);
        return footer.noMoreView;
    }

    /** The view for a failed load; nothing in the app shows it, so it is only made. */
    public View setError(int res) {
        return inflate(res);
    }

    public void stopMore() {
        if (mMoreFooter != null) {
            mMoreFooter.show(MoreFooter.NO_MORE);
        }
    }

    public void resumeMore() {
        if (mMoreFooter != null) {
            mMoreFooter.show(MoreFooter.MORE);
            mMoreFooter.loadMore();
        }
    }

    private MoreFooter moreFooter() {
        if (mMoreFooter == null) {
            mMoreFooter = new MoreFooter();
            addFooter(mMoreFooter);
        }
        return mMoreFooter;
    }

    private View inflate(int res) {
        return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
    }

    // a page of n items arrived
    private void dataAdded(int n) {
        if (mMoreFooter == null) {
            return;
        }
        if (mMoreFooter.moreView != null) {
            if (n > 0) {
                mMoreFooter.show(MoreFooter.MORE);
            } else {
                mMoreFooter.show(MoreFooter.NO_MORE);
            }
        } else if (mMoreFooter.noMoreView != null) {
            mMoreFooter.show(MoreFooter.NO_MORE);
        }
    }

    // ---- data

    public void add(T object) {
        mObjects.add(object);
        notifyItemInserted(headers.size() + mObjects.size() - 1);
        dataAdded(1);
    }

    public void add(int index, T object) {
        mObjects.add(index, object);
        notifyItemInserted(headers.size() + index);
        previousChanged(index + 1);
        dataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int n = collection == null ? 0 : collection.size();
        if (n > 0) {
            mObjects.addAll(collection);
            notifyItemRangeInserted(headers.size() + mObjects.size() - n, n);
        }
        dataAdded(n);
    }

    public void addAll(int index, Collection<? extends T> collection) {
        int n = collection == null ? 0 : collection.size();
        if (n > 0) {
            mObjects.addAll(index, collection);
            notifyItemRangeInserted(headers.size() + index, n);
            previousChanged(index + n);
        }
        dataAdded(n);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(headers.size() + position);
        previousChanged(position);
    }

    // the row at this data position has a new previous item: bind it again
    private void previousChanged(int position) {
        if (position < mObjects.size()) {
            notifyItemChanged(headers.size() + position);
        }
    }

    /** Removes the item and redraws the whole list at once. */
    public void removeWithNoAnimation(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    /** Empties the data; the load-more footer hides until data comes again. */
    public void clear() {
        mObjects.clear();
        if (mMoreFooter != null) {
            mMoreFooter.show(MoreFooter.HIDDEN);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** The data position of the item (by equals), or -1. */
    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    /** The number of data items, without headers and footers. */
    public int getCount() {
        return mObjects.size();
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        int i = position - headers.size();
        if (i < mObjects.size()) {
            return getViewType(i);
        }
        return TYPE_FOOTER - (i - mObjects.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return itemViewHolder(headers.get(TYPE_HEADER - viewType), parent);
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - footers.size()) {
            return itemViewHolder(footers.get(TYPE_FOOTER - viewType), parent);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        return holder;
    }

    private BaseViewHolder itemViewHolder(ItemView item, ViewGroup parent) {
        View view = item.onCreateView(parent);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int i = position - headers.size();
        if (i < mObjects.size()) {
            holder.setData(mObjects.get(i), i > 0 ? mObjects.get(i - 1) : null);
        } else {
            footers.get(i - mObjects.size()).onBindView(holder.itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** The footer that shows the more or no-more view, and asks for more when shown. */
    private class MoreFooter implements ItemView {
        static final int HIDDEN = 0;
        static final int MORE = 1;
        static final int NO_MORE = 2;

        View moreView;
        View noMoreView;
        OnLoadMoreListener listener;
        int status = HIDDEN;
        boolean loading;
        FrameLayout container;

        @Override
        public View onCreateView(ViewGroup parent) {
            container = new FrameLayout(parent.getContext());
            return container;
        }

        @Override
        public void onBindView(View view) {
            container = (FrameLayout) view;
            fill();
            if (status == MORE) {
                // asked after this layout pass, so the listener may change the data
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        }

        void show(int newStatus) {
            status = newStatus;
            loading = false;
            fill();
            // rebinding asks for the next page if the footer is on screen
            notifyItemChanged(headers.size() + mObjects.size() + footers.indexOf(this));
        }

        void loadMore() {
            if (status == MORE && !loading && listener != null) {
                loading = true;
                listener.onLoadMore();
            }
        }

        private void fill() {
            if (container == null) {
                return;
            }
            View v = status == MORE ? moreView : status == NO_MORE ? noMoreView : null;
            if (container.getChildCount() == 1 && container.getChildAt(0) == v) {
                return;
            }
            container.removeAllViews();
            if (v != null) {
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                container.addView(v);
            }
        }
    }
}
