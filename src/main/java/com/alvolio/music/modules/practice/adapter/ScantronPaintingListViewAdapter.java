/*
 * Groups practice questions by painting question category and shows each category as a list row.
 * Each row holds a titled grid of numbered circles, one circle per question. The constructor
 * builds the grouped map once from the caller's map, so later changes to that map are not seen.
 * Tapping a circle sends a ScantronClickEvent with the question's index through the hosting
 * BaseActivity, then finishes that activity. Row views are recycled through a
 * ScantronListViewHolder tag, and each row installs a fresh inner adapter over its category's
 * list.
 */
package com.alvolio.music.modules.practice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.ScantronClickEvent;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.holder.ScantronListViewHolder;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ScantronPaintingListViewAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private BaseActivity context;
    /**
     * Caller's map from key to questions; it is only read while datasIntegrate is being built.
     */
    private Map<Integer, ArrayList<PracticeBean>> datas;
    /**
     * Maps each category type to its merged question list. It is a TreeMap, so rows come out in
     * ascending type order, and getItem and getView both index into that same order.
     */
    private Map<Integer, ArrayList<PracticeBean>> datasIntegrate;

    public ScantronPaintingListViewAdapter(BaseActivity context, Map<Integer, ArrayList<PracticeBean>>
            datas) {
        this.context = context;
        this.datas = datas;
        datasIntegrate = generatedatasIntegrate();
    }

    /**
     * Passes each source key through StringUtils.getPaintArrayType and merges the lists whose keys
     * give the same type. Keys that give zero or less are dropped. If two keys both give type 5,
     * their lists are joined in the order the key set of datas yields them.
     */
    private Map<Integer, ArrayList<PracticeBean>> generatedatasIntegrate() {
        // The field is assigned before the loop because putArray reads and writes the field
        // directly.
        datasIntegrate = new TreeMap<>();
        Set<Integer> sets = datas.keySet();
        for (Integer set : sets) {
            int type = StringUtils.getPaintArrayType(set);
            if (type > 0)
                putArray(type, datas.get(set));
        }
        return datasIntegrate;
    }

    /**
     * The first list for a type is copied into a new ArrayList, so later appends go into that copy
     * and never into the caller's own lists. The PracticeBean objects themselves are shared.
     */
    private void putArray(Integer set, ArrayList<PracticeBean> practiceBeens) {
        if (datasIntegrate.get(set) == null) {
            ArrayList<PracticeBean> ps = new ArrayList<>();
            ps.addAll(practiceBeens);
            datasIntegrate.put(set, ps);
        } else {
            datasIntegrate.get(set).addAll(practiceBeens);
        }
    }

    @Override
    public int getCount() {
        return datasIntegrate.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the merged list at position i, in ascending type order.
        return datasIntegrate.values().toArray()[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, final View view, ViewGroup viewGroup) {
        View itemView = null;
        ScantronListViewHolder
                scantronListViewHolder = null;
        // A recycled row already carries its holder in its tag. A new row is inflated and gets its
        // holder attached, so the next reuse skips the findViewById lookups.
        if (view != null) {
            itemView = view;
            scantronListViewHolder = (ScantronListViewHolder) itemView.getTag();
        } else {
            itemView = View.inflate(context, R.layout.item_scantron, null);
            scantronListViewHolder = new ScantronListViewHolder();
            scantronListViewHolder.tv_scanstron_title = (TextView) itemView.findViewById(R.id
                    .tv_scanstron_title);
            scantronListViewHolder.gv_scantron = (MyGridView) itemView.findViewById(R.id
                    .gv_scantron);
            scantronListViewHolder.tv_no_item = (TextView) itemView.findViewById(R.id.tv_no_item);
            itemView.setTag(scantronListViewHolder);
        }
        // The i-th key in ascending order picks both the title and, below, the question list,
        // which keeps the two in step.
        String type = StringUtils.getPaintPracticeStr(datasIntegrate.keySet().toArray(new
                Integer[0])[i]);
        scantronListViewHolder.tv_scanstron_title.setText(type);

        final List<PracticeBean> practiceBeens = datasIntegrate.get(datasIntegrate.keySet()
                .toArray(new Integer[0])[i]);

        // An empty category shows the no-item text and clears the grid's adapter, so a recycled
        // row does not keep showing a previous category's cells.
        if (practiceBeens.size() == 0) {
            scantronListViewHolder.tv_no_item.setVisibility(View.VISIBLE);
            scantronListViewHolder.gv_scantron.setAdapter(null);
        } else {
            scantronListViewHolder.tv_no_item.setVisibility(View.GONE);
            scantronListViewHolder.gv_scantron.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return practiceBeens.size();
                }

                @Override
                public Object getItem(int i) {
                    return practiceBeens.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // A new cell is inflated on every call; the view passed in is not reused.
                    CircleTextView textView = (CircleTextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_scantron_title, null);

                    // A select of "-1", the PracticeBean default, draws the cell gray; any other
                    // value draws it green.
                    if ("-1".equals(practiceBeens.get(i).select)) {
                        textView.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                        textView.setBackgroundResource(R.drawable.scantron_item_select);
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.green));
                        textView.setBackgroundResource(R.drawable.scantron_item_selected);
                    }
                    // index is zero-based, so the question with index 0 is shown as 1.
                    textView.setText(String.valueOf(practiceBeens.get(i).index + 1));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The event carries the zero-based index, not the displayed number,
                            // and the activity finishes right after sending it.
                            context.sendEvent(new ScantronClickEvent(practiceBeens.get(i).index));
                            context.finish();
                        }
                    });
                    return textView;
                }
            });
        }
        return itemView;
    }
}
