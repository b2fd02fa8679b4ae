/*
 * Builds and sends performance analysis requests through BaseModel.get, with each result delivered
 * to the caller's TransactionListener. The result and practice-record methods copy request fields
 * one by one into a new HashMap of strings. The question-analysis methods flatten their request
 * with getMapParams, and two of them pick the endpoint from reqType. The class declares no fields
 * of its own, so each call builds its parameters from its argument alone.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.enums.PracticeType;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.home.request.ParentExamRecordResultRequest;
import com.alvolio.music.modules.parents.modules.home.request.ParentPracticeRecordResultRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetParentExamAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 成绩分析（包括错题、练习考试）
 *
 */
public class PerformanceAnalysisModelImpl extends BaseModel implements IPerformanceAnalysisModel {

    public PerformanceAnalysisModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }


    /**
     * paper_id 为 "-1" 时请求 URLs.GETPRACTICERESULT，否则请求
     * URLs.GETTESTRESULTINFO
     *
     * @param performanceAnalysisRequest 参数
     * @param transactionListener        回调
     */
    @Override
    public void testResultAnalyze(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener) {
        // String.valueOf turns each field into text whatever its type, and a null field becomes
        // the text "null" rather than being left out.
        Map<String, String> params = new HashMap<>();
        params.put("student_id", String.valueOf(performanceAnalysisRequest.student_id));
        // The constant comes first, so a null paper_id takes the paper branch instead of throwing.
        // For example, paper_id "-1" sends student_id and practice_id to GETPRACTICERESULT, while
        // any other paper_id sends student_id and paper_id to GETTESTRESULTINFO.
        if ("-1".equals(performanceAnalysisRequest.paper_id)) {
            params.put("practice_id", String.valueOf(performanceAnalysisRequest.practice_id));
            get(URLs.GETPRACTICERESULT, params, transactionListener);
        } else {
            params.put("paper_id", String.valueOf(performanceAnalysisRequest.paper_id));
            get(URLs.GETTESTRESULTINFO, params, transactionListener);
        }
    }


    /**
     * URLs.P_URLS.ParentExamResult
     *
     * @param performanceAnalysisRequest 参数
     * @param transactionListener        回调
     */
    @Override
    public void testParentResultAnalyze(ParentExamRecordResultRequest performanceAnalysisRequest, TransactionListener transactionListener) {
        // All four ids are sent, m_student_id alongside student_id, and the exam is located by
        // record_id rather than by a paper id.
        Map<String, String> params = new HashMap<>();
        params.put("student_id", String.valueOf(performanceAnalysisRequest.student_id));
        params.put("record_id", String.valueOf(performanceAnalysisRequest.record_id));
        params.put("school_id", String.valueOf(performanceAnalysisRequest.school_id));
        params.put("m_student_id", String.valueOf(performanceAnalysisRequest.m_student_id));
        get(URLs.P_URLS.ParentExamResult, params, transactionListener);
    }

    /**
     * URLs.GETPRACTICERESULT
     *
     * @param performanceAnalysisRequest 参数
     * @param transactionListener        回调
     */
    @Override
    public void loadPracticeRecord(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener) {
        // Same endpoint and parameters as the practice branch of testResultAnalyze, but with no
        // paper_id check.
        Map<String, String> params = new HashMap<>();
        params.put("student_id", String.valueOf(performanceAnalysisRequest.student_id));
        params.put("practice_id", String.valueOf(performanceAnalysisRequest.practice_id));
        get(URLs.GETPRACTICERESULT, params, transactionListener);
    }


    /**
     * URLs.GETPRACTICERESULT
     *
     * @param performanceAnalysisRequest 参数
     * @param transactionListener        回调
     */
    @Override
    public void loadParentPracticeRecord(final ParentPracticeRecordResultRequest performanceAnalysisRequest, TransactionListener transactionListener) {
        // Reuses GETPRACTICERESULT, adding m_student_id to student_id and practice_id.
        Map<String, String> params = new HashMap<>();
        params.put("m_student_id", String.valueOf(performanceAnalysisRequest.m_student_id));
        params.put("practice_id", String.valueOf(performanceAnalysisRequest.practice_id));
        params.put("student_id", String.valueOf(performanceAnalysisRequest.student_id));
        get(URLs.GETPRACTICERESULT, params, transactionListener);
    }

    /**
     * 练习时 URL 为 URLs.PRACTICEERRORQUESTIONANALYZE，
     * 模拟考试时 URL 为 URLs.TESTERRORQUESTIONANALYZE；
     * qid 为 -1 时不传 qid
     *
     * @param practiceErrorQuestionAnalyzeRequest 参数
     * @param transactionListener                 回调
     */
    @Override
    public void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener) {
        Map<String, String> mapParams;
        // A reqType other than PRACTICE or SIMULATION leaves url null when get is called.
        String url = null;

        if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.PRACTICE) {
            url = URLs.PRACTICEERRORQUESTIONANALYZE;
        } else if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.SIMULATION) {
            url = URLs.TESTERRORQUESTIONANALYZE;
        }

        // getMapParams always receives "reqType", which here only steers the url choice. It also
        // receives "qid" when qid is -1, so a request with qid 5 passes one name and a request
        // with qid -1 passes two.
        if (practiceErrorQuestionAnalyzeRequest.qid != -1) {
            mapParams = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType");
        } else {
            mapParams = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType", "qid");
        }

        get(url, mapParams, transactionListener);

    }


    @Override
    public void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener) {

        // Picks the url exactly as getPracticeErrorQuestionAnalyze does, but passes both "reqType"
        // and "qid" to getMapParams whatever qid holds.
        String url = null;

        if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.PRACTICE) {
            url = URLs.PRACTICEERRORQUESTIONANALYZE;
        } else if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.SIMULATION) {
            url = URLs.TESTERRORQUESTIONANALYZE;
        }

        Map<String, String> mapParams = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType", "qid");

        get(url, mapParams, transactionListener);


    }

    @Override
    public void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener) {

        // The test endpoint is fixed and reqType is never read, so this behaves like
        // getPracticeAllQuestionAnalyze with SIMULATION for any reqType.
        String url = URLs.TESTERRORQUESTIONANALYZE;

        Map<String, String> mapParams = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType", "qid");

        get(url, mapParams, transactionListener);

    }

    /**
     * Unlike the other question-analysis calls, the parent request object goes to get whole, with
     * no getMapParams step.
     */
    @Override
    public void getParentSimulationAllQuestionAnalyze(GetParentExamAnalysisRequest parentExamAnalysisRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentExamQuestionAnalyze, parentExamAnalysisRequest, transactionListener);
    }
}
