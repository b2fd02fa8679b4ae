/*
 * Presenter for a logged-in parent's password change. It sends the request through the concrete
 * model and reports back in one of two ways: the parsed response on success, or the numeric error
 * code on failure. Both callbacks call super first, so TransactionListener's own handling runs
 * before the view is told.
 */
package com.alvolio.music.modules.personal.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.ParentChangePasswordModelImpl;
import com.alvolio.music.modules.personal.presenter.IParentChangePasswordPresenter;
import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;
import com.alvolio.music.modules.personal.response.ParentChangePasswordResponse;
import com.alvolio.music.modules.personal.view.IParentChangePasswordView;
import com.alvolio.music.utils.JsonUtils;

/**
 * 家长修改密码Presenter
 */
public class ParentChangePasswordPresenterImpl extends BasePresenter<IParentChangePasswordView> implements IParentChangePasswordPresenter {

    /**
     * Stays null until initModel runs.
     */
    private ParentChangePasswordModelImpl mModel;

    public ParentChangePasswordPresenterImpl(IParentChangePasswordView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mModel = new ParentChangePasswordModelImpl();
    }

    @Override
    public void parentChangePassword(ParentChangePasswordRequest request) {
        mModel.parentChangePassword(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // No code check here, so a reply with a non-zero code still arrives through the
                // success callback for the view to judge.
                mView.getParentChangePasswordCallback(JsonUtils.deserialize(data, ParentChangePasswordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Only errorCode is passed on; the exception's other details stay in this
                // listener.
                mView.getParentChangePasswordErrorCallback(e.errorCode);
            }
        });
    }
}
