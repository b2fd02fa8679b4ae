/*
 * Requests the PK game list through the inherited get call on the PK endpoint constant, passing
 * the caller's request and listener through unchanged.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;

public class PkModelImpl extends BaseModel implements IPkModel {
    @Override
    public void getPkGameList(GetPkGameListRequest getPkGameListRequest, TransactionListener transactionListener) {
        get(URLs.GETPKGAMELIST, getPkGameListRequest, transactionListener);
    }
}
