/*
 * Contract for requesting the PK game list, with the outcome reported through the listener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;

public interface IPkModel {
    void getPkGameList(GetPkGameListRequest getPkGameListRequest, TransactionListener transactionListener);
}
