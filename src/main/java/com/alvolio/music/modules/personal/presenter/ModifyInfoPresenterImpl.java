/*
 * Presenter that passes a profile change to its model and reports the parsed reply to the view.
 * initModel must run before modify, since the model field is only assigned there.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.IModifyInfoModel;
import com.alvolio.music.modules.personal.model.ModifyInfoModelImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.JsonUtils;

public class ModifyInfoPresenterImpl extends BasePresenter<IModifyInfoView> implements IModifyInfoPresenter {
    private IModifyInfoModel iModifyInfoModel;

    public ModifyInfoPresenterImpl(IModifyInfoView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iModifyInfoModel = new ModifyInfoModelImpl();
    }

    @Override
    public void modify(ModifyInfo modifyInfo) {
        // The listener is built with the view, and onSuccess calls super first before
        // deserializing the data into a ModifyInfoResponse for modifyCallback.
        iModifyInfoModel.modify(modifyInfo, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.modifyCallback(JsonUtils.deserialize(data, ModifyInfoResponse.class));
            }
        });
    }
}
