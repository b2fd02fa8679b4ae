/*
 * Connects the SMS code screen to a model. initModel fills loginModel, and each call hands its
 * request to that model with a TransactionListener built on the view. That listener's onSuccess
 * parses the answer and passes it to the matching ILoginView callback. Only onSuccess is
 * overridden, so every other outcome is left to TransactionListener itself.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.model.ILoginModel;
import com.alvolio.music.modules.login.model.LoginModelImpl;
import com.alvolio.music.modules.login.view.ILoginView;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;
import com.alvolio.music.modules.login.vo.response.CheckYzmResponse;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 验证码Presenter (student endpoints); PLoginPresenterImpl is the same on the parent endpoints.
 */
public class LoginPresenterImpl extends BasePresenter<ILoginView> implements ILoginPresenter {

    /**
     * Protected so that PLoginPresenterImpl's initModel can put the parent model here. Both
     * request methods read it, so it must be set before either is called.
     */
    protected ILoginModel loginModel;

    public LoginPresenterImpl(ILoginView view) {
        super(view);
    }

    @Override
    public void initModel() {
        loginModel = new LoginModelImpl();
    }

    @Override
    public void getYzm(GetYzmRequest request) {
        loginModel.getYzm(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String results) {
                // Runs the base listener's own success handling before the view sees the parsed
                // answer.
                super.onSuccess(results);
                // An unreadable answer reaches the view as null (its "获取验证码失败")
                mView.getYzmCallback(JsonUtils.deserializeWithNull(results, GetYzmResponse.class));
            }
        });
    }

    @Override
    public void check(CheckYzmRequest request) {
        loginModel.check(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                mView.checkYzmCallback(JsonUtils.deserialize(results, CheckYzmResponse.class));
            }
        });
    }
}
