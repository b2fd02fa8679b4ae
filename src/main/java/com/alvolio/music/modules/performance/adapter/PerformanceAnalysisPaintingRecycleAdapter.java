/*
 * Draws the answer grid for painting questions: each RecyclerView row is one painting category,
 * and each row holds a nested grid with one cell per question. Incoming groups are merged into
 * questionsIntegrate under the key StringUtils.getPaintArrayType gives them. The TreeMap sorts
 * these merged keys, and that sorted order sets the row order. Cell numbers continue from
 * startIndex. Each cell's number, and the index a tap reports, is worked out from the sizes of the
 * rows above it. Both the constructor and addItem rebuild the merged map before any redraw.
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
import com.alvolio.music.interfaces.OnGridItemClickListener;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Painting twin of PerformanceAnalysisRecycleAdapter: groups by StringUtils.getPaintArrayType and
 * numbers the cells from startIndex + 1 (the music questions come first). A tap reports the
 * question's index within the painting questions.
 */
public class PerformanceAnalysisPaintingRecycleAdapter extends RecyclerView.Adapter<PerformanceAnalysisRecycleAdapter.ViewHolder> {

    /**
     * Used to inflate each grid cell and to read the gray text color.
     */
    private Context context;
    /**
     * Raw groups under their incoming type keys; putAll with a key already present replaces that
     * group.
     */
    private LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions = new LinkedHashMap<>();
    /**
     * Merged groups under the painting type; TreeMap keeps keys ascending, so row position is the
     * key's index in keySet, not insertion order.
     */
    private TreeMap<Integer, ArrayList<PracticeAnalysisBean>> questionsIntegrate = new TreeMap<>();
    private OnGridItemClickListener<PracticeAnalysisBean> onGridItemClickListener;
    /**
     * Offset added to every cell number; with the default 0 the first cell shows 1.
     */
    private int startIndex = 0;

    public PerformanceAnalysisPaintingRecycleAdapter(Context c, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions) {
        this.context = c;
        // A null map leaves both maps empty, so getItemCount returns 0.
        if (questions != null) {
            this.questions.putAll(questions);
            generateQuestionsIntegrate();
        }
    }

    /** Rebuilt from all groups, so adding the same group twice does not double it. */
    private void generateQuestionsIntegrate() {
        questionsIntegrate.clear();
        for (Integer type : questions.keySet()) {
            // Groups whose painting type is zero or negative are skipped and never get a row.
            int typeInt = StringUtils.getPaintArrayType(type);
            if (typeInt <= 0) {
                continue;
            }
            // Several incoming types may map to one painting type; their lists are concatenated
            // into one row in the iteration order of questions.
            if (questionsIntegrate.get(typeInt) == null) {
                questionsIntegrate.put(typeInt, new ArrayList<PracticeAnalysisBean>());
            }
            questionsIntegrate.get(typeInt).addAll(questions.get(type));
        }
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        // Every cell number depends on startIndex, so all rows are redrawn.
        notifyDataSetChanged();
    }

