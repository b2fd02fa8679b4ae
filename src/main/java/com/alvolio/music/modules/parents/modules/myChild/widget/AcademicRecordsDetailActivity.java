/*
 * Screen that shows one score breakdown as a list. initData reads two score strings and a
 * serialized list of detail beans from the launching intent and creates the adapter. initView then
 * writes the scores in the header as "mine/semester total", with the first part in orange, and
 * fills the list. initView uses the adapter, strings and list that initData sets, so initData must
 * have run before it.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.Bind;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.parents.modules.myChild.adapter.AcademicDetailAdapter;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;

import java.util.ArrayList;

public class AcademicRecordsDetailActivity extends StudentBaseActivity {
    public static final String TAG = "AcademicRecordsDetailActivity";

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.tv_acade_record_seme)
    TextView tv_acade_record_seme;
    @Bind(R.id.tv_acade_record_total)
    TextView tv_acade_record_total;
    AcademicDetailAdapter adapter;

    /**
     * Detail rows handed over whole in the intent's "data" extra; they are added to the adapter in
     * initView.
     */
    ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean.DetailBean> detailBeanArrayList;

    @Override
    protected void initView() {
        super.initView();
        tv_acade_record_seme.setText("总分");
        // For example, mMytotal "85" and mSemetotal "100" give "85/100".
        String text = mMytotal + "/" + mSemetotal;
        SpannableString ss = new SpannableString(text);
        // Colours only the first mMytotal.length() characters: with "85/100", indices 0 up to 2
        // exclusive, the "85". mMytotal must be non-null here because its length is read.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9900")), 0, mMytotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        tv_acade_record_total.setText(ss);
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the rows are added, so the list shows them as soon as
        // addAll runs.
        recyclerView.setAdapter(adapter);
        adapter.addAll(detailBeanArrayList);
    }
    /**
     * Score strings read from the intent in initData. mMytotal is the part coloured orange in the
     * header.
     */
    String mMytotal;
    String mSemetotal;
    String gradeS;

    @Override
    protected void initData() {
        super.initData();
        adapter = new AcademicDetailAdapter(this);
        mMytotal=getIntent().getStringExtra("mMytotal");
        mSemetotal=getIntent().getStringExtra("mSemetotal");
        gradeS=getIntent().getStringExtra("gradeS");
        // Unchecked cast: the caller must have stored an ArrayList of DetailBean under "data", or
        // the cast fails.
        detailBeanArrayList= (ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX.MusicBean.ScoreListBean.DetailBean>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_academic_records_detail);
    }

    @Override
    public void initPresenter() {

    }
}
