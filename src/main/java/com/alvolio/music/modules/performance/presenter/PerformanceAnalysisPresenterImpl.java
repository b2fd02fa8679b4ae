/*
 * Each request method forwards to IPerformanceAnalysisModel with a TransactionListener. On
 * success, the listener parses the raw answer into one response class and calls one view callback.
 * Student and parent requests share listeners, so both result requests reach
 * testResultAnalyzeCallback and both record requests reach loadPracticeRecordCallback.
 * Question-analysis calls show progress before sending; result and record loads do not. No failure
 * path is overridden, and the two parent simulation methods call the same model method but parse
 * different classes.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.home.request.ParentPracticeRecordResultRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetParentExamAnalysisRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentSimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.PracticeExamAnalyzeResponse;
import com.alvolio.music.modules.performance.model.IPerformanceAnalysisModel;
import com.alvolio.music.modules.performance.model.PerformanceAnalysisModelImpl;
import com.alvolio.music.modules.performance.view.IPerformanceAnalysisView;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Parses each answer into its response class and hands it to the matching view callback.
 */
public class PerformanceAnalysisPresenterImpl extends BasePresenter<IPerformanceAnalysisView> implements IPerformanceAnalysisPresenter {

    /**
     * Built in initModel with the view; every request method relies on it being set.
     */
    private IPerformanceAnalysisModel iPerformanceAnalysisModel;

    public PerformanceAnalysisPresenterImpl(IPerformanceAnalysisView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iPerformanceAnalysisModel = new PerformanceAnalysisModelImpl(mView);
    }

    /** Result screens: parse a PerformanceAnalysisResponse for testResultAnalyzeCallback. */
    private TransactionListener resultListener() {
        // A new listener per request, shared by the student and parent result calls.
        return new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.testResultAnalyzeCallback(JsonUtils.deserialize(data, PerformanceAnalysisResponse.class));
            }
        };
    }

    /**
     * Used by both practice record loads; the answer is parsed as LoadPracticeRecordResponse.
     */
    private TransactionListener practiceRecordListener() {
        return new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.loadPracticeRecordCallback(JsonUtils.deserialize(data, LoadPracticeRecordResponse.class));
            }
        };
    }

    @Override
    public void testResultAnalyze(PerformanceAnalysisRequest request) {
        iPerformanceAnalysisModel.testResultAnalyze(request, resultListener());
    }

    @Override
    public void testParentResultAnalyze(ParentExamRecordResultRequest request) {
        // Different request class, but the same listener and view callback as testResultAnalyze.
        iPerformanceAnalysisModel.testParentResultAnalyze(request, resultListener());
    }

    @Override
    public void loadPracticeRecord(PerformanceAnalysisRequest request) {
        iPerformanceAnalysisModel.loadPracticeRecord(request, practiceRecordListener());
    }

    @Override
    public void loadParentPracticeRecord(ParentPracticeRecordResultRequest request) {
        // The parent variant ends in the same loadPracticeRecordCallback as the student one.
        iPerformanceAnalysisModel.loadParentPracticeRecord(request, practiceRecordListener());
    }

    @Override
    public void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest request) {
        // Progress is shown before every question-analysis request.
        mView.showProgress("");
        iPerformanceAnalysisModel.getPracticeErrorQuestionAnalyze(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getPracticeErrorQuestionAnalyzeCallback(JsonUtils.deserialize(data, PracticeErrorQuestionAnalyzeResponse.class));
            }
        });
    }

    @Override
    public void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest request) {
        mView.showProgress("");
        iPerformanceAnalysisModel.getPracticeAllQuestionAnalyze(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The all-questions answer is parsed into the same class as the error analysis
                // above.
                mView.getPracticeAllQuestionAnalyzeCallback(JsonUtils.deserialize(data, PracticeErrorQuestionAnalyzeResponse.class));
            }
        });
    }

    @Override
    public void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest request) {
        mView.showProgress("");
        iPerformanceAnalysisModel.getSimulationAllQuestionAnalyze(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Simulation answers get their own class, SimulationAllQuestionAnalyzeResponse.
                mView.getSimulationAllQuestionAnalyzeCallback(JsonUtils.deserialize(data, SimulationAllQuestionAnalyzeResponse.class));
            }
        });
    }

    @Override
    public void getParentSimulationAllQuestionAnalyze(GetParentExamAnalysisRequest request) {
        mView.showProgress("");
        iPerformanceAnalysisModel.getParentSimulationAllQuestionAnalyze(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The flat answer is parsed as PracticeExamAnalyzeResponse.
                mView.getParentSimulationAllQuestionAnalyzeCallback(JsonUtils.deserialize(data, PracticeExamAnalyzeResponse.class));
            }
        });
    }

    @Override
    public void getParentSimulationAllAllQuestionAnalyze(GetParentExamAnalysisRequest request) {
        mView.showProgress("");
        // Same endpoint; type 3 makes the server answer with the grouped map.
        iPerformanceAnalysisModel.getParentSimulationAllQuestionAnalyze(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The same model call's answer is parsed as
                // ParentSimulationAllQuestionAnalyzeResponse instead. Which shape arrives depends
                // on the type the caller put in the request, since nothing here sets it.
                mView.getParentSimulationAllAllQuestionAnalyzeCallback(JsonUtils.deserialize(data, ParentSimulationAllQuestionAnalyzeResponse.class));
            }
        });
    }
}