    public void setOnGridItemClickListener(OnGridItemClickListener<PracticeAnalysisBean> onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    public void addItem(LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> content, int position) {
        // A group with an existing key is replaced, not appended. Rebuilding questionsIntegrate
        // from scratch keeps the rows from counting it twice.
        questions.putAll(content);
        generateQuestionsIntegrate();
        notifyDataSetChanged();
    }

    @Override
    public PerformanceAnalysisRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // item_scantron holds the row title, the no-item notice and the grid used below.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scantron, viewGroup, false);
        return new PerformanceAnalysisRecycleAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PerformanceAnalysisRecycleAdapter.ViewHolder viewHolder, int position) {
        // The key for this row is the position-th key in ascending order.
        Integer key = questionsIntegrate.keySet().toArray(new Integer[0])[position];
        String title = StringUtils.getPaintPracticeStr(key);
        final List<PracticeAnalysisBean> beans = questionsIntegrate.get(key);
        // Only the first bean's set_score is read. For example, set_score "2" appends "(每小题2分)" to
        // the title.
        if (!beans.isEmpty() && !StringUtils.isEmpty(beans.get(0).set_score)) {
            title += "(每小题" + beans.get(0).set_score + "分)";
        }
        viewHolder.tv_scanstron_title.setText(title);
        if (beans.isEmpty()) {
            viewHolder.tv_no_item.setVisibility(View.VISIBLE);
            // Clearing the adapter keeps a recycled holder from showing the cells of another row.
            viewHolder.gv_scantron.setAdapter(null);
            return;
        }
        viewHolder.tv_no_item.setVisibility(View.GONE);
        // questions in the rows above this one
        int before = 0;
        // Sums the sizes of all earlier rows. With rows of 3 and 4 questions, position 2 gets
        // before = 7.
        for (int m = 0; m < position; m++) {
            before += questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[m]).size();
        }
        final int rowStart = before;
        viewHolder.gv_scantron.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return beans.size();
            }

            @Override
            public Object getItem(int i) {
                return beans.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup parent) {
                final PracticeAnalysisBean bean = beans.get(i);
                // Example: startIndex 10, rowStart 7, i 0 gives "18".
                String number = String.valueOf(startIndex + rowStart + i + 1);
                int questionType = StringUtils.parseInt(bean.question_type);
                // question_type 1, 2 or 10 gets an icon cell; any other type gets a donut cell.
                if (questionType == 1 || questionType == 2 || questionType == 10) {
                    // A new view is inflated on every call; the recycled view passed in is not
                    // reused.
                    view = View.inflate(context, R.layout.item_new_scantron_title, null);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_scanstron);
                    // answer "1" shows the right icon and "2" the error icon. Null, "0" and any
                    // other value show the none icon.
                    if ("1".equals(bean.answer)) {
                        iv.setBackgroundResource(R.mipmap.image_analysis_right);
                    } else if ("2".equals(bean.answer)) {
                        iv.setBackgroundResource(R.mipmap.image_analysis_error);
                    } else {
                        iv.setBackgroundResource(R.mipmap.image_analysis_none);
                    }
                    ((TextView) view.findViewById(R.id.tv_scanstron)).setText(number);
                } else {
                    view = View.inflate(context, R.layout.item_scantron_non_single, null);
                    TextView tv_accuracy = (TextView) view.findViewById(R.id.tv_accuracy);
                    DonutProgress dp_progress = (DonutProgress) view.findViewById(R.id.dp_progress);
                    dp_progress.setMax(100);
                    // Without real_score the cell shows accuracy. An empty accuracy shows "0%",
                    // and "87.5" sets progress to 87 by truncation.
                    if (bean.real_score == null) {
                        tv_accuracy.setText((StringUtils.isEmpty(bean.accuracy) ? "0" : bean.accuracy) + "%");
                        dp_progress.setProgress((int) StringUtils.parseFloat(bean.accuracy));
                    } else {
                        // An empty or "0" answer shows "未答题" in gray; otherwise the parsed
                        // real_score is shown as a whole number with "分".
                        if (StringUtils.isEmpty(bean.answer) || "0".equals(bean.answer)) {
                            tv_accuracy.setText("未答题");
                            tv_accuracy.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                        } else {
                            tv_accuracy.setText(StringUtils.getIntFromFloat(StringUtils.parseFloat(bean.real_score)) + "分");
                        }
                        float set = StringUtils.parseFloat(bean.set_score);
                        // Progress is real_score / set_score * 100, truncated: 3 of 4 gives 75. A
                        // set_score of zero or less gives 0 instead of dividing.
                        dp_progress.setProgress(set > 0 ? (int) (StringUtils.parseFloat(bean.real_score) / set * 100) : 0);
                    }
                    dp_progress.setText(number);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onGridItemClickListener != null) {
                            // Reports rowStart + i, without startIndex. For example, the second
                            // cell of a row with rowStart 7 reports 8.
                            onGridItemClickListener.onGridItemClick(bean, rowStart + i);
                        }
                    }
                });
                return view;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per merged painting type.
        return questionsIntegrate.size();
    }
}
