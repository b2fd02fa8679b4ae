/*
 * Sends a request to bind a student to a parent and reports the result to the view. initModel
 * builds the model from the view. parentBindStudent hands the request to that model with a
 * TransactionListener. On success the JSON string becomes a ParentBindStudentResponse for
 * getParentBindStudentCallback; on failure getParentBindStudentErrorCallback receives -2.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.model.IParentBindStudentModel;
import com.alvolio.music.modules.parents.modules.mine.model.impl.ParentBindStudentModelImpl;
import com.alvolio.music.modules.parents.modules.mine.presenter.IParentBindStudentPresenter;
import com.alvolio.music.modules.parents.modules.mine.request.ParentBindStudentRequest;
import com.alvolio.music.modules.parents.modules.mine.response.ParentBindStudentResponse;
import com.alvolio.music.modules.parents.modules.mine.view.IParentBindStudentView;
import com.alvolio.music.utils.JsonUtils;

public class ParentBindStudentPresenterImpl extends BasePresenter<IParentBindStudentView> implements IParentBindStudentPresenter {
    /**
     * Stays null until initModel runs, so initModel must be called before parentBindStudent or
     * that call throws NullPointerException.
     */
    private IParentBindStudentModel iParentBindStudentModel;

    public ParentBindStudentPresenterImpl(IParentBindStudentView iView) {
        super(iView);
    }

    @Override
    public void parentBindStudent(ParentBindStudentRequest parentBindStudentRequest) {
        iParentBindStudentModel.parentBindStudent(parentBindStudentRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The base listener sees the data first; only then is the raw JSON turned into the
                // typed response that the view receives.
                super.onSuccess(data);
                ParentBindStudentResponse clickResponse = JsonUtils.deserialize(data, ParentBindStudentResponse.class);
                mView.getParentBindStudentCallback(clickResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                // A failure gives the view no response object, only the fixed code -2, after the
                // base listener has handled the exception.
                super.onFailure(e);
                mView.getParentBindStudentErrorCallback(-2);
            }
        });
    }

    @Override
    public void initModel() {
        iParentBindStudentModel = new ParentBindStudentModelImpl(mView);
    }
}
