/*
 * Forwards three homework requests to IHomeworkAnalysisModel. Each success is parsed into a
 * response class and handed to the matching view callback. The error and all analyses share
 * HomeworkErrorAnalysisRequest but parse into different response classes. No failure path is
 * overridden, so failures get only the base TransactionListener handling.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.HomeworkAnalysisModelImpl;
import com.alvolio.music.modules.performance.model.IHomeworkAnalysisModel;
import com.alvolio.music.modules.performance.view.IHomeworkAnalyzeView;
import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.response.HomeworkAllAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkErrorAnalysisResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Homework result and its question analysis.
 */
public class HomeworkAnalysisPresenterImpl extends BasePresenter<IHomeworkAnalyzeView> implements IHomeworkAnalysisPresenter {

    /**
     * Built in initModel with the view; each request method needs it already set.
     */
    private IHomeworkAnalysisModel iHomeworkAnalysisModel;

    public HomeworkAnalysisPresenterImpl(IHomeworkAnalyzeView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iHomeworkAnalysisModel = new HomeworkAnalysisModelImpl(mView);
    }

    @Override
    public void homeworkResultAnalyze(HomeworkAnalysisRequest homeworkAnalysisRequest) {
        // Unlike the two analysis calls below, this request shows no progress first.
        iHomeworkAnalysisModel.homeworkResultAnalyze(homeworkAnalysisRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.homeworkResultAnalyzeCallback(JsonUtils.deserialize(data, HomeworkAnalysisResponse.class));
            }
        });
    }

    @Override
    public void getHomeworkErrorQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest) {
        // Progress is shown before the request goes out.
        mView.showProgress("");
        iHomeworkAnalysisModel.getHomeworkErrorQuestionAnalyze(homeworkErrorAnalysisRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The error-question answer is parsed as HomeworkErrorAnalysisResponse.
                mView.getHomeworkErrorQuestionAnalyzeCallback(JsonUtils.deserialize(data, HomeworkErrorAnalysisResponse.class));
            }
        });
    }

    @Override
    public void getHomeworkAllQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest) {
        mView.showProgress("");
        // The same request type as the error analysis, but the answer is parsed as
        // HomeworkAllAnalysisResponse.
        iHomeworkAnalysisModel.getHomeworkAllQuestionAnalyze(homeworkErrorAnalysisRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getHomeworkAllQuestionAnalyzeCallback(JsonUtils.deserialize(data, HomeworkAllAnalysisResponse.class));
            }
        });
    }
}
