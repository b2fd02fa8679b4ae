package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.model.PLoginModelImpl;
import com.alvolio.music.modules.login.view.ILoginView;

/**
 * 家长端验证码Presenter: the same calls as LoginPresenterImpl on the parent endpoints.
 */
public class PLoginPresenterImpl extends LoginPresenterImpl {

    public PLoginPresenterImpl(ILoginView view) {
        super(view);
    }

    @Override
    public void initModel() {
        loginModel = new PLoginModelImpl();
    }
}
