// Replaces com.easyrecyclerview.adapter.BaseViewHolder of the EasyRecyclerView fork (not served by
// any registry).
package com.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A row of a RecyclerArrayAdapter: inflates its layout and binds one item in setData. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    protected final String TAG = getClass().getSimpleName();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Binds the item; the adapter calls setData(data, previous), which comes here. */
    public void setData(M data) {
    }

    /** Binds the item with the one before it in the list (null for the first). */
    public void setData(M data, M previous) {
        setData(data);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
