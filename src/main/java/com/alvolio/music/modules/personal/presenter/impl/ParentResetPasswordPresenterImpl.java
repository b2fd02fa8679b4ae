/*
 * Presenter for a parent's forgotten-password reset. It sends the request through the concrete
 * model and reports back in one of two ways: the parsed response on success, or the numeric error
 * code on failure. Both callbacks call super first, so TransactionListener's own handling runs
 * before the view is told.
 */
package com.alvolio.music.modules.personal.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.ParentResetPasswordModelImpl;
import com.alvolio.music.modules.personal.presenter.IParentResetPasswordPresenter;
import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;
import com.alvolio.music.modules.personal.response.ParentResetPasswordResponse;
import com.alvolio.music.modules.personal.view.IParentResetPasswordView;
import com.alvolio.music.utils.JsonUtils;

/**
 * 家长重置密码Presenter
 */
public class ParentResetPasswordPresenterImpl extends BasePresenter<IParentResetPasswordView> implements IParentResetPasswordPresenter {

    /**
     * Stays null until initModel runs.
     */
    private ParentResetPasswordModelImpl mModel;

    public ParentResetPasswordPresenterImpl(IParentResetPasswordView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mModel = new ParentResetPasswordModelImpl();
    }

    @Override
    public void parentResetPassword(ParentResetPasswordRequest request) {
        mModel.parentResetPassword(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // No code check here, so a reply with a non-zero code still arrives through the
                // success callback for the view to judge.
                mView.getParentResetPasswordCallback(JsonUtils.deserialize(data, ParentResetPasswordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Only errorCode is passed on; the exception's other details stay in this
                // listener.
                mView.getParentResetPasswordErrorCallback(e.errorCode);
            }
        });
    }
}
