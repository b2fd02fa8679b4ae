/*
 * Shows the score summary of one practice, exam, homework or review record and opens per-question
 * analysis from it. initData reads the entry type and ids from the intent bundle, and setType
 * sends the matching presenter request. The result callbacks fill two question lists, the
 * evaluation lines and an animated donut score, and store the summary in scantro. Taps on the
 * error or all buttons, or on one question, set currentAnalysisType and call another presenter;
 * its callback regroups the returned questions, pairs them with a copy of scantro and starts
 * TestingActivity. The share button renders the scroll view to a PNG on a worker thread, uploads
 * it and builds a share link from the uploaded path.
 */
package com.alvolio.music.modules.performance.widget;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.easyrecyclerview.manager.NoScroolLinearManager;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.common.enums.PracticeErrorAnalysisRequestType;
import com.alvolio.music.common.enums.PracticeType;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.common.views.MyEasyRecycleView;
import com.alvolio.music.common.views.MyScrollView;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnGridItemClickListener;
import com.alvolio.music.modules.parents.constant.ParentType;
import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.home.request.ParentPracticeRecordResultRequest;
import com.alvolio.music.modules.parents.modules.myChild.bean.ParentExamAnalyzeBean;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetParentExamAnalysisRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentSimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.PracticeExamAnalyzeResponse;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisPaintingRecycleAdapter;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisRecycleAdapter;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.modules.performance.beans.PracticePerformance;
import com.alvolio.music.modules.performance.beans.ReviewAnanlysisBean;
import com.alvolio.music.modules.performance.presenter.HomeworkAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.presenter.IHomeworkAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.IPerformanceAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.PerformanceAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.presenter.ReviewAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IHomeworkAnalyzeView;
import com.alvolio.music.modules.performance.view.IPerformanceAnalysisView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.ParentHomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.ParentHomeworkErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAllAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements four presenter view interfaces, so each presenter created in initPresenter reports
 * back to this one activity. It also implements the click and grid-item listeners that drive the
 * analysis requests.
 */
public class AnalysisActicity extends StudentBaseActivity implements IPerformanceAnalysisView, IHomeworkAnalyzeView, View.OnClickListener, OnGridItemClickListener<PracticeAnalysisBean>, IReviewAnalysisView, IUploadView {


    /**
     * Serves practice records, exam results, parent records and the practice, exam and parent
     * analysis requests; its callbacks are the PerformanceAnalysis view methods below.
     */
    private IPerformanceAnalysisPresenter iPerformanceAnalysisPresenter;

    private IReviewAnalysisPresenter iReviewAnalysisPresenter;

