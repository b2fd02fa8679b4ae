/*
 * Sends a request to unbind a student from a parent and reports the result to the view. initModel
 * creates the model from the view. parentUnBindStudent passes the request to that model together
 * with a TransactionListener. On success the JSON reply is deserialized into
 * ParentUnBindStudentResponse and handed to getParentUnBindStudentCallback; on failure the view
 * gets -2 through getParentUnBindStudentErrorCallback.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.model.IParentUnBindStudentModel;
import com.alvolio.music.modules.parents.modules.mine.model.impl.ParentUnBindStudentModelImpl;
import com.alvolio.music.modules.parents.modules.mine.presenter.IParentUnBindStudentPresenter;
import com.alvolio.music.modules.parents.modules.mine.request.ParentUnBindStudentRequest;
import com.alvolio.music.modules.parents.modules.mine.response.ParentUnBindStudentResponse;
import com.alvolio.music.modules.parents.modules.mine.view.IParentUnBindStudentView;
import com.alvolio.music.utils.JsonUtils;

public class ParentUnBindStudentPresenterImpl extends BasePresenter<IParentUnBindStudentView> implements IParentUnBindStudentPresenter {
    /**
     * Assigned only in initModel, so parentUnBindStudent throws NullPointerException if it is
     * called before initModel.
     */
    private IParentUnBindStudentModel iParentUnBindStudentModel;

    public ParentUnBindStudentPresenterImpl(IParentUnBindStudentView iView) {
        super(iView);
    }

    @Override
    public void parentUnBindStudent(ParentUnBindStudentRequest parentUnBindStudentRequest) {
        iParentUnBindStudentModel.parentUnBindStudent(parentUnBindStudentRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The base success handling runs before the JSON is deserialized, so the view's
                // callback comes after it.
                super.onSuccess(data);
                ParentUnBindStudentResponse clickResponse = JsonUtils.deserialize(data, ParentUnBindStudentResponse.class);
                mView.getParentUnBindStudentCallback(clickResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                // The exception is not passed on to the view; after the base listener handles it,
                // the view gets only the constant -2.
                super.onFailure(e);
                mView.getParentUnBindStudentErrorCallback(-2);
            }
        });
    }

    @Override
    public void initModel() {
        iParentUnBindStudentModel = new ParentUnBindStudentModelImpl(mView);
    }
}
