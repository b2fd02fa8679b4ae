/*
 * Fetches review questions over the network by handing a request object and a listener to the
 * inherited get call, pointed at the review-question endpoint constant. The caller supplies the
 * listener, which receives the outcome.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;

public class GetReviewQuestionModelImpl extends BaseModel implements IGetReviewQuestionModel {

    /**
     * The view is passed to BaseModel, unlike PkModelImpl, which is built with no arguments.
     */
    public GetReviewQuestionModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void getReviewQuestion(GetReviewQuestionRequest reviewQuestionRequest,
                                  TransactionListener transactionListener) {
        get(URLs.GETREVIEWQUESTION, reviewQuestionRequest, transactionListener);
    }

}
