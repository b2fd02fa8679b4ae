/*
 * Fetches homework analysis data through BaseModel.get, delivering each result to the supplied
 * TransactionListener. The overall result query passes its request object whole. Both
 * question-analysis calls flatten the request into a string map with getMapParams and hit the same
 * HOMEWORKERRORQUESTIONANALYZE endpoint. Those two calls differ only in the field name they give
 * getMapParams.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;

import java.util.Map;

public class HomeworkAnalysisModelImpl extends BaseModel implements IHomeworkAnalysisModel {

    public HomeworkAnalysisModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void homeworkResultAnalyze(HomeworkAnalysisRequest homeworkAnalysisRequest, TransactionListener transactionListener) {
        get(URLs.GETHOMEWORKRESULTINFO, homeworkAnalysisRequest, transactionListener);
    }

    @Override
    public void getHomeworkErrorQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest, TransactionListener transactionListener) {
        Map<String, String> mapParams;
        // qid -1 marks the absence of a particular question. With a real qid, getMapParams
        // receives an empty name. With -1 it receives "qid", the same call
        // getHomeworkAllQuestionAnalyze makes in every case.
        if (homeworkErrorAnalysisRequest.qid != -1) {
            mapParams = homeworkErrorAnalysisRequest.getMapParams("");
        } else {
            mapParams = homeworkErrorAnalysisRequest.getMapParams("qid");
        }
        get(URLs.HOMEWORKERRORQUESTIONANALYZE, mapParams, transactionListener);
    }

    @Override
    public void getHomeworkAllQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest, TransactionListener transactionListener) {
        Map<String, String> mapParams = homeworkErrorAnalysisRequest.getMapParams("qid");
        get(URLs.HOMEWORKERRORQUESTIONANALYZE, mapParams, transactionListener);
    }
}
