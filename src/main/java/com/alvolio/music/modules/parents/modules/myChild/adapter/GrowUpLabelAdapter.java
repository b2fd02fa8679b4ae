/*
 * Shows LabelBeanNew tags in a checked, unchecked or disabled style and shrinks the text of long
 * names. It sets no click listeners, so it handles no taps itself. Style comes from each bean's
 * isSelected flag and the adapter-wide canClick switch. setList and setCanClick both redraw every
 * row.
 */
package com.alvolio.music.modules.parents.modules.myChild.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.LabelBeanNew;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class GrowUpLabelAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    public Context mContext;
    public List<LabelBeanNew> list;
    /**
     * When false, all tags use the disabled grey style regardless of isSelected.
     */
    private boolean canClick = true;




    public GrowUpLabelAdapter(Context context, List<LabelBeanNew> list) {
        mContext = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<LabelBeanNew> list) {
        // Keeps the given list itself, not a copy.
        this.list = list;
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
    public List<LabelBeanNew> getList() {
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

    /**
     * View.setBackground needs API 16, which this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_grow_up_label, null);
        }
        LinearLayout ll_grow = ViewHodler.get(convertView, R.id.item_ll_grow_up_bg);
        TextView tv_grwo = ViewHodler.get(convertView, R.id.item_tv_label);
        final LabelBeanNew bean = list.get(position);
        // Names of six or more characters use 8 sp text, shorter ones 12 sp: a six-character name
        // gets 8 and a five-character one gets 12. Setting the size on every bind stops a recycled
        // view from keeping the small size.
        if (bean.name.length()>=6){
            tv_grwo.setTextSize(8);
        }else {
            tv_grwo.setTextSize(12);
        }
        tv_grwo.setText(bean.name);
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
        } else {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_not_check));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_deep));
        }
        return convertView;
    }
}
