/*
 * Sends finished answer sheets to the server by POSTing each request to its own upload URL, with
 * BaseModel's post doing the transfer and TransactionListener receiving the reply. Practice
 * submissions pick their URL from the request's runtime type.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.PracticeSubmitRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.SimulationSubmitRequest;

public class ScantronModelImpl extends BaseModel implements IScantronModel {

    /**
     * The view is handed to BaseModel.
     */
    public ScantronModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    /*****
     * 模拟考试提交和普通练习提交一样
     * ****/
    @Override
    public void practiceSubmit(BaseRequest submitRequest, TransactionListener transactionListener) {
        // The endpoint is chosen by the runtime class: SimulationSubmitRequest goes to the
        // test-result URL and PracticeSubmitRequest to the practice-result URL. Any other
        // BaseRequest subtype sends nothing, and the listener is never called.
        if (submitRequest instanceof SimulationSubmitRequest) {
            post(URLs.UPLOADTESTRESULT, submitRequest, transactionListener);
        }else if (submitRequest instanceof PracticeSubmitRequest){
            post(URLs.UPLOADPRACTICERESULT,submitRequest,transactionListener);
        }
    }

    @Override
    public void homeworkSubmit(HomeworkRequest homeworkRequest, TransactionListener transactionListener) {
        // Homework and review have one endpoint each, so no type check is needed.
        post(URLs.HOMEWORKTESTRESULT, homeworkRequest, transactionListener);
    }

    @Override
    public void reviewSubmit(ReviewRequest reviewRequest, TransactionListener transactionListener) {
        post(URLs.UPLOADREVIEWRESULT,reviewRequest,transactionListener);
    }

}
