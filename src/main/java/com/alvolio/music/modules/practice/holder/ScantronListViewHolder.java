package com.alvolio.music.modules.practice.holder;

import android.widget.TextView;

import com.alvolio.music.common.views.MyGridView;

/**
 * Views of one answer-sheet row (item_scantron), kept as the row's tag.
 */
public class ScantronListViewHolder {
    public TextView tv_scanstron_title;
    public TextView tv_no_item;
    public MyGridView gv_scantron;
}
