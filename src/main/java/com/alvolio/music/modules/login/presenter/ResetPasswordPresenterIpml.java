package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.modules.login.view.IResetPasswordView;

/**
 * 重置密码Presenter (student side). ResetPasswordActivity builds it but resets through the parent
 * presenter, so it has no request of its own and no model.
 */
public class ResetPasswordPresenterIpml extends BasePresenter<IResetPasswordView> implements IResetPasswordPresenter {

    public ResetPasswordPresenterIpml(IResetPasswordView view) {
        super(view);
    }

    @Override
    public void initModel() {
    }
}