    /**
     * These are the possible values of currentAnalysisType. analysisHomework also sends
     * currentAnalysisType as the request's type field, so changing these numbers changes what the
     * homework analysis requests carry.
     */
    private static final int ERROR = 2;
    private static final int ALL = 3;
    private static final int SINGLE = 1;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.ll_footer)
    LinearLayout ll_footer;
    @Bind(R.id.recyclerView)
    MyEasyRecycleView recyclerView;
    @Bind(R.id.recyclerView_painting)
    MyEasyRecycleView recyclerView_painting;
    @Bind(R.id.sdv_analysis_music)
    TextView sdv_analysis_music;
    @Bind(R.id.sdv_analysis_painting)
    TextView sdv_analysis_painting;
    @Bind(R.id.v_divide)
    View v_divide;

    @Bind(R.id.dp_progress)
    DonutProgress dp_progress;

    @Bind(R.id.tv_time_used)
    TextView tv_time_used;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_evaluate)
    TextView tv_evaluate;
    @Bind(R.id.ll_evaluate)
    LinearLayout ll_evaluate;

    @Bind(R.id.text_type)
    TextView text_type;
    /**
     * Both adapters are created empty in initData; the result callbacks add a whole question map
     * at position 0 rather than single rows.
     */
    private PerformanceAnalysisRecycleAdapter adapter_music;
    private PerformanceAnalysisPaintingRecycleAdapter adapter_painting;
    /**
     * Read from the bundle keys "flag" and "practice_id". Most request builders take the bean's id
     * when the bean is present and fall back to practiceId otherwise.
     */
    private PracticePerformance.PracticePerformanceBean practicePerformanceBean;
    private String practiceId;

    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.tv_all)
    TextView tv_all;

    /**
     * Target value for the donut animation. Each result callback sets it before it schedules the
     * timer, and the timer task reads it on every tick.
     */
    private int progress;
    private Timer timer;
    /**
     * Becomes true when the animation reaches its target or the activity is destroyed. The result
     * callbacks schedule on timer only while this is false, because a java.util.Timer rejects new
     * tasks once cancelled.
     */
    boolean timer_cancel = false;
    /**
     * Summary of the loaded result: scores, accuracy, used time, evaluation text and the questions
     * grouped by stype and then by question type. The analysis callbacks copy its summary fields
     * into the bundle for TestingActivity, so a result must be loaded before any analysis response
     * is handled.
     */
    private PerformanceAnalysisResponse.Data scantro;
    /**
     * Stays -1 until a button or a question is tapped. The analysis callbacks switch on it, and -1
     * matches none of their cases, which leaves the questions of the bundled summary null.
     */
    private int currentAnalysisType = -1;

    /**
     * comeInType comes from the bundle key "type" and selects every request path; userType comes
     * from ParentType.FROM_TYPE with a default of 0 and only matters for type 1004.
     */
    private int comeInType = -1;
    private int userType = 0;

    /**
     * The question tapped last. generateSingleAnalysis builds the SINGLE question map from it, and
     * some callbacks first overwrite its stype with the stype of the first returned item.
     */
    private PracticeAnalysisBean clickedPracticeAnalysisBean;
    /**
     * The review result passed in the bundle under "data"; it is only read when comeInType is
     * 1008.
     */
    private GetReviewResultResponse.Data data;

    private IUploadPresenter iUploadPresenter;
    private IHomeworkAnalysisPresenter iHomeworkAnalysisPresenter;
    @Bind(R.id.image_forward)
    ImageView image_forward;
    @Bind(R.id.msv_analysis)
    MyScrollView msv_analysis;

    /**
     * Path of the generated share PNG. It is empty until the first share, which is what makes the
     * share button start image generation.
     */
    private String fileName;
    /**
     * Width and height of the captured bitmap, recorded in generateShareBitmap and sent as the
     * width and height parameters of the share link.
     */
    private int BitWidth;
    private int BitHeight;
    /**
     * These ids come from the current student and stay 0 when there is none; pc_student_id and
     * school_id can instead come from the login info.
     */
    private int m_student_id;
    private int pc_student_id;
    private int school_id;
    /**
     * Integer text for the donut centre, shown when the animation ends. Only the homework and exam
     * branches of analysisCallback set it.
     */
    String score;
    @Override
    protected void initEvent() {
        tv_error.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        adapter_music.setOnGridItemClickListener(this);
        adapter_painting.setOnGridItemClickListener(this);
        image_forward.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Clears the flag so that a result callback arriving after this point schedules the
        // progress animation.
        super.onResume();
        timer_cancel=false;
    }

    @Override
    protected void initData() {
        // Reads the entry parameters and sends the first request. The intent must carry a Bundle
        // under "bundle", since it is read without a null check.
        super.initData();
        // With no current student (a student's login), childName stays null.
        if (AppContext.getInstance().getCurrStudent()!=null) {
            m_student_id=StringUtils.parseInt(AppContext.getInstance().getCurrStudent().m_student_id);
            pc_student_id=StringUtils.parseInt(AppContext.getInstance().getCurrStudent().student_id);
            school_id=StringUtils.parseInt(AppContext.getInstance().getCurrStudent().school_id);
            childName=AppContext.getInstance().getCurrStudent().name;
        } else if (mLoginInfo != null) {
            // a student's own records: the ids are the login's
            pc_student_id=StringUtils.parseInt(mLoginInfo.uid);
            school_id=StringUtils.parseInt(mLoginInfo.school_id);
        }
        Bundle bundle=getIntent().getBundleExtra("bundle");
        // The entry type picks the request in setType, the question layout in analysisCallback and
        // the branches taken by every tap handler.
        comeInType = bundle.getInt("type");
        userType = getIntent().getBundleExtra("bundle").getInt(ParentType.FROM_TYPE, 0);
        adapter_music = new PerformanceAnalysisRecycleAdapter(this, null);
        adapter_painting = new PerformanceAnalysisPaintingRecycleAdapter(this, null);
        practicePerformanceBean = bundle.getParcelable("flag");
        practiceId = bundle.getString("practice_id");
        // Only entry type 1008 carries a ready review result, stored under "data", which setType
        // feeds back without a network call.
        if (comeInType == 1008) {
            data = (GetReviewResultResponse.Data) bundle.getSerializable("data");
        }
        // One Timer per activity drives the donut animation; it is cancelled when the animation
        // finishes and in onDestroy.
        timer = new Timer();
        // The login uid becomes the student_id of the request that setType fills in or passes
        // along.
        int student_id = StringUtils.parseInt(mLoginInfo.uid);
        PerformanceAnalysisRequest request = new PerformanceAnalysisRequest();
        request.student_id = student_id;
        setType(student_id, request);
    }

    /**
     * Starts the request that fits the entry type. Types 1, 1000 and 1006 use a practice id, 2
     * and 1003 a paper id, and 1004 and 1005 the parent record paths. Types 7, 1002 and 1007 use the homework
     * ids from the bundle, and 1008 uses the stored review result.
     */
    private void setType(int student_id, PerformanceAnalysisRequest request) {
        switch (comeInType) {

            case 1:
            case 1000:
            case 1006:
                // When neither the bean nor practiceId is present, practice_id is left as the
                // request had it.
                if (practicePerformanceBean != null) {
                    request.practice_id = practicePerformanceBean.id;
                } else if (practiceId != null) {
                    request.practice_id = practiceId;
                }
                iPerformanceAnalysisPresenter.loadPracticeRecord(request);
                break;
            case 2:
            case 1003:
                if (practicePerformanceBean != null) {
                    request.paper_id = practicePerformanceBean.id;
                } else if (practiceId != null) {
                    request.paper_id = practiceId;
                }
                iPerformanceAnalysisPresenter.testResultAnalyze(request);
                break;
            // The parent record branch needs practicePerformanceBean, because its id is parsed
            // into the request. The other branch sends the bean's id through the same practice
            // record request as type 1.
            case 1004:
                if (ParentType.FROM_P_RECORD_PRACTICE == userType) {//从我的孩子家长端过来的

                    ParentPracticeRecordResultRequest recordResultRequest = new ParentPracticeRecordResultRequest();
                    recordResultRequest.m_student_id = m_student_id;
                    recordResultRequest.practice_id = StringUtils.parseInt(practicePerformanceBean.id);
                    recordResultRequest.student_id = student_id;
                    iPerformanceAnalysisPresenter.loadParentPracticeRecord(recordResultRequest);
                } else {
                    request.practice_id = practicePerformanceBean.id;
                    iPerformanceAnalysisPresenter.loadPracticeRecord(request);
                }
                break;
            case 1005:
                // The parent exam request uses the record id from the bean together with the
                // school, student and current-student ids gathered in initData.
                ParentExamRecordResultRequest parentExamRecordResultRequest = new ParentExamRecordResultRequest();
                parentExamRecordResultRequest.record_id = StringUtils.parseInt(practicePerformanceBean.id);
                parentExamRecordResultRequest.school_id = school_id;
                parentExamRecordResultRequest.student_id = pc_student_id;
                parentExamRecordResultRequest.m_student_id = m_student_id;
                iPerformanceAnalysisPresenter.testParentResultAnalyze(parentExamRecordResultRequest);
                break;
            case 7:
            case 1002:
            case 1007:
                // The homework and record ids are read from the bundle as strings. Concatenating
                // them with "" turns a missing id into the text "null" rather than a null field.
                String homework_id = getIntent().getBundleExtra("bundle").getString("homeworkId");
                String homework_record_id = getIntent().getBundleExtra("bundle").getString("recordId");
                iHomeworkAnalysisPresenter.homeworkResultAnalyze(new ParentHomeworkAnalysisRequest(pc_student_id,school_id,"" + homework_id,"" + homework_record_id));
                break;
            case 1008:
                // Wraps the stored review data in a response object, so the review result takes
                // the same display path as one from the review presenter.
                GetReviewResultResponse reviewResultResponse = new GetReviewResultResponse();
                reviewResultResponse.data = data;
                reviewAnalysisCallback(reviewResultResponse);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_analysis_acticity);
    }

    @Override
    public void initPresenter() {
        // Each presenter gets this activity as its view. setType calls these presenters, so
        // initPresenter has to run before initData starts a request.
        iPerformanceAnalysisPresenter = new PerformanceAnalysisPresenterImpl(this);
        iHomeworkAnalysisPresenter = new HomeworkAnalysisPresenterImpl(this);
        iReviewAnalysisPresenter = new ReviewAnalysisPresenterImpl(this);
        iUploadPresenter = new UploadPresenterImpl(this);
    }

    @Override
    protected void initView() {
        // The app bar and the toolbar are both set to white; setBackgroundResource(0) first
        // removes the toolbar's background drawable so that only the colour remains.
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mToolbar.setBackgroundResource(0);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Each list gets its own layout manager and the adapter created in initData, so initView
        // also depends on initData having run first.
        recyclerView.setLayoutManager(new NoScroolLinearManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter_music);
        recyclerView_painting.setLayoutManager(new NoScroolLinearManager(this));
        recyclerView_painting.setItemAnimator(new DefaultItemAnimator());
        recyclerView_painting.setAdapter(adapter_painting);
    }


    @Override
    public void testResultAnalyzeCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        // Exam results use the same display path as practice and homework results.
        analysisCallback(performanceAnalysisResponse);
    }

    private void analysisCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        // Shared by exam, practice record and homework results (HomeworkAnalysisResponse is passed
        // in here, so it is a PerformanceAnalysisResponse). A non-zero code shows the server
        // message. A zero code with no questions shows a not-ready toast and leaves the footer
        // hidden.
        if (performanceAnalysisResponse.code == 0) {
            if (performanceAnalysisResponse != null && performanceAnalysisResponse.data.questions != null && performanceAnalysisResponse.data.questions.size() > 0) {

                showEvaluate(performanceAnalysisResponse.data.analytical);

                if (performanceAnalysisResponse.data.questions.size() != 0) {

                    // The outer key is the stype: key 1 fills the music list and key 2 the
                    // painting list. Each list and its title become visible only when its key is
                    // present.
                    if (performanceAnalysisResponse.data.questions.get(1) != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        sdv_analysis_music.setVisibility(View.VISIBLE);
                        adapter_music.addItem(performanceAnalysisResponse.data.questions.get(1), 0);
                    }
                    if (performanceAnalysisResponse.data.questions.get(2) != null) {
                        recyclerView_painting.setVisibility(View.VISIBLE);
                        sdv_analysis_painting.setVisibility(View.VISIBLE);
                        // The painting adapter is given the music adapter's inner item count as
                        // its start index; this has to follow the music addItem so that the count
                        // already includes those items.
                        adapter_painting.setStartIndex(adapter_music.getInnerItemCount());
                        adapter_painting.addItem(performanceAnalysisResponse.data.questions.get(2), 0);
                    }
                    if (performanceAnalysisResponse.data.questions.get(1) != null && performanceAnalysisResponse.data.questions.get(2) != null) {
                        // The divider is shown only when both lists are filled.
                        v_divide.setVisibility(View.VISIBLE);
                    }else{
                        v_divide.setVisibility(View.GONE);
                    }
                    // Storing the summary and enabling both buttons happen together, which is what
                    // lets an analysis request find scantro when its response arrives.
                    scantro = performanceAnalysisResponse.data;
                    tv_all.setEnabled(true);
                    tv_error.setEnabled(true);


                }

                // Homework (7, 1002, 1007) and exam (2, 1003, 1005) results show the paper total.
                // They use it as the donut maximum, animate to the test score and set the share
                // title and type. Practice types only set progress from practice_accuracy, leaving
                // the maximum, score and share fields as they were.
                if(comeInType == 1002||comeInType==7||comeInType==1007){
                    tv_score.setText("总分: " + StringUtils.getFloatToIntString(performanceAnalysisResponse.data.paper_score) + "分");
                    dp_progress.setMax(StringUtils.parseInt(performanceAnalysisResponse.data.paper_score));
                    progress = StringUtils.parseInt(StringUtils.getFloatToIntString(performanceAnalysisResponse.data.test_score));
                    float score_float = StringUtils.parseFloat(performanceAnalysisResponse.data.test_score);
                    score = String.valueOf(StringUtils.getIntFromFloat(score_float));
                    tv_score.setVisibility(View.VISIBLE);
                    shareTitle = childName + "的艺术作业成绩——"+score+"分";
                    shareType="3";
                }else if(comeInType==1||comeInType==1000||comeInType==1004||comeInType==1006){
                    progress = StringUtils.parseInt(StringUtils.getFloatToIntString(performanceAnalysisResponse.data.practice_accuracy));
                }else if(comeInType==2||comeInType==1003||comeInType==1005){
                    tv_score.setText("总分: " + StringUtils.getFloatToIntString(performanceAnalysisResponse.data.paper_score) + "分");
                    dp_progress.setMax(StringUtils.parseInt(performanceAnalysisResponse.data.paper_score));
                    progress = StringUtils.parseInt(StringUtils.getFloatToIntString(performanceAnalysisResponse.data.test_score));
                    float score_float = StringUtils.parseFloat(performanceAnalysisResponse.data.test_score);
                    score = String.valueOf(StringUtils.getIntFromFloat(score_float));
                    tv_score.setVisibility(View.VISIBLE);
                    shareTitle = childName + "的艺术模考成绩——"+score+"分";
                    shareType="4";
                }

                dp_progress.setSuffixText("分");
                tv_time_used.setText("用时: " + StringUtils.new_friendly_time_second(StringUtils.parseLong(performanceAnalysisResponse.data.used_time)));
                //进度条动画效果
                if (!timer_cancel) {
                    // After 1000 ms the task runs every 5 ms and moves the donut up by one per
                    // tick on the UI thread, since views may only be touched there. For a target
                    // of 80 that is 80 steps, about 400 ms. The next tick then writes score into
                    // the centre, cancels the timer and sets the flag.
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run(){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int p = dp_progress.getProgress();
                                            if (p < progress) {
                                                ++p;
                                                dp_progress.setProgress(p);
                                            } else {
                                                dp_progress.setContentText(score);
                                                timer.cancel();
                                                timer_cancel=true;
                                            }
                                        }
                                    });
                                }
                            },
                            1000,//延迟
                            5
                    );
                }
                // The footer holds the analysis buttons and only appears once a result has been
                // shown.
                ll_footer.setVisibility(View.VISIBLE);
            } else {
                showToast("暂时成绩还没有解析完成，请稍后再试");
            }
        } else {
            showToast(performanceAnalysisResponse.msg);
        }
    }

    @Override
    public void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {
        // Practice error-analysis responses go through errorCallback, as do all-question practice
        // responses and homework error responses.
        errorCallback(practiceErrorQuestionAnalyzeResponse);
    }

    @Override
    public void loadPracticeRecordCallback(LoadPracticeRecordResponse loadPracticeRecordResponse) {
        // Converts a practice record into the exam result shape so that analysisCallback can
        // display it. The record's question map, keyed by question type, becomes the inner map
        // under one stype key.
        PerformanceAnalysisResponse response = new PerformanceAnalysisResponse();
        response.data.used_time = loadPracticeRecordResponse.data.used_time;
        response.data.practice_accuracy = loadPracticeRecordResponse.data.practice_accuracy;
        response.data.analytical = loadPracticeRecordResponse.data.analytical;
        // With no question types the map is stored under stype 1, which sends it to the music
        // list.
        if (loadPracticeRecordResponse.data.questions.keySet().toArray(new Integer[0]).length==0) {
            response.data.questions.put(1, loadPracticeRecordResponse.data.questions);
        }else{
            // Otherwise the stype of the first question of the first type becomes the single outer
            // key. For example, {4: [q with stype 2, ...]} becomes {2: {4: [...]}} and fills only
            // the painting list, whatever the stypes of the other questions are.
            int q_type = loadPracticeRecordResponse.data.questions.keySet().toArray(new Integer[0])[0];
            int stype = loadPracticeRecordResponse.data.questions.get(q_type).get(0).stype;
            response.data.questions.put(stype, loadPracticeRecordResponse.data.questions);
        }

        analysisCallback(response);
    }

    @Override
    public void getPracticeAllQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceAllQuestionAnalyzeResponse) {
        errorCallback(practiceAllQuestionAnalyzeResponse);
    }

    @Override
    public void getSimulationAllQuestionAnalyzeCallback(SimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {
        practiceAllCallback(simulationAllQuestionAnalyzeResponse.data);
    }

    @Override
    public void getParentSimulationAllQuestionAnalyzeCallback(PracticeExamAnalyzeResponse response) {
        // Handles parent exam responses for SINGLE and ERROR requests. It copies each returned
        // item field by field into a PracticeBean, with accuracy turned into text, and groups the
        // beans by stype and question type. It then bundles them with a copy of scantro for
        // TestingActivity; an empty list only shows a toast.
        if (response.code == 0) {
            if (response.data.size() == 0) {
                showToast("没有题目可以解析");
            } else {
                Bundle bundle = new Bundle();

                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                if(practicePerformanceBean==null){
                    d.practice_id=practiceId;
                }else d.practice_id = practicePerformanceBean.id;
                ArrayList<PracticeBean> practiceBeanArrayList = new ArrayList<>();
                PracticeBean practiceBean;
                for (ParentExamAnalyzeBean examAnalyzeBean : response.data) {
                    practiceBean = new PracticeBean();
                    practiceBean.id = examAnalyzeBean.getId();
                    practiceBean.real_score = examAnalyzeBean.getReal_score();
                    practiceBean.set_score = examAnalyzeBean.getSet_score();
                    practiceBean.answer = examAnalyzeBean.getAnswer();
                    practiceBean.content = examAnalyzeBean.getContent();
                    practiceBean.qid = examAnalyzeBean.getQid();
                    practiceBean.upload_answer = examAnalyzeBean.getUpload_answer();
                    practiceBean.question_answer = examAnalyzeBean.getQuestion_answer();
                    practiceBean.answer_parse = examAnalyzeBean.getAnswer_parse();
                    practiceBean.answer_range = examAnalyzeBean.getAnswer_range();
                    practiceBean.question_type = examAnalyzeBean.getQuestion_type();
                    practiceBean.stype = examAnalyzeBean.getStype();
                    practiceBean.correct = examAnalyzeBean.getCorrect();
                    practiceBean.accuracy = examAnalyzeBean.getAccuracy() + "";
                    practiceBean.detail = examAnalyzeBean.getDetail();
                    practiceBean.making_explain = examAnalyzeBean.getMaking_explain();
                    practiceBean.sub_id = examAnalyzeBean.getSub_id();
                    practiceBean.custom_select = examAnalyzeBean.getCustom_select();
                    practiceBean.knowledge_article = examAnalyzeBean.getKnowledge_article();
                    practiceBeanArrayList.add(practiceBean);
                }
                d.questions = groupingParent(practiceBeanArrayList);

                bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                bundle.putParcelable("questions", d);
                // The summary fields are copied into a new object, so scantro itself is never
                // changed by building the bundle; only its questions map is chosen by
                // currentAnalysisType.
                PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
                scatron1.analytical = scantro.analytical;
                scatron1.paper_score = scantro.paper_score;
                scatron1.practice_accuracy = scantro.practice_accuracy;
                scatron1.used_time = scantro.used_time;
                scatron1.test_score=scantro.test_score;
                scatron1.questions = null;
                switch (currentAnalysisType) {
                    case AnalysisActicity.SINGLE:
                        // The tapped question takes the stype of the first returned item before
                        // generateSingleAnalysis uses that stype as the outer key.
                        clickedPracticeAnalysisBean.stype=response.data.get(0).getStype();
                        scatron1.questions = generateSingleAnalysis();
                        break;
                    case AnalysisActicity.ERROR:
                        scatron1.questions = analysisError(scantro.questions);
                        break;
                    case AnalysisActicity.ALL:
                        scatron1.questions = scantro.questions;
                        break;
                }

                bundle.putParcelable("scantro", scatron1);
                toActivity(TestingActivity.class, bundle);
            }
        }else{
            showToast(response.msg);
        }
    }

    @Override
    public void getParentSimulationAllAllQuestionAnalyzeCallback(ParentSimulationAllQuestionAnalyzeResponse QuestionAnalyzeResponse) {
        // Handles parent all-question responses, whose data already arrives grouped by stype and
        // question type, so it is passed on without regrouping.
        if (QuestionAnalyzeResponse.code==0) {
            LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> response = QuestionAnalyzeResponse.data;
            if (response!=null) {
                int size = 0;
                switch (comeInType) {
                    default:
                        // size counts question-type groups, not questions, and only under stypes 1
                        // and 2. For example {1: {3: [a, b], 5: [c]}} gives 2, and a map whose
                        // only key is 4 gives 0 and shows the toast.
                        if (response.get(1)!=null) {
                            size += response.get(1).size();
                        }
                        if (response.get(2)!=null) {
                            size += response.get(2).size();
                        }
                        break;
                }
                if (size > 0) {//有题目才跳转

                    Bundle bundle = new Bundle();

                    LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                    if(practicePerformanceBean==null){
                        d.practice_id=practiceId;
                    }else d.practice_id = practicePerformanceBean.id;
                    d.questions = response;
                    bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                    bundle.putParcelable("questions", d);
                    PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
                    scatron1.analytical = scantro.analytical;
                    scatron1.paper_score = scantro.paper_score;
                    scatron1.practice_accuracy = scantro.practice_accuracy;
                    scatron1.used_time = scantro.used_time;
                    scatron1.test_score=scantro.test_score;
                    scatron1.questions = null;
                    switch (currentAnalysisType) {
                        case AnalysisActicity.SINGLE:
                            scatron1.questions = generateSingleAnalysis();
                            break;
                        case AnalysisActicity.ERROR:
                            scatron1.questions = analysisError(scantro.questions);
                            break;
                        case AnalysisActicity.ALL:
                            scatron1.questions = scantro.questions;
                            break;
                    }
                    bundle.putParcelable("scantro", scatron1);
                    toActivity(TestingActivity.class, bundle);
                } else {
                    showToast("没有题目可以解析");
                }
            }
        }else{
            showToast(QuestionAnalyzeResponse.msg);
        }
    }

    private void practiceAllCallback(LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> response) {

        if (response != null) {
            int size = 0;
            switch (comeInType) {
                default:
                    if (response.get(1)!=null) {
                        size += response.get(1).size();
                    }
                    if (response.get(2)!=null) {
                        size += response.get(2).size();
                    }
                    break;
            }
            if (size > 0) {//有题目才跳转

                Bundle bundle = new Bundle();

                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                if(practicePerformanceBean==null){
                    d.practice_id=practiceId;
                }else d.practice_id = practicePerformanceBean.id;
                d.questions = response;
                bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                bundle.putParcelable("questions", d);
                PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
                scatron1.analytical = scantro.analytical;
                scatron1.paper_score = scantro.paper_score;
                scatron1.practice_accuracy = scantro.practice_accuracy;
                scatron1.used_time = scantro.used_time;
                scatron1.test_score=scantro.test_score;
                scatron1.questions = null;
                switch (currentAnalysisType) {
                    case AnalysisActicity.SINGLE:
                        scatron1.questions = generateSingleAnalysis();
                        break;
                    case AnalysisActicity.ERROR:
                        scatron1.questions = analysisError(scantro.questions);
                        break;
                    case AnalysisActicity.ALL:
                        scatron1.questions = scantro.questions;
                        break;
                }
                bundle.putParcelable("scantro", scatron1);
                toActivity(TestingActivity.class, bundle);
            } else {
                showToast("没有题目可以解析");
            }
        }
    }

    private void errorCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {
        // Handles flat question lists from practice and homework analysis, which are grouped here
        // by stype and question type before being bundled. It needs a zero code and at least one
        // item, and otherwise only shows a toast.
        if (practiceErrorQuestionAnalyzeResponse.code==0) {
            if (practiceErrorQuestionAnalyzeResponse.data.size() == 0) {
                showToast("没有题目可以解析");
            } else {
                Bundle bundle = new Bundle();

                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                if(practicePerformanceBean==null){
                    d.practice_id=practiceId;
                }else d.practice_id = practicePerformanceBean.id;
                d.questions = grouping(practiceErrorQuestionAnalyzeResponse.data);
                bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                bundle.putParcelable("questions", d);
                PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
                scatron1.analytical = scantro.analytical;
                scatron1.paper_score = scantro.paper_score;
                scatron1.practice_accuracy = scantro.practice_accuracy;
                scatron1.used_time = scantro.used_time;
                scatron1.test_score=scantro.test_score;
                scatron1.questions = null;
                switch (currentAnalysisType) {
                    case AnalysisActicity.SINGLE:
                        // The first returned item's stype is copied onto the tapped question so
                        // that the single-question map is keyed the same way as the returned
                        // questions.
                        clickedPracticeAnalysisBean.stype=practiceErrorQuestionAnalyzeResponse.data.get(0).stype;
                        scatron1.questions = generateSingleAnalysis();
                        break;
                    case AnalysisActicity.ERROR:
                        scatron1.questions = analysisError(scantro.questions);
                        break;
                    case AnalysisActicity.ALL:
                        scatron1.questions = scantro.questions;
                        break;
                }

                bundle.putParcelable("scantro", scatron1);
                toActivity(TestingActivity.class, bundle);
            }
        }else{
            showToast(practiceErrorQuestionAnalyzeResponse.msg);
        }
    }


    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> generateSingleAnalysis() {

        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> data = new LinkedHashMap<>();
        LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> map = new LinkedHashMap<>();
        ArrayList<PracticeAnalysisBean> a = new ArrayList<>();
        a.add(clickedPracticeAnalysisBean);
        map.put(StringUtils.parseInt(clickedPracticeAnalysisBean.question_type), a);
        data.put(clickedPracticeAnalysisBean.stype, map);

        return data;
    }

    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> analysisError(LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> res) {
        // Keeps only the questions whose answer is "0" or "2", preserving both the key order and
        // the item order of the input. For {1: {3: [answer "1", answer "0", answer "2"], 4:
        // [answer "1"]}} the result is {1: {3: [second, third]}}: an inner key without matches is
        // dropped, but every outer key stays, possibly with an empty map.
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> errorMap = new LinkedHashMap<>();

        Set<Integer> outKeys = res.keySet();
        for (Integer outKey : outKeys) {
            LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> resultMap = new LinkedHashMap<>();
            LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> map = res.get(outKey);
            Set<Integer> innerKeys = map.keySet();
            for (Integer innerKey : innerKeys) {
                ArrayList<PracticeAnalysisBean> pbs = map.get(innerKey);
                int count = pbs.size();
                for (int j = 0; j < count; j++) {
                    if ("2".equals(pbs.get(j).answer)||"0".equals(pbs.get(j).answer)) {
                        if (resultMap.containsKey(innerKey)) {
                            resultMap.get(innerKey).add(pbs.get(j));
                        } else {
                            ArrayList<PracticeAnalysisBean> a = new ArrayList<>();
                            a.add(pbs.get(j));
                            resultMap.put(innerKey, a);
                        }
                    }
                }
            }
            errorMap.put(outKey, resultMap);
        }
        return errorMap;
    }

    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> grouping(ArrayList<PracticeBean> arr) {

        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> groupedMap = new LinkedHashMap<>();
        int count = arr.size();
        PracticeBean pb;
        for (int i = 0; i < count; i++) {
            pb = arr.get(i);

            if (!groupedMap.containsKey(pb.stype)) {
                LinkedHashMap<Integer, ArrayList<PracticeBean>> innerMap = new LinkedHashMap<>();
                ArrayList<PracticeBean> pbs = new ArrayList<PracticeBean>();
                pbs.add(pb);
                innerMap.put(pb.question_type, pbs);
                groupedMap.put(pb.stype, innerMap);
            } else if (!groupedMap.get(pb.stype).containsKey(pb.question_type)) {
                ArrayList<PracticeBean> pbs = new ArrayList<PracticeBean>();
                pbs.add(pb);
                groupedMap.get(pb.stype).put(pb.question_type, pbs);
            } else {
                groupedMap.get(pb.stype).get(pb.question_type).add(pb);
            }
        }
        return groupedMap;
    }
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> groupingParent(ArrayList<PracticeBean> arr) {

        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> groupedMap = new LinkedHashMap<>();
        int count = arr.size();
        PracticeBean pb;
        for (int i = 0; i < count; i++) {
            pb = arr.get(i);

            if (!groupedMap.containsKey(pb.stype)) {
                LinkedHashMap<Integer, ArrayList<PracticeBean>> innerMap = new LinkedHashMap<>();
                ArrayList<PracticeBean> pbs = new ArrayList<PracticeBean>();
                pbs.add(pb);
                innerMap.put(pb.question_type, pbs);
                groupedMap.put(pb.stype, innerMap);
            } else if (!groupedMap.get(pb.stype).containsKey(pb.question_type)) {
                ArrayList<PracticeBean> pbs = new ArrayList<PracticeBean>();
                pbs.add(pb);
                groupedMap.get(pb.stype).put(pb.question_type, pbs);
            } else {
                groupedMap.get(pb.stype).get(pb.question_type).add(pb);
            }
        }
        return groupedMap;
    }

    // 分享标题
    String shareTitle = "我的艺术作业成绩";
    // 分享正文
    String shareContent = "快来看看我的成绩吧";
    // 已上传的分享图片路径
    String shareImagePath;
    /**
     * childName is only set when there is a current student; with no current student the share
     * titles contain "null".
     */
    String childName;
    /**图标路径*/
    private  String icLuancherfile = G.STORAGEPATH + "shareIcon.png";
    /**
     * Set to "3" for homework, "4" for exam and "5" for review results, and sent as the type
     * parameter of the share link; practice results leave it null.
     */
    String shareType;
    @Override
    public void onClick(View v) {
        // The share button has three stages. With no image it asks for storage permission and
        // generates one. With an image that has not been uploaded it uploads the file, or
        // regenerates it if the file is gone. Once an uploaded path is cached it goes straight to
        // the share dialog.
        switch (v.getId()){
            case R.id.image_forward:
                if (StringUtils.isEmpty(fileName)) {
                    startShareForPromisstion();
                }else{
                    if (StringUtils.isEmpty(shareImagePath)) {
                        File file = new File(fileName);
                        if (file.exists()) {
                            showProgress(getResources().getString(R.string.wait_moment));
                            upLoadFile(fileName);
                        }else{
                            startShareForPromisstion();
                        }
                    } else {
                        showShareDialog(shareImagePath);
                    }
                }
                break;
            case R.id.tv_error:
                // The tap is counted first. currentAnalysisType is set before the request because
                // the response callback decides from it which questions go into the bundle.
                CommonUtils.getCountByUmeng(this, UMengType.CLICK_ERROR_ANALYSIS);
                currentAnalysisType = ERROR;
                // Homework types use the homework presenter, the listed types use the parent exam
                // request, and 1008 uses the review request. Types 1 and 2 match no branch and
                // send nothing.
                if (comeInType == 1002 ||comeInType == 7  ||comeInType == 1007) {
                    analysisHomework();
                } else if (comeInType == 1001 ||comeInType == 1000||comeInType == 1006||comeInType == 1003||comeInType == 1005||comeInType == 1004) {
                    analysisParentExam(PracticeErrorAnalysisRequestType.ERROR);
                } else if (comeInType == 1008) {
                    reviewErrorAnalysis(PracticeErrorAnalysisRequestType.ERROR);
                }
                break;
            case R.id.tv_all://全部题目解析
                CommonUtils.getCountByUmeng(this, UMengType.CLICK_ALL_ANALYSIS);
                // Same routing as the error button, with ALL as the request type and as
                // currentAnalysisType.
                currentAnalysisType = ALL;
                if (comeInType == 1002 ||comeInType == 7  ||comeInType == 1007) {
                    analysisHomework();
                } else if (comeInType == 1001 ||comeInType == 1000||comeInType == 1006||comeInType == 1003||comeInType == 1005||comeInType == 1004) {
                    analysisParentExam(PracticeErrorAnalysisRequestType.ALL);
                } else if (comeInType == 1008) {
                    reviewErrorAnalysis(PracticeErrorAnalysisRequestType.ALL);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to PermissionsManager is what lets it call onGranted or onDenied on
        // the action registered in startShareForPromisstion.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 开始分享检测权限
     */
    public void startShareForPromisstion() {
        // Both external storage permissions are requested; onGranted starts image generation, and
        // a denial only shows a toast and leaves fileName empty.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                creatShareImage();
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(AnalysisActicity.this, "没有读写文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存到sdcard
     */
    private void creatShareImage() {
        // The progress dialog stays up until the upload finishes or fails. After 100 ms the file
        // name is set from the current time in milliseconds, so every generation writes a new
        // file, and the capture runs on a new thread.
        showProgress("正在生成图片，请稍后...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        generateShareBitmap();
                    }
                }).start();

            }
        }, 100);
    }

    /**
     * 生成要保存的图片
     */
    private void generateShareBitmap() {
        // Runs on the worker thread started in creatShareImage. It captures the whole scroll view
        // and writes the launcher icon once if its file is missing. It records the bitmap size and
        // saves the PNG with the handler, whose message then starts the upload.
        Bitmap bitmap = ImageUtils.getScrollViewBitmap(msv_analysis);
        File iconFile = new File(icLuancherfile);
        if (!iconFile.exists()) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            try {
                ImageUtils.saveBackgroundImage(null,icLuancherfile,icon,100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BitWidth=bitmap.getWidth();
        BitHeight=bitmap.getHeight();

        try {
            //保存图片
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100,handler);
        } catch (IOException e) {
            e.printStackTrace();
            // A save failure hides the progress dialog and shows a failure toast on the UI thread;
            // fileName stays set, so the next tap finds no file and generates again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    showToast("分享失败");
                }
            });
        }
        // The bitmap is recycled only below API 21, after it has been saved.
        if (Build.VERSION.SDK_INT < 21) {
            bitmap.recycle();
        }
    }

    /**
     * Builds the parent exam analysis request. It takes the id from practicePerformanceBean, or
     * from practiceId when no bean was passed, and SINGLE
     * also requires exactly one question. ALL goes to the "all" endpoint with qid 0. SINGLE sends
     * the tapped qid, and ERROR sends qid 0, both to the single/error endpoint.
     */
    private void analysisParentExam(PracticeErrorAnalysisRequestType type, PracticeAnalysisBean... practiceAnalysisBeens) {
        GetParentExamAnalysisRequest getParentExamAnalysisRequest = new GetParentExamAnalysisRequest();
        // The id text is parsed to an int, and the school, student and current-student ids come
        // from initData.
        getParentExamAnalysisRequest.id = StringUtils.parseInt(practicePerformanceBean != null ? practicePerformanceBean.id : practiceId);
        getParentExamAnalysisRequest.school_id = school_id;
        getParentExamAnalysisRequest.student_id = pc_student_id;
        getParentExamAnalysisRequest.m_student_id = m_student_id;

        if (type == PracticeErrorAnalysisRequestType.ALL) {
            // The type numbers sent here are 3 for ALL, 1 for SINGLE and 2 for ERROR, the same
            // values as the class constants.
            getParentExamAnalysisRequest.type = 3;
            getParentExamAnalysisRequest.qid = 0;
            iPerformanceAnalysisPresenter.getParentSimulationAllAllQuestionAnalyze(getParentExamAnalysisRequest);
        } else if (type == PracticeErrorAnalysisRequestType.SINGLE) {
            getParentExamAnalysisRequest.type = 1;
            getParentExamAnalysisRequest.qid = StringUtils.parseInt(practiceAnalysisBeens[0].qid);
            iPerformanceAnalysisPresenter.getParentSimulationAllQuestionAnalyze(getParentExamAnalysisRequest);
        } else if (type == PracticeErrorAnalysisRequestType.ERROR) {
            getParentExamAnalysisRequest.type = 2;
            getParentExamAnalysisRequest.qid = 0;
            iPerformanceAnalysisPresenter.getParentSimulationAllQuestionAnalyze(getParentExamAnalysisRequest);
        }
    }


    private void analysis(PracticeErrorAnalysisRequestType type, PracticeAnalysisBean... practiceAnalysisBeens) {
        int student_id = StringUtils.parseInt(mLoginInfo.uid);
        PracticeErrorQuestionAnalyzeRequest request = new PracticeErrorQuestionAnalyzeRequest();
        request.student_id = student_id;
        request.type = type.getValue();
        request.m_student_id = m_student_id;
        if (comeInType == 1004 || comeInType == 1005) {
            request.id = practicePerformanceBean.id;
        } else {
            request.id = practiceId;
        }
        if (comeInType == 1004 || comeInType == 1000 || comeInType == 1006) {
            request.reqType = PracticeType.PRACTICE;
        } else if (comeInType == 1005 || comeInType == 1003) {
            request.reqType = PracticeType.SIMULATION;
        }
        if (type == PracticeErrorAnalysisRequestType.SINGLE) {
            request.qid = StringUtils.parseInt(practiceAnalysisBeens[0].qid);
        }
        if (type == PracticeErrorAnalysisRequestType.ALL) {
            if (comeInType == 1003 || comeInType == 1005) {
                iPerformanceAnalysisPresenter.getSimulationAllQuestionAnalyze(request);
            } else {
                iPerformanceAnalysisPresenter.getPracticeAllQuestionAnalyze(request);
            }
        } else {
            iPerformanceAnalysisPresenter.getPracticeErrorQuestionAnalyze(request);
        }
    }

    private void showEvaluate(String evaluate) {
        // Puts one inflated row per line of the text into ll_evaluate. For "a\n\nb" three rows are
        // added, and the middle one keeps the layout's own text because empty lines are not set.
        // Rows are appended, so each call adds to what earlier calls put there. Empty text instead
        // shows tv_evaluate with the no-evaluation string.
        if (!StringUtils.isEmpty(evaluate)) {
            ll_evaluate.setVisibility(View.VISIBLE);
            String[] evaList = evaluate.split("\n");
            for (int i = 0; i < evaList.length; i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.layout_evaluate_item, null);
                TextView ev_eva = (TextView) item.findViewById(R.id.tv_evaluate);
                if (!StringUtils.isEmpty(evaList[i])) ev_eva.setText(evaList[i]);
                ll_evaluate.addView(item);
            }
        } else {
            tv_evaluate.setText(R.string.no_evaluate);
            tv_evaluate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any remaining animation ticks, and the flag keeps a later
        // result callback from scheduling on the cancelled timer.
        super.onDestroy();
        timer.cancel();
        timer_cancel=true;
    }

    @Override
    public void onGridItemClick(PracticeAnalysisBean practiceAnalysisBean, int position) {

        // The mode and the tapped question are stored before the request, because the response
        // callback builds the single-question map from them. Entry types 1 and 2 send no request.
        currentAnalysisType = SINGLE;
        clickedPracticeAnalysisBean = practiceAnalysisBean;
        switch (comeInType) {
            case 7:
            case 1002:
            case 1007:

                analysisHomework(practiceAnalysisBean);

                break;
            case 1000:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                analysisParentExam(PracticeErrorAnalysisRequestType.SINGLE, practiceAnalysisBean);
                break;
            case 1008:
                reviewErrorAnalysis(PracticeErrorAnalysisRequestType.SINGLE, practiceAnalysisBean);
                break;
        }
    }

    private void reviewErrorAnalysis(PracticeErrorAnalysisRequestType type, PracticeAnalysisBean... practiceAnalysisBean) {
        // When called without questions (the varargs array is then empty) it analyses the whole
        // review by practiceId. With exactly one question it sends that question's practice_id and
        // qid.
        if (practiceAnalysisBean == null || practiceAnalysisBean.length != 1) {
            iReviewAnalysisPresenter.reviewErrorQuestionAnalyze(new ReviewErrorAnalysisRequest(type.getValue(), m_student_id, practiceId));
        } else {
            iReviewAnalysisPresenter.reviewErrorQuestionAnalyze(new ReviewErrorAnalysisRequest(type.getValue(), m_student_id, practiceAnalysisBean[0].practice_id, practiceAnalysisBean[0].qid));
        }
    }

    @Override
    public void homeworkResultAnalyzeCallback(HomeworkAnalysisResponse homeworkAnalysisResponse) {
        // Homework results share the exam display path in analysisCallback.
        analysisCallback(homeworkAnalysisResponse);
    }

    private void analysisHomework(PracticeAnalysisBean practiceAnalysisBean) {
        HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest = new HomeworkErrorAnalysisRequest();
        homeworkErrorAnalysisRequest.homework_id = getIntent().getBundleExtra("bundle").getString("homeworkId");
        homeworkErrorAnalysisRequest.homework_record_id = getIntent().getBundleExtra("bundle").getString("recordId");
        homeworkErrorAnalysisRequest.id = StringUtils.parseInt(practiceId);
        homeworkErrorAnalysisRequest.type = currentAnalysisType;
        homeworkErrorAnalysisRequest.qid = StringUtils.parseInt(practiceAnalysisBean.qid);
        // The request carries currentAnalysisType (SINGLE, 1 when called from onGridItemClick),
        // the practice id, the tapped qid, the homework and record ids from the bundle,
        // pc_student_id and school_id.
        ParentHomeworkErrorAnalysisRequest request=new ParentHomeworkErrorAnalysisRequest(currentAnalysisType, StringUtils.parseInt(practiceId), StringUtils.parseInt(practiceAnalysisBean.qid), getIntent().getBundleExtra("bundle").getString("homeworkId"),getIntent().getBundleExtra("bundle").getString("recordId"),pc_student_id,school_id);
        iHomeworkAnalysisPresenter.getHomeworkErrorQuestionAnalyze(request);
    }

    private void analysisHomework() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest = new HomeworkErrorAnalysisRequest();
        homeworkErrorAnalysisRequest.homework_id = bundle.getString("homeworkId");
        homeworkErrorAnalysisRequest.homework_record_id = bundle.getString("recordId");
        homeworkErrorAnalysisRequest.id = StringUtils.parseInt(practiceId);
        homeworkErrorAnalysisRequest.type = currentAnalysisType;
        // Both requests carry the same fields; ALL goes to the all-question endpoint, handled by
        // practiceAllCallback, and ERROR to the error endpoint, handled by errorCallback.
        if (currentAnalysisType == ALL) {
            ParentHomeworkErrorAnalysisRequest request=new ParentHomeworkErrorAnalysisRequest();
            request.homework_id = bundle.getString("homeworkId");
            request.homework_record_id = bundle.getString("recordId");
            request.id = StringUtils.parseInt(practiceId);
            request.type = currentAnalysisType;
            request.school_id=school_id;
            request.student_id=pc_student_id;
            iHomeworkAnalysisPresenter.getHomeworkAllQuestionAnalyze(request);
        } else {
            ParentHomeworkErrorAnalysisRequest request=new ParentHomeworkErrorAnalysisRequest();
            request.homework_id = bundle.getString("homeworkId");
            request.homework_record_id = bundle.getString("recordId");
            request.id = StringUtils.parseInt(practiceId);
            request.type = currentAnalysisType;
            request.school_id=school_id;
            request.student_id=pc_student_id;
            iHomeworkAnalysisPresenter.getHomeworkErrorQuestionAnalyze(request);
        }
    }

    @Override
    public void getHomeworkErrorQuestionAnalyzeCallback(HomeworkErrorAnalysisResponse homeworkErrorAnalysisResponse) {
        // Homework error responses share errorCallback with the practice error path.
        errorCallback(homeworkErrorAnalysisResponse);
    }

    @Override
    public void getHomeworkAllQuestionAnalyzeCallback(HomeworkAllAnalysisResponse homeworkAllAnalysisResponse) {
        // Homework all-question data arrives already grouped, so it takes the same path as the
        // exam all-question response.
        practiceAllCallback(homeworkAllAnalysisResponse.data);
    }

    @Override
    public void getReviewResultCallback(GetReviewResultResponse getReviewResultResponse) {
        // Review results from the presenter take the same path as the review data passed in for
        // type 1008.
        reviewAnalysisCallback(getReviewResultResponse);
    }

    @Override
    public void getReviewResultCallback(ReviewErrorAnalysisResponse reviewErrorAnalysisResponse) {
        if (reviewErrorAnalysisResponse.code==0) {
            if (reviewErrorAnalysisResponse.data.size()==0) {
                showToast("没有错题可以解析");
            }else{
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                if(practicePerformanceBean==null){
                    d.practice_id=practiceId;
                }else d.practice_id = practicePerformanceBean.id;
                d.questions = grouping(mapper2PracticeBeanList(reviewErrorAnalysisResponse.data));
                bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                bundle.putParcelable("questions", d);
                PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
                scatron1.analytical = scantro.analytical;
                scatron1.paper_score = scantro.paper_score;
                scatron1.practice_accuracy = scantro.practice_accuracy;
                scatron1.used_time = scantro.used_time;
                scatron1.test_score=scantro.test_score;
                scatron1.questions = null;
                switch (currentAnalysisType) {
                    case AnalysisActicity.SINGLE:
                        // As in errorCallback, the tapped question takes the stype of the first
                        // returned item before the single-question map is built.
                        clickedPracticeAnalysisBean.stype= reviewErrorAnalysisResponse.data.get(0).stype;
                        scatron1.questions = generateSingleAnalysis();
                        break;
                    case AnalysisActicity.ERROR:
                        scatron1.questions = analysisError(scantro.questions);
                        break;
                    case AnalysisActicity.ALL:
                        scatron1.questions = scantro.questions;
                        break;
                }

                bundle.putParcelable("scantro", scatron1);
                toActivity(TestingActivity.class, bundle);
            }
        }else{
            showToast(reviewErrorAnalysisResponse.msg);
        }
    }

    @Override
    public void getReviewAnalysisError() {

    }
    private ArrayList<PracticeBean> mapper2PracticeBeanList(ArrayList<ReviewErrorAnalysisResponse.ReviewAnalysis> data) {
        // Copies review items into PracticeBean in input order. question_type and review_id are
        // parsed to ints, with review_id becoming practice_id.
        ArrayList<PracticeBean> arr = new ArrayList<PracticeBean>();

        for (ReviewErrorAnalysisResponse.ReviewAnalysis a : data) {
            PracticeBean p = new PracticeBean();
            p.accuracy = a.accuracy;
            p.answer = a.answer;
            p.answer_parse = a.answer_parse;
            p.answer_range = a.answer_range;
            p.content = a.content;
            p.correct = a.correct;
            p.knowledge_article = a.knowledge_article;
            p.question_type = StringUtils.parseInt(a.question_type);
            p.is_favorite = a.is_favorite;
            p.practice_id = StringUtils.parseInt(a.review_id);
            p.upload_answer = a.upload_answer;
            p.qid = a.qid;
            p.used_time=a.used_time;
            p.id=a.id;
            p.question_answer = a.question_answer;
            p.stype=a.stype;
            p.detail = a.detail;
            p.making_explain = a.making_explain;
            p.sub_id = a.sub_id;
            p.custom_select = a.custom_select;
            arr.add(p);
        }
        return arr;
    }
    private void reviewAnalysisCallback(GetReviewResultResponse getReviewResultResponse) {
        // Builds scantro from a review result and fills one list only. Unlike analysisCallback it
        // shows accuracy as a percentage, uses the "%" suffix and sets no centre text when the
        // animation ends.
        if (getReviewResultResponse.code==0) {
            if (getReviewResultResponse != null && getReviewResultResponse.data.questions != null && getReviewResultResponse.data.questions.size() > 0) {
                showEvaluate(getReviewResultResponse.data.analytical);
                if (getReviewResultResponse.data.questions.size() != 0) {
                    scantro = new PerformanceAnalysisResponse.Data();
                    scantro.analytical = getReviewResultResponse.data.analytical;
                    scantro.practice_accuracy = getReviewResultResponse.data.review_accuracy;
                    // mapper2Practice puts all question types under one stype key, so the first
                    // key read below decides the list: 1 for music, 2 for painting, and any other
                    // value fills neither.
                    scantro.questions = mapper2Practice(getReviewResultResponse.data.questions);
                    scantro.used_time=getReviewResultResponse.data.used_time;
                    Set<Integer> key = scantro.questions.keySet();
                    int type = key.toArray(new Integer[0])[0];
                    if (type == 1) {
                        adapter_music.addItem(scantro.questions.get(type), 0);
                        sdv_analysis_music.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        adapter_painting.addItem(scantro.questions.get(type), 0);
                        sdv_analysis_painting.setVisibility(View.VISIBLE);
                        recyclerView_painting.setVisibility(View.VISIBLE);
                    }
                    tv_all.setEnabled(true);
                    tv_error.setEnabled(true);
                }
                dp_progress.setSuffixText("%");
                // progress is the review accuracy, and the share title uses the same number; for
                // an accuracy that converts to 75 the title ends in 75%.
                progress = StringUtils.parseInt(StringUtils.getFloatToIntString(getReviewResultResponse.data.review_accuracy));
                tv_time_used.setText("用时: " + StringUtils.new_friendly_time_second(Long.parseLong(getReviewResultResponse.data.used_time)));
                text_type.setText("正确率");
                shareTitle = childName + "的艺术复习成绩——正确率"+progress+"%";
                shareType="5";
                //进度条动画效果
                if (!timer_cancel) {
                    // Same schedule as analysisCallback: a 1000 ms delay, then one step every 5 ms
                    // until progress is reached, and then the timer is cancelled.
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int p = dp_progress.getProgress();
                                            if (p < progress) {
                                                ++p;
                                                dp_progress.setProgress(p);
                                            } else {
                                                timer.cancel();
                                                timer_cancel = true;
                                            }
                                        }
                                    });
                                }
                            },
                            1000,//延迟
                            5
                    );
                }
                ll_footer.setVisibility(View.VISIBLE);
            } else {
                showToast("暂时成绩还没有解析完成，请稍后再试");
            }
        }else{
            showToast(getReviewResultResponse.msg);
        }
    }

    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> mapper2Practice(LinkedHashMap<Integer, ArrayList<ReviewAnanlysisBean>> src) {
        // Collects every question-type list under one outer key, the stype of the first item of
        // the first key. For example {3: [a with stype 2], 5: [b]} becomes {2: {3: [a'], 5:
        // [b']}}. An empty input gives {-1: {}}.
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> outMap = new LinkedHashMap<>();

        LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> innerMap = new LinkedHashMap<>();

        Set<Integer> keys = src.keySet();
        int outKey = -1;
        for (Integer key : keys) {

            if (outKey == -1) {
                outKey = src.get(key).get(0).stype;
            }
            ArrayList<ReviewAnanlysisBean> list = src.get(key);

            innerMap.put(key, mapperList(list));
        }
        outMap.put(outKey, innerMap);
        return outMap;
    }


    private ArrayList<PracticeAnalysisBean> mapperList(ArrayList<ReviewAnanlysisBean> src) {
        // Converts each item with mapper, keeping the input order.
        ArrayList<PracticeAnalysisBean> arr = new ArrayList<PracticeAnalysisBean>();
        for (ReviewAnanlysisBean b : src) {
            arr.add(mapper(b));

        }
        return arr;
    }

    private PracticeAnalysisBean mapper(ReviewAnanlysisBean src) {
        // Only accuracy, answer, id, review id (as practice_id), qid, question_type and used_time
        // are copied, with id parsed to an int; every other field of the new bean keeps its
        // default.
        PracticeAnalysisBean pb =new PracticeAnalysisBean();
        pb.accuracy = src.accuracy;
        pb.answer = src.answer;
        pb.id = StringUtils.parseInt(src.id);
        pb.practice_id = src.review_id;
        pb.qid = src.qid;
        pb.question_type = src.question_type;
        pb.used_time = src.used_time;
        return pb;
    }

    public void upLoadFile(String image_path) {
        // Uploads only when the file exists; otherwise nothing happens and the progress dialog
        // stays up. Progress reports are ignored, a failure hides the dialog and shows a toast,
        // and success arrives in uploadCallback.
        File file = new File(image_path);
        if (file != null && file.exists()) {
            iUploadPresenter.upload(file, new ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done, Object tag) {

                }
                @Override
                public void failed() {
                    hideProgress();
                    showToast("分享失败");
                }
            });
        }
    }
    @Override
    public void uploadCallback(UploadPhotoResponse uploadPhotoResponse) {
        // A non-empty image path is cached in shareImagePath, so later taps on the share button
        // skip generation and upload and go straight to the dialog.
        hideProgress();
        if (!StringUtils.isEmpty(uploadPhotoResponse.img_path)) {
            shareImagePath = uploadPhotoResponse.img_path;
            showShareDialog(uploadPhotoResponse.img_path);
        } else {
            com.alvolio.music.utils.Toast.makeText(AnalysisActicity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
    private void showShareDialog(String imgPath) {
        String url = "http://mobile.share.example/share?";
        // The link appends shareType, the uploaded image path, the captured bitmap size and a
        // fixed source value to a base address. The title, content and icon path are passed
        // alongside it.
        String shareUrl = url + "type="+shareType+"&img="+imgPath+"&width="+BitWidth+"&height="+BitHeight+"&source="+"3";
        ShareUtil.shareAnalysisScore(AnalysisActicity.this, shareContent, shareTitle,icLuancherfile, shareUrl);
    }
    @Override
    public void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void uploadWithTagCallbackError(Object tag) {

    }

    //分享图片保存完成后回调到这里，开始上传图片
    public Handler handler = new Handler() {
        // The Handler is created during construction on the main thread, so this runs there. The
        // message itself is ignored: it uploads whatever fileName points to.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            upLoadFile(fileName);
        }

    };
}
