/*
 * Lays out an answer sheet as a vertical list of groups, each with a title and a grid of numbered
 * question cells. The raw map of question lists, keyed by question type, is folded by
 * generateQuestionsIntegrate into questionsIntegrate. That TreeMap is keyed by the value
 * StringUtils.getMusicArrayType gives, so groups show in ascending order of that value, and raw
 * types that share one are merged. Each RecyclerView row is one merged group. Grid cells number
 * questions continuously across groups, and a click passes the bean and the zero-based overall
 * number to onGridItemClickListener.
 */
package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.interfaces.OnGridItemClickListener;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PerformanceAnalysisRecycleAdapter extends RecyclerView.Adapter<PerformanceAnalysisRecycleAdapter.ViewHolder> {

    private Context context;
    /**
     * Raw lists as supplied; the constructor keeps the caller's map itself, so addItem writes into
     * it.
     */
    private LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions;
    /**
     * Rebuilt from questions by generateQuestionsIntegrate; getItemCount and row binding read only
     * this map.
     */
    private TreeMap<Integer, ArrayList<PracticeAnalysisBean>> questionsIntegrate;
    public OnGridItemClickListener onGridItemClickListener;
    /**
     * Cached total from getInnerItemCount; 0 means not yet counted, and addItem resets it.
     */
    private int itemCount = 0;

    public PerformanceAnalysisRecycleAdapter(Context c, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions) {
        this.context = c;
        questionsIntegrate = new TreeMap<>();
        // A null map gives an adapter with no groups, so getItemCount returns 0.
        if (questions==null){
            this.questions = new LinkedHashMap<>();
        }else{
            this.questions = questions;
            generateQuestionsIntegrate();
        }
    }

    /**
     * Sums list sizes over questions, not questionsIntegrate, so it also counts types that
     * generateQuestionsIntegrate drops. The sum is cached; with no questions it stays 0 and is
     * recounted on each call.
     */
    public int getInnerItemCount() {
        if (itemCount == 0) {
            Iterator<Map.Entry<Integer, ArrayList<PracticeAnalysisBean>>> iterator = questions.entrySet().iterator();
            while (iterator.hasNext()) {
                itemCount += iterator.next().getValue().size();
            }
        }
        return itemCount;
    }

    private void generateQuestionsIntegrate() {
        Set<Integer> sets = questions.keySet();

        for (Integer type : sets) {
            int typeInt = StringUtils.getMusicArrayType(type);
            // Types mapped to 0 or a negative value are left out of the list. If raw types 3 and 5
            // both map to 1, their lists join in group 1 in the order questions yields them.
            if (typeInt > 0){
                this.putArray(typeInt, questions.get(type));
            }
        }
    }

    private void putArray(Integer type, ArrayList<PracticeAnalysisBean> practiceBeens) {
        if (questionsIntegrate.get(type) == null) {
            ArrayList<PracticeAnalysisBean> beanArrayList = new ArrayList<>();
            // Copying into a new list keeps later addAll calls for the same type from growing the
            // list held in questions.
            beanArrayList.addAll(practiceBeens);
            questionsIntegrate.put(type, beanArrayList);
        } else {
            questionsIntegrate.get(type).addAll(practiceBeens);
        }
    }

    public void setOnGridItemClickListener(OnGridItemClickListener<PracticeAnalysisBean> onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scantron, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // position becomes a key by its index in the TreeMap's ascending key order, matching
        // getItemCount.
        String practiceTitle = StringUtils.getMusicPracticeStr(questionsIntegrate.keySet().toArray(new Integer[0])[position]);
        final List<PracticeAnalysisBean> practiceBeens = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]);
        // The per-question score comes from the group's first bean only; an empty group gets the
        // bare title.
        if (!practiceBeens.isEmpty() && !StringUtils.isEmpty(practiceBeens.get(0).set_score)){
            practiceTitle += "(每小题" + practiceBeens.get(0).set_score + "分)";
        }
        viewHolder.tv_scanstron_title.setText(practiceTitle);
        if (practiceBeens.size() == 0) {
            viewHolder.tv_no_item.setVisibility(View.VISIBLE);
            // Clearing the grid's adapter keeps a recycled row from still showing cells of a group
            // bound earlier.
            viewHolder.gv_scantron.setAdapter(null);
        } else {
            viewHolder.tv_no_item.setVisibility(View.GONE);
            viewHolder.gv_scantron.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return practiceBeens.size();
                }

                @Override
                public Object getItem(int position) {
                    return practiceBeens.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // overall question number: items of all preceding groups plus this one
                    int index = 0;
                    // Example: with groups of 5 and 3 questions, position 1 and i 0, the loop adds
                    // 5, i + 1 makes it 6, and index1 is 5.
                    for (int m = 0; m < position; m++) {
                        index += questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[m]).size();
                    }
                    index += (i + 1);
                    final int index1 = index - 1;
                    // Every cell is inflated and filled here, and a passed-in view is not
                    // reused.
                    PracticeAnalysisBean curr = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]).get(i);
                    int questionType = StringUtils.parseInt(curr.question_type);
                    // Types 1, 2 and 10 show a right, wrong or blank icon; all others show a
                    // progress ring.
                    if (questionType == 1 || questionType == 2 || questionType == 10) {
                        view = View.inflate(context, R.layout.item_new_scantron_title, null);
                        final ImageView iv_scanstron = (ImageView) view.findViewById(R.id.iv_scanstron);
                        final TextView tv_scanstron = (TextView) view.findViewById(R.id.tv_scanstron);
                        //设置选项
                        if (!StringUtils.isEmpty(practiceBeens.get(i).answer)) {
                            // An answer of "1" shows the right icon, "2" the error icon, and any
                            // other value or an empty answer the blank one.
                            switch (practiceBeens.get(i).answer) {
                                case "1":
                                    iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_right);
                                    break;
                                case "2":
                                    iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_error);
                                    break;
                                default:
                                    iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_none);
                                    break;
                            }
                        } else {
                            iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_none);
                        }
                        // The cell shows the one-based number, while the click passes index1, one
                        // lower.
                        tv_scanstron.setText(String.valueOf(index));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // onGridItemClickListener must be set before cells are clicked, as
                                // it is called without a null check.
                                onGridItemClickListener.onGridItemClick(practiceBeens.get(i), index1);
                            }
                        });
                    } else {
                        view = View.inflate(context, R.layout.item_scantron_non_single, null);
                        final TextView tv_accuracy = (TextView) view.findViewById(R.id.tv_accuracy);
                        final DonutProgress dp_progress = (DonutProgress) view.findViewById(R.id.dp_progress);
                        final PracticeAnalysisBean bean = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]).get(i);
                        dp_progress.setMax(100);
                        // Without a real score the ring shows the accuracy value as a percent,
                        // with "0%" when accuracy is empty.
                        if (bean.real_score == null) {
                            if (StringUtils.isEmpty(bean.accuracy)) {
                                tv_accuracy.setText("0%");
                            } else {
                                tv_accuracy.setText(bean.accuracy + "%");
                            }
                            dp_progress.setProgress((int) StringUtils.parseFloat(bean.accuracy));
                        } else {
                            float realScore=StringUtils.parseFloat(bean.real_score);

                            // An empty answer or "0" counts as unanswered: the text reads 未答题, and
                            // the text and the unfinished part of the ring turn light grey.
                            if (StringUtils.isEmpty(bean.answer) || bean.answer.equals("0")) {
                                tv_accuracy.setText("未答题");
                                tv_accuracy.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                dp_progress.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                dp_progress.setUnfinishedStrokeColor(context.getResources().getColor(R.color.gray_shallow));
                            } else {
                                tv_accuracy.setText(StringUtils.getIntFromFloat(realScore) + "分");
                            }
                            // Progress is the share of the set score earned; for example
                            // real_score 3 of set_score 5 gives 0.6 × 100 = 60.
                            dp_progress.setProgress((int) (StringUtils.parseFloat(bean.real_score) / StringUtils.parseFloat(bean.set_score) * 100));
                        }
                        dp_progress.setText(String.valueOf(index));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onGridItemClickListener.onGridItemClick(practiceBeens.get(i), index1);
                            }
                        });
                    }

                    return view;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts merged groups, one row each, not questions; getInnerItemCount gives the question
        // total.
        return questionsIntegrate.size();
    }

    /**
     * Holds a group row's title, the label shown when the group is empty, and its question grid.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_scanstron_title, tv_no_item;
        public MyGridView gv_scantron;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_no_item = (TextView) itemView.findViewById(R.id.tv_no_item);
            tv_scanstron_title = (TextView) itemView.findViewById(R.id.tv_scanstron_title);
            gv_scantron = (MyGridView) itemView.findViewById(R.id.gv_scantron);
        }
    }

    /**
     * putAll replaces the lists of keys already in questions instead of appending to them. The
     * cached count and merged map are then rebuilt from scratch before the list is redrawn.
     */
    public void addItem(LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> content, int position) {
        questions.putAll(content);
        itemCount = 0;
        questionsIntegrate.clear();
        generateQuestionsIntegrate();
        this.notifyDataSetChanged();
    }


    /**
     * Sets the same field as setOnGridItemClickListener, but takes the listener without a type
     * argument.
     */
    public void setOnGridViewItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }
}
