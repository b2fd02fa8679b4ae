/*
 * Shows child labels as tags and reports taps through the event bus instead of changing the
 * selection itself. Each tag shows its name in a checked, unchecked or disabled style, picked from
 * the bean's isSelected flag and the adapter-wide canClick switch. Tapping an unselected tag while
 * clicks are allowed posts a GrowUpChildChangeEvent with its position. The new style shows only
 * after the list's isSelected flags are updated and the adapter is notified.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.GrowUpChildChangeEvent;
import com.alvolio.music.modules.parents.modules.myChild.bean.LabelBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class GrowUpChildLabelAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    public Context mContext;
    public List<LabelBean.ChildLabelBean> list;
    /**
     * When false, every tag is drawn greyed and taps post nothing.
     */
    private boolean canClick = true;

    public GrowUpChildLabelAdapter(Context context, List<LabelBean.ChildLabelBean> list) {
        mContext = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     */
    public void updateList(List<LabelBean.ChildLabelBean> chlist) {
        // Keeps the given list itself, not a copy, and redraws all rows.
        list = chlist;
        notifyDataSetChanged();
    }

    /**
     * 设置是否能点击
     */
    public void setCanClick(boolean clickable) {
        canClick = clickable;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits to it appear at the next notify.
     */
    public List<LabelBean.ChildLabelBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list order does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are restyled in full below, so only a missing view is inflated.
            convertView = layoutInflater.inflate(R.layout.item_grow_up_label, null);
        }
        LinearLayout ll_grow = ViewHodler.get(convertView, R.id.item_ll_grow_up_bg);
        TextView tv_grwo = ViewHodler.get(convertView, R.id.item_tv_label);
        final LabelBean.ChildLabelBean bean = list.get(position);
        tv_grwo.setText(bean.getTag_name());
        //样式处理
        if (canClick) {
            // Selected tags get the checked border and white text, others the unchecked border and
            // deep blue text.
            if (bean.isSelected) {
                ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_checked));
                tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_no_checked));
                tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.blue_grow_deep));
            }
            //点击事件
            ll_grow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks both flags again at tap time, since a recycled view can keep a
                    // listener set while clicks were allowed; tapping the selected tag posts
                    // nothing, so it cannot be deselected here.
                    if (!bean.isSelected&&canClick){
                        // The event carries only the position, which points at the right bean only
                        // while the list order is unchanged.
                        BusProvider.getBusInstance().post(new GrowUpChildChangeEvent(position));
                    }
                }
            });
        } else {
            // The disabled style ignores isSelected, so a selected tag looks like every other tag.
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_not_check));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
        }
        return convertView;
    }
}
