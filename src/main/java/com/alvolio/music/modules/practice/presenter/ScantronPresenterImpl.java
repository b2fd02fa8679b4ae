/*
 * Connects the answer-sheet screen to ScantronModelImpl. Each submit method passes the request to
 * the model with an anonymous TransactionListener. That listener parses the reply body and calls
 * the matching IScantronView callback, so the screen only ever sees typed responses.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.IScantronModel;
import com.alvolio.music.modules.practice.model.ScantronModelImpl;
import com.alvolio.music.modules.practice.view.IScantronView;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.response.HomeworkResponse;
import com.alvolio.music.modules.practice.vo.response.PracticeSubmitResponse;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;
import com.alvolio.music.utils.JsonUtils;

public class ScantronPresenterImpl extends BasePresenter<IScantronView> implements IScantronPresenter {

    /**
     * Stays null until initModel runs, so the submit methods only work after it.
     */
    private IScantronModel iScantronModel;

    public ScantronPresenterImpl(IScantronView iScantronView) {
        super(iScantronView);
    }

    @Override
    public void initModel() {
        // The view is passed on so the model's BaseModel holds the same view as this presenter.
        iScantronModel=new ScantronModelImpl(mView);
    }


    /****
     * 模拟考试结果提交
     * ****/
    @Override
    public void practiceSubmit(BaseRequest submitRequest) {
        // Unlike the homework and review handlers, this onSuccess does not call super.onSuccess,
        // so whatever TransactionListener does there is skipped for practice submissions.
        iScantronModel.practiceSubmit(submitRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                // readResponse fills a fresh PracticeSubmitResponse from the body, while the other
                // two handlers use deserialize with a class.
                PracticeSubmitResponse response = JsonUtils.readResponse(new PracticeSubmitResponse(), resultBody);
                mView.practiceSubmitCallback(response);
            }
        });

    }

    @Override
    public void homeworkSubmit(HomeworkRequest homeworkRequest) {
        iScantronModel.homeworkSubmit(homeworkRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                super.onSuccess(resultBody);
                // The response goes to the view as it comes back from deserialize, with no null or
                // code check here.
                HomeworkResponse response = JsonUtils.deserialize(resultBody, HomeworkResponse.class);
                mView.homeworkSubmitCallback(response);

            }
        });

    }


    @Override
    public void reviewSubmit(ReviewRequest reviewRequest) {
        iScantronModel.reviewSubmit(reviewRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String resultBody) {
                super.onSuccess(resultBody);
                ReviewResponse response = JsonUtils.deserialize(resultBody,ReviewResponse.class);
                mView.reviewSubmitCallback(response);
            }
        });
    }

}
