/*
 * Sends a parent's profile update and passes the result to the view. initModel creates the model
 * from the view, and parentUpdateUserInfo forwards the request with a TransactionListener.
 * Subclasses such as UpdateHead, UpdateName and UpdateSex can be passed here because they extend
 * ParentUpdateUserInfoRequest. Success deserializes the reply into ParentUpdateUserInfoResponse
 * for getParentUpdateUserInfoCallback; failure reports -2 through
 * getParentUpdateUserInfoErrorCallback.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.model.IParentUpdateUserInfoModel;
import com.alvolio.music.modules.parents.modules.mine.model.impl.ParentUpdateUserInfoModelImpl;
import com.alvolio.music.modules.parents.modules.mine.presenter.IParentUpdateUserInfoPresenter;
import com.alvolio.music.modules.parents.modules.mine.request.ParentUpdateUserInfoRequest;
import com.alvolio.music.modules.parents.modules.mine.response.ParentUpdateUserInfoResponse;
import com.alvolio.music.modules.parents.modules.mine.view.IParentUpdateUserInfoView;
import com.alvolio.music.utils.JsonUtils;

public class ParentUpdateUserInfoPresenterImpl extends BasePresenter<IParentUpdateUserInfoView> implements IParentUpdateUserInfoPresenter {
    /**
     * Null until initModel assigns it, so parentUpdateUserInfo depends on initModel having run
     * first.
     */
    private IParentUpdateUserInfoModel iParentUpdateUserInfoModel;
    public ParentUpdateUserInfoPresenterImpl(IParentUpdateUserInfoView iStudentDetailByParentView) {
        super(iStudentDetailByParentView);
    }

    @Override
    public void initModel() {
        iParentUpdateUserInfoModel =new ParentUpdateUserInfoModelImpl(mView);
    }

    @Override
    public void parentUpdateUserInfo(ParentUpdateUserInfoRequest parentUpdateUserInfoRequest) {
        iParentUpdateUserInfoModel.parentUpdateUserInfo(parentUpdateUserInfoRequest, new TransactionListener(mView){
            @Override
            public void onSuccess(String data) {
                // super.onSuccess is not called here, so the base listener's success handling does
                // not run for this request; the raw JSON goes straight to deserialization.
                ParentUpdateUserInfoResponse response =JsonUtils.deserialize(data,ParentUpdateUserInfoResponse.class);
                mView.getParentUpdateUserInfoCallback(response);
            }

            @Override
            public void onFailure(NetWorkException e) {
                // As in the other presenters, the view gets only -2 here, after the base listener
                // has handled the exception.
                super.onFailure(e);
                mView.getParentUpdateUserInfoErrorCallback(-2);
            }
        });
    }
}
