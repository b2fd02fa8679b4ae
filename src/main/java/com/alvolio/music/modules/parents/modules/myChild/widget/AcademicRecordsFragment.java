/*
 * Lays out one subject's semester totals and score records as rows inflated by hand into two
 * LinearLayouts. newInstance copies both lists into ArrayLists and stores them as Serializable in
 * the arguments. initData reads them back into fields, and initView inflates one
 * item_academic_semester row per entry from rootView. initView depends on initData having run
 * first; otherwise both lists are null and only the no-score text shows. Tapping a semester row
 * opens AcademicRecordsDetailActivity with that semester's totals, grade and category list.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One subject of the academic archive: a row per semester with the total and grade (a tap opens
 * the category detail), then the score records of the current semester.
 */
public class AcademicRecordsFragment extends StudentBaseFragment {
    private String semester;
    private ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean> scoreList;
    private ArrayList<StudentArchivesScoreResponse.DataBean.ScoreRecordBean.MusicBean.ScoreRecordItem> scoreRecord;

    /**
     * @param subject 1 music, 2 painting
     * @param scoreRecord null when the server sent no records
     */
    public static AcademicRecordsFragment newInstance(int subject, String semester,
            List<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean> scoreList,
            List<StudentArchivesScoreResponse.DataBean.ScoreRecordBean.MusicBean.ScoreRecordItem> scoreRecord) {
        Bundle args = new Bundle();
        args.putInt("subject", subject);
        args.putString("semester", semester);
        // Copying into an ArrayList makes the value Serializable whatever List type the caller
        // passed, and keeps later adds or removals on the caller's list out of the arguments.
        args.putSerializable("score_list", scoreList == null ? null : new ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean>(scoreList));
        args.putSerializable("score_record", scoreRecord == null ? null : new ArrayList<StudentArchivesScoreResponse.DataBean.ScoreRecordBean.MusicBean.ScoreRecordItem>(scoreRecord));
        AcademicRecordsFragment fragment = new AcademicRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_academic_records;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        semester = getArguments().getString("semester");
        // The unchecked cast holds because newInstance stores only an ArrayList of this element
        // type, or null, under this key.
        scoreList = (ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean>) getArguments().getSerializable("score_list");
        scoreRecord = (ArrayList<StudentArchivesScoreResponse.DataBean.ScoreRecordBean.MusicBean.ScoreRecordItem>) getArguments().getSerializable("score_record");
    }

    @Override
    public void initView() {
        View root = rootView;
        LinearLayout ll_semester_list = (LinearLayout) root.findViewById(R.id.ll_semester_list);
        LinearLayout ll_score_record = (LinearLayout) root.findViewById(R.id.ll_score_record);
        TextView tv_no_score = (TextView) root.findViewById(R.id.tv_no_score);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Stays true only if neither loop adds a row; one row of either kind hides the no-score
        // text.
        boolean empty = true;
        if (scoreList != null) {
            for (final StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean bean : scoreList) {
                View row = inflater.inflate(R.layout.item_academic_semester, ll_semester_list, false);
                // An entry with a blank semester falls back to the semester passed to newInstance.
                String name = StringUtils.isEmpty(bean.getSemester()) ? semester : bean.getSemester();
                ((TextView) row.findViewById(R.id.tv_semester_name)).setText(name);
                ((TextView) row.findViewById(R.id.tv_semester_score)).setText(scoreText(bean.getMy_score()) + "/" + scoreText(bean.getFull_score()));
                ((TextView) row.findViewById(R.id.tv_semester_grade)).setText(StringUtils.isEmpty(bean.getGrade()) ? "" : bean.getGrade());
                // bean is final so the listener can read it; each row captures its own entry and
                // opens only that semester's detail.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AcademicRecordsDetailActivity.class);
                        // Totals go through scoreText, so the detail screen gets "0" instead of
                        // null or empty; the grade is sent raw and may be null.
                        intent.putExtra("mMytotal", scoreText(bean.getMy_score()));
                        intent.putExtra("mSemetotal", scoreText(bean.getFull_score()));
                        intent.putExtra("gradeS", bean.getGrade());
                        // getDetail never returns null and returns an ArrayList, so the cast holds
                        // and the extra is always a list, empty for a semester without categories.
                        intent.putExtra("data", (Serializable) bean.getDetail());
                        startActivity(intent);
                    }
                });
                ll_semester_list.addView(row);
                empty = false;
            }
        }
        if (scoreRecord != null) {
            for (StudentArchivesScoreResponse.DataBean.ScoreRecordBean.MusicBean.ScoreRecordItem item : scoreRecord) {
                // Score records reuse the semester row layout, with the grade column cleared since
                // a record carries no grade.
                View row = inflater.inflate(R.layout.item_academic_semester, ll_score_record, false);
                ((TextView) row.findViewById(R.id.tv_semester_name)).setText(item.getName());
                ((TextView) row.findViewById(R.id.tv_semester_score)).setText(scoreText(item.getScore()));
                ((TextView) row.findViewById(R.id.tv_semester_grade)).setText("");
                ll_score_record.addView(row);
                empty = false;
            }
        }
        tv_no_score.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** An unscored total shows as 0. */
    private static String scoreText(String score) {
        // e.g. null or "" gives "0" while "85" passes through, so a semester row reads 0/100
        // rather than /100.
        return StringUtils.isEmpty(score) ? "0" : score;
    }

    @Override
    public void initEvent() {
    }
}
