package com.alvolio.music.common.views.TagFlow;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list. notifyDataChanged rebuilds the views, so
 * changes to the items (e.g. which is selected) show.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout1 parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }
}
