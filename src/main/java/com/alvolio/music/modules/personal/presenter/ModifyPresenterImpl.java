package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.modules.personal.view.IModifyPasswordView;

/**
 * 修改密码Presenter (student side). ModifyPasswordActivity and ResetPasswordActivity build it but
 * send no request through it, so it has no model.
 */
public class ModifyPresenterImpl extends BasePresenter<IModifyPasswordView> implements IModifyPresenter {

    public ModifyPresenterImpl(IModifyPasswordView view) {
        super(view);
    }

    @Override
    public void initModel() {
    }
}
