/*
 * Binds news items to a list and pads the bottom of the last data row by dp_bottom, converted to
 * pixels at bind time.
 */
package com.alvolio.music.modules.parents.modules.parentZone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.parentZone.bean.SchoolMessageBean;
import com.alvolio.music.modules.parents.modules.parentZone.viewhodler.SchoolMessageViewHolder;
import com.alvolio.music.utils.DisplayUtil;

/**
 * News rows (SchoolMessageViewHolder over item_school_message). dp_bottom is extra space in dp
 * under the last row, so it is not hidden behind the bottom tabs.
 */
public class SchoolMessageAdapter extends RecyclerArrayAdapter<SchoolMessageBean> {
    /**
     * Public and read on each bind, so a new value reaches the last row the next time it is bound;
     * the default 0 adds no space.
     */
    public int dp_bottom;
    private Context context;

    public SchoolMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolMessageViewHolder(parent, R.layout.item_school_message, context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions count header views, and the range check leaves headers and footers such as the
        // load-more row untouched. With one header and five items, position 5 becomes index 4, the
        // last row.
        int index = position - getHeaderCount();
        if (index >= 0 && index < getCount()) {
            // Recycled rows get their padding back.
            int bottom = index == getCount() - 1 ? DisplayUtil.dp2px(context, dp_bottom) : 0;
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(), bottom);
        }
    }
}
