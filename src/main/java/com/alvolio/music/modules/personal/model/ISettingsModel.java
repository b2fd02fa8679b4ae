/*
 * Contract for sending a logout request, with the outcome delivered to the given transaction
 * listener.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.LogoutRequest;

public interface ISettingsModel {
    void logout(LogoutRequest logoutRequest, TransactionListener transactionListener);
}
