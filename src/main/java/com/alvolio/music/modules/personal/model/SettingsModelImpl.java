/*
 * Sends the logout request through BaseModel.get to the LOGOUT endpoint, handing the caller's
 * listener along so it receives the server reply.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.LogoutRequest;

public class SettingsModelImpl extends BaseModel implements ISettingsModel {
    @Override
    public void logout(LogoutRequest logoutRequest, TransactionListener transactionListener) {
        get(URLs.LOGOUT, logoutRequest, transactionListener);
    }
}
