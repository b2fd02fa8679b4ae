/*
 * Shows a parent the child's latest exam or practice score and opens its analysis on request.
 * initPresenter creates the latest-score request and presenter, and initData fills the request
 * with the current student's ids and sends it. getLatestScoreCallback stores the result and its
 * type, which decides both what is displayed and what the detail button does. For type 1 the
 * detail button first asks the performance presenter for an analysis and testResultAnalyzeCallback
 * opens AnalysisActicity; for type 2 it opens AnalysisActicity directly.
 */
package com.alvolio.music.modules.parents.modules.home.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.modules.parents.constant.ParentType;
import com.alvolio.music.modules.parents.modules.home.bean.LatestScoreBean;
import com.alvolio.music.modules.parents.modules.home.presenter.LatestScorePresenterImpl;
import com.alvolio.music.modules.parents.modules.home.request.LatestScoreRequest;
import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.home.response.LatestScoreResponse;
import com.alvolio.music.modules.parents.modules.home.view.LatestScoreView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentSimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.PracticeExamAnalyzeResponse;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.presenter.IPerformanceAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.PerformanceAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IPerformanceAnalysisView;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.performance.widget.ExamRecordActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class LatestScoreActivity extends ParentBaseActivity implements LatestScoreView, IPerformanceAnalysisView {

    /**
     * Score kind from the latest reply, read by the detail click: 1 exam, 2 practice, 3 nothing
     * recorded yet; it stays 0 until a reply arrives, and 0 matches no case.
     */
    int type = 0;
    @Bind(R.id.text_detail)
    TextView text_detail;

    @Bind(R.id.toolbar_title_record)
    TextView toolbar_title_record;
    @Bind(R.id.text_date)
    TextView text_date;
    @Bind(R.id.text_no_score)
    TextView text_no_score;
    @Bind(R.id.text_score)
    TextView text_score;
    @Bind(R.id.ll_score)
    LinearLayout ll_score;
    @Bind(R.id.image_score)
    ImageView image_score;
    @Bind(R.id.text_type)
    TextView text_type;

    /**
     * Current student's ids, left at 0 when AppContext has no current student; used by both the
     * latest-score request and the exam analysis request.
     */
    int student_id, m_student_id, school_id;
    private IPerformanceAnalysisPresenter iPerformanceAnalysisPresenter;
    LatestScoreRequest request;
    LatestScorePresenterImpl presenter;

    /**
     * Last latest-score data; null until a reply with data arrives, and the detail click does
     * nothing while it is null.
     */
    LatestScoreBean latestScoreBean;
    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initEvent() {
        text_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the latest item's fields into a performance bean; the score goes into
                // both score and avg_accuracy.
                PracticePerformance.PracticePerformanceBean performance = new PracticePerformance.PracticePerformanceBean();
                if(latestScoreBean != null){

                    performance.stype = StringUtils.parseInt(latestScoreBean.getItem().getStype());
                    performance.used_time = latestScoreBean.getItem().getUsed_time();
                    performance.score = latestScoreBean.getItem().getScore() + "";
                    performance.create_time = latestScoreBean.getItem().getCreate_time() + "";
                    performance.avg_accuracy = latestScoreBean.getItem().getScore() + "";
                    Bundle bundle = new Bundle();
                    switch (type){
                        // Type 1 opens no screen here; the reply to this analysis request reaches
                        // testResultAnalyzeCallback, which opens AnalysisActicity.
                        case 1:

                            ParentExamRecordResultRequest parentExamRecordResultRequest = new ParentExamRecordResultRequest();
                            parentExamRecordResultRequest.record_id = StringUtils.parseInt(latestScoreBean.getItem().getRecord_id());
                            parentExamRecordResultRequest.school_id = school_id;
                            parentExamRecordResultRequest.student_id = student_id;
                            parentExamRecordResultRequest.m_student_id = m_student_id;
                            iPerformanceAnalysisPresenter.testParentResultAnalyze(parentExamRecordResultRequest);
                            break;
                        // Type 2 opens the analysis screen at once with the item id and flag type
                        // 1004.
                        case 2:
                            performance.id = latestScoreBean.getItem().getId();
                            bundle.putParcelable("flag", performance);
                            bundle.putInt("type", 1004);
                            bundle.putInt(ParentType.FROM_TYPE , ParentType.FROM_P_RECORD_PRACTICE);
                            toActivity(AnalysisActicity.class, bundle);
                            break;
                        case 3:
                            break;
                    }

                }
            }
        });
        toolbar_title_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the tap through CommonUtils.getCountByUmeng before opening the exam
                // record list.
                CommonUtils.getCountByUmeng(LatestScoreActivity.this , UMengType.GOTO_EXAM_RECORD);
                toActivity(ExamRecordActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // request and presenter used below come from initPresenter, so it must have run before
        // this method or the request fills fail.
        iPerformanceAnalysisPresenter = new PerformanceAnalysisPresenterImpl(this);
        if (AppContext.getInstance().getCurrStudent() != null) {
            student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
            m_student_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().m_student_id);
            school_id = StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
        }
        request.m_student_id = m_student_id;
        request.student_id = student_id;
        request.school_id = school_id;
        // The progress dialog opened here is closed by either getLatestScoreCallback or
        // getLatestScoreError.
        showProgress("正在加载");
        presenter.getLatestScore(request);
    }

    @Override
    protected void initContentView() {
    setContentView(R.layout.activity_latest_score);
    }

    @Override
    public void initPresenter() {
request = new LatestScoreRequest();
    presenter = new LatestScorePresenterImpl(this);
    }

    @Override
    public void getLatestScoreCallback(LatestScoreResponse response) {
        // Closes the progress dialog first, so it also closes when the response or its data is
        // null.
        hideProgress();
        if(response != null){
            latestScoreBean = response.data;
            if(latestScoreBean != null){
                // type is stored before the switch so the display and the detail click use the
                // same value.
                type =latestScoreBean.getType();
                switch (latestScoreBean.getType()){
                    case 1:
                        image_score.setBackgroundResource(R.mipmap.image_latest_exam_score);
                        text_score.setText(latestScoreBean.getItem().getScore() + "");
                        // The unit label after the number: 分 for exam scores here, % for practice
                        // below.
                        text_type.setText("分");
                        setView();
                        break;
                    case 2:
                        image_score.setBackgroundResource(R.mipmap.image_latest_practice_score);
                        text_score.setText(latestScoreBean.getItem().getScore() + "");
                        text_type.setText("%");
                        setView();
                        break;
                    // Type 3 hides the score row, date and detail button and shows the no-score
                    // text instead.
                    case 3:
                        //暂未考试或者练习
                        image_score.setBackgroundResource(R.mipmap.image_latest_score);
                        ll_score.setVisibility(View.GONE);
                        text_no_score.setVisibility(View.VISIBLE);
                        text_date.setVisibility(View.GONE);
                        text_detail.setVisibility(View.GONE);
                        ll_score.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Shared by types 1 and 2: shows the score row and the detail button, with the item's create
     * time as the date.
     */
    private void setView(){
        ll_score.setVisibility(View.VISIBLE);
        text_date.setText(latestScoreBean.getItem().getCreate_time());
        text_date.setVisibility(View.VISIBLE);
        text_detail.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLatestScoreError() {
        // Only closes the progress dialog; the layout keeps its initial state.
        hideProgress();
    }

    @Override
    public void testResultAnalyzeCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        // A non-zero code shows the server's message and opens nothing.
        if (performanceAnalysisResponse.code != 0) {
            showToast(performanceAnalysisResponse.msg);
        } else {
            PracticePerformance.PracticePerformanceBean performance = new PracticePerformance.PracticePerformanceBean();
            if(latestScoreBean != null){

                performance.stype = StringUtils.parseInt(latestScoreBean.getItem().getStype());
                performance.used_time = latestScoreBean.getItem().getUsed_time();
                performance.score = latestScoreBean.getItem().getScore() + "";
                performance.create_time = latestScoreBean.getItem().getCreate_time() + "";
                performance.avg_accuracy = latestScoreBean.getItem().getScore() + "";
                Bundle bundle = new Bundle();
                // Unlike the type-2 path, the id passed is the record id, with flag type 1005 and
                // the simulation-record origin.
                performance.id = latestScoreBean.getItem().getRecord_id();
                bundle.putParcelable("flag", performance);
                bundle.putInt("type", 1005);
                bundle.putInt(ParentType.FROM_TYPE , ParentType.FROM_P_RECORD_SIMULATION);
                toActivity(AnalysisActicity.class, bundle);
            }

        }
    }
    /**
     * The remaining view callbacks have empty bodies; this screen sends only
     * testParentResultAnalyze through the performance presenter.
     */
    @Override
    public void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {

    }

    @Override
    public void loadPracticeRecordCallback(LoadPracticeRecordResponse loadPracticeRecordResponse) {

    }

    @Override
    public void getPracticeAllQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getSimulationAllQuestionAnalyzeCallback(SimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getParentSimulationAllQuestionAnalyzeCallback(PracticeExamAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getParentSimulationAllAllQuestionAnalyzeCallback(ParentSimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }
}
