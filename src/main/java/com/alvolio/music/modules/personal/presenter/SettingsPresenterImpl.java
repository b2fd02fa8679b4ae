/*
 * Presenter for the settings screen's logout: it passes the request to a SettingsModelImpl created
 * in initModel and returns the parsed logout reply to the view. initModel must run before logout,
 * otherwise the model field is still null.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.ISettingsModel;
import com.alvolio.music.modules.personal.model.SettingsModelImpl;
import com.alvolio.music.modules.personal.view.ISettingsView;
import com.alvolio.music.modules.personal.vo.request.LogoutRequest;
import com.alvolio.music.modules.personal.vo.response.LogoutResponse;
import com.alvolio.music.utils.JsonUtils;

public class SettingsPresenterImpl extends BasePresenter<ISettingsView> implements ISettingsPresenter {
    private ISettingsModel iSettingsModel;

    public SettingsPresenterImpl(ISettingsView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iSettingsModel = new SettingsModelImpl();
    }

    @Override
    public void logout(LogoutRequest logoutRequest) {
        iSettingsModel.logout(logoutRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                // readResponse fills a fresh LogoutResponse from the raw data; only the success
                // path reaches logoutCallback here.
                mView.logoutCallback(JsonUtils.readResponse(new LogoutResponse(), data));
            }
        });
    }
}
