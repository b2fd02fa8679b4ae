/*
 * Caches child lookups on a list item by keeping a SparseArray from id to View in the item's tag,
 * so the tag must not be used for anything else.
 */
package com.alvolio.music.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项里按 id 缓存子 View
 */
public class ViewHodler {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
