/*
 * Presenter that sends a student's password change through the model and gives the parsed reply to
 * the view. It has no success or error branching of its own.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.IModifyPasswordModel;
import com.alvolio.music.modules.personal.model.ModifyPasswordModelImpl;
import com.alvolio.music.modules.personal.view.IModifyPasswordView;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 修改密码Presenter (student side): ModifyPasswordActivity sends through it (RESET_PASSWORD);
 * ResetPasswordActivity builds it but sends nothing.
 */
public class ModifyPresenterImpl extends BasePresenter<IModifyPasswordView> implements IModifyPresenter {

    /**
     * Stays null until initModel runs; modify relies on it.
     */
    private IModifyPasswordModel iModifyPasswordModel;

    public ModifyPresenterImpl(IModifyPasswordView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iModifyPasswordModel = new ModifyPasswordModelImpl();
    }

    @Override
    public void modify(ModifyPasswordRequest request) {
        // No onFailure override here, so failures get only TransactionListener's own handling and
        // no view callback from this class.
        iModifyPasswordModel.modify(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The reply is handed over without a code check, so the view decides between
                // success and error and receives whatever deserialize returns.
                mView.modifyCallback(JsonUtils.deserialize(data, ModifyPasswordResponse.class));
            }
        });
    }
}
