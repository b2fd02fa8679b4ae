/*
 * Fetches a student's archive score data. A GetStudentArchivesScoreRequest goes through
 * GetStudentArchivesScoreModelImpl, and the reply is parsed into StudentArchivesScoreResponse for
 * a GetArchivesScoreView. It shares the shape of GetStudentArchivesPresenterImpl, including the
 * listener built with mView and view callbacks with the same names. It differs in its endpoint,
 * view type and response class. initModel must run first.
 */
package com.alvolio.music.modules.parents.modules.myChild.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.myChild.model.GetStudentArchivesScoreModelImpl;
import com.alvolio.music.modules.parents.modules.myChild.view.GetArchivesScoreView;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetStudentArchivesScoreRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 描述 获取学生成长档项目总分
 */
public class GetStudentArchivesScorePresenterImpl extends BasePresenter<GetArchivesScoreView> {
    /**
     * Null until initModel assigns it.
     */
    private GetStudentArchivesScoreModelImpl getStudentArchivesScoreModel;

    public GetStudentArchivesScorePresenterImpl(GetArchivesScoreView view) {
        super(view);
    }

    public void getStudentArchivesScore(GetStudentArchivesScoreRequest getStudentArchivesScoreRequest) {
        // Passing mView lets TransactionListener apply any view-level handling it has for this
        // request.
        getStudentArchivesScoreModel.getStudentArchivesScore(getStudentArchivesScoreRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Same callback name as the archives presenter, but on a different view interface,
                // so the two do not clash.
                mView.getArchivesCallBack(JsonUtils.deserializeWithNull(result, StudentArchivesScoreResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // Only a bare failure signal reaches the view.
                mView.getArchivesCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        getStudentArchivesScoreModel = new GetStudentArchivesScoreModelImpl();
    }
}
