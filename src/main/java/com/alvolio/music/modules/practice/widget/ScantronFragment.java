/*
 * Builds the answer sheet for one paper that arrives as a Parcelable argument. initData gives
 * every question a running index, and initView draws, for each subject present, a title with an
 * answered count and rows of numbered circles. Music types are merged into rows by
 * StringUtils.getMusicArrayType, while painting rows come from ScantronPaintingListViewAdapter. A
 * circle's index is what travels in ScantronClickEvent, so the numbering done in initData decides
 * which page TestingActivity turns to.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.ScantronClickEvent;
import com.alvolio.music.modules.practice.adapter.ScantronPaintingListViewAdapter;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 答题卡: the question numbers of one paper, music (subject 1) then painting (subject 2), one row
 * per question type. Tapping a number posts ScantronClickEvent with the question index and closes
 * the host screen.
 */
public class ScantronFragment extends StudentBaseFragment {

    /**
     * Keys of data.questions for the two subjects; TestingActivity switches on the same numbers as
     * stype.
     */
    private static final int MUSIC = 1;
    private static final int PAINTING = 2;

    private LoadPracticesResponse.Data data;
    private LinearLayout ll_scantron_music;
    private LinearLayout ll_scantron_painting;
    private TextView tv_scantron_music;
    private TextView tv_scantron_painting;

    /**
     * The paper travels in the arguments under the key "data", and initData reads it back under
     * the same key, so it is there again when the fragment is recreated.
     */
    public static ScantronFragment newInstance(LoadPracticesResponse.Data data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        ScantronFragment fragment = new ScantronFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scantron;
    }

    @Override
    public void initData() {
        data = getArguments().getParcelable("data");
        // Number the questions in the order TestingActivity pages them: subjects, then types, as
        // the maps give them.
        if (data != null && data.questions != null) {
            // Example: music types holding 2 and 2 questions get indexes 0 to 3, and the first
            // painting question gets 4. The indexes are written onto the beans themselves, which
            // is where the circles read them.
            int index = 0;
            for (LinkedHashMap<Integer, ArrayList<PracticeBean>> byType : data.questions.values()) {
                for (ArrayList<PracticeBean> beans : byType.values()) {
                    for (PracticeBean bean : beans) {
                        bean.index = index++;
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        ll_scantron_music = (LinearLayout) rootView.findViewById(R.id.ll_scantron_music);
        ll_scantron_painting = (LinearLayout) rootView.findViewById(R.id.ll_scantron_painting);
        tv_scantron_music = (TextView) rootView.findViewById(R.id.tv_scantron_music);
        tv_scantron_painting = (TextView) rootView.findViewById(R.id.tv_scantron_painting);

        LinkedHashMap<Integer, ArrayList<PracticeBean>> music = subject(MUSIC);
        // A paper without music hides both the music title and the row container instead of
        // showing an empty section.
        if (music == null) {
            tv_scantron_music.setVisibility(View.GONE);
            ll_scantron_music.setVisibility(View.GONE);
        } else {
            tv_scantron_music.setText("音乐 " + answered(music));
            // Music types sharing a name (3-7 sing, 8-9 rhythm) form one row, in type order.
            Map<Integer, ArrayList<PracticeBean>> groups = new TreeMap<>();
            // A group of 0 or less has no row, so questions of that type are left off the sheet.
            // The TreeMap orders rows by group number, and each row keeps its types in the order
            // the music map lists them.
            for (Map.Entry<Integer, ArrayList<PracticeBean>> e : music.entrySet()) {
                int group = StringUtils.getMusicArrayType(e.getKey());
                if (group <= 0) {
                    continue;
                }
                // The first type of a group creates the list and later types of the same group
                // append to it, so one row can hold several types.
                if (groups.get(group) == null) {
                    groups.put(group, new ArrayList<PracticeBean>());
                }
                groups.get(group).addAll(e.getValue());
            }
            for (Map.Entry<Integer, ArrayList<PracticeBean>> e : groups.entrySet()) {
                ll_scantron_music.addView(musicRow(StringUtils.getMusicPracticeStr(e.getKey()), e.getValue()));
            }
        }

        LinkedHashMap<Integer, ArrayList<PracticeBean>> painting = subject(PAINTING);
        if (painting == null) {
            tv_scantron_painting.setVisibility(View.GONE);
            ll_scantron_painting.setVisibility(View.GONE);
        } else {
            tv_scantron_painting.setText("美术 " + answered(painting));
            // Each adapter row is inflated with no view to recycle and added straight to the
            // LinearLayout, so every painting row exists at once.
            ScantronPaintingListViewAdapter adapter = new ScantronPaintingListViewAdapter(mActivity, painting);
            for (int i = 0; i < adapter.getCount(); i++) {
                ll_scantron_painting.addView(adapter.getView(i, null, ll_scantron_painting));
            }
        }
    }

    @Override
    public void initEvent() {
    }

    /**
     * Gives null when the paper, its question map or that subject is missing; initView handles all
     * three the same way, by hiding the section.
     */
    private LinkedHashMap<Integer, ArrayList<PracticeBean>> subject(int key) {
        return data == null || data.questions == null ? null : data.questions.get(key);
    }

    /** "已答 a/n"; select "-1" means unanswered */
    private static String answered(Map<Integer, ArrayList<PracticeBean>> byType) {
        // Example: selects "-1", "80", "-1", "60", "90" give "已答 3/5". A null select is not "-1",
        // so it counts as answered.
        int all = 0;
        int done = 0;
        for (ArrayList<PracticeBean> beans : byType.values()) {
            for (PracticeBean bean : beans) {
                all++;
                if (!"-1".equals(bean.select)) {
                    done++;
                }
            }
        }
        return "已答 " + done + "/" + all;
    }

    /** One item_scantron row, drawn like ScantronPaintingListViewAdapter's */
    private View musicRow(String title, final List<PracticeBean> beans) {
        View row = View.inflate(mActivity, R.layout.item_scantron, null);
        ((TextView) row.findViewById(R.id.tv_scanstron_title)).setText(title);
        TextView tv_no_item = (TextView) row.findViewById(R.id.tv_no_item);
        MyGridView gv_scantron = (MyGridView) row.findViewById(R.id.gv_scantron);
        // A row can be empty when its types hold no questions; it then shows the no-item text and
        // the grid gets no adapter.
        if (beans.isEmpty()) {
            tv_no_item.setVisibility(View.VISIBLE);
            return row;
        }
        tv_no_item.setVisibility(View.GONE);
        gv_scantron.setAdapter(new BaseAdapter() {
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
            public View getView(int i, View view, ViewGroup viewGroup) {
                final PracticeBean bean = beans.get(i);
                CircleTextView textView = (CircleTextView) LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_scantron_title, null);
                // An unanswered question is grey on the select drawable, any other is green on the
                // selected one. The label is the 1-based running index, so index 0 reads "1".
                boolean unanswered = "-1".equals(bean.select);
                textView.setTextColor(getResources().getColor(unanswered ? R.color.gray_shallow : R.color.green));
                textView.setBackgroundResource(unanswered ? R.drawable.scantron_item_select : R.drawable.scantron_item_selected);
                textView.setText(String.valueOf(bean.index + 1));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is sent before the host screen closes;
                        // TestingActivity.subscribeScantronClick listens for it and moves its
                        // pager to this index.
                        mActivity.sendEvent(new ScantronClickEvent(bean.index));
                        mActivity.finish();
                    }
                });
                return textView;
            }
        });
        return row;
    }
}
