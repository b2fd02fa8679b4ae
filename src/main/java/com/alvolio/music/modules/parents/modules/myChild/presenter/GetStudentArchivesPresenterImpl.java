/*
 * Loads a student's archive: a ChildArchiversInfoRequest goes through GetStudentArchivesModelImpl,
 * and the JSON reply is parsed into ChildArchiversInfoResponse for the GetNewArchivesView. Unlike
 * the record presenters, its listener is built with mView. The model field is set only in
 * initModel, which must run before any request.
 */
package com.alvolio.music.modules.parents.modules.myChild.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.myChild.model.GetStudentArchivesModelImpl;
import com.alvolio.music.modules.parents.modules.myChild.view.GetNewArchivesView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 描述 获取学生成长档案
 */
public class GetStudentArchivesPresenterImpl extends BasePresenter<GetNewArchivesView> {
    /**
     * Assigned only in initModel; calling getStudentArchivesScore before that dereferences null.
     */
    private GetStudentArchivesModelImpl getStudentArchivesModel;

    public GetStudentArchivesPresenterImpl(GetNewArchivesView view) {
        super(view);
    }

    /**
     * Calls getStudentArchives, not the score endpoint; score data comes from
     * GetStudentArchivesScorePresenterImpl.
     */
    public void getStudentArchivesScore(ChildArchiversInfoRequest childArchiversScoreRequest) {
        // The view is handed to the listener constructor here, so any view-level handling inside
        // TransactionListener applies to this request.
        getStudentArchivesModel.getStudentArchives(childArchiversScoreRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getArchivesCallBack(JsonUtils.deserializeWithNull(result, ChildArchiversInfoResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // The error callback carries no detail from the exception.
                mView.getArchivesCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        // The only place the model is created.
        getStudentArchivesModel = new GetStudentArchivesModelImpl();
    }
}
