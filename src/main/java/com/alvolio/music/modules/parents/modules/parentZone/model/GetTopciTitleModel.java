/*
 * Sends a GetTopciTitleRequest and the caller's listener to BaseModel's get helper with the
 * ParentQaList address. Results reach the caller only through that listener, since nothing is
 * returned.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopciTitleRequest;

public class GetTopciTitleModel extends BaseModel {
    public void getTopciTitle(final GetTopciTitleRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentQaList, mRequest, mTransactionListener);
    }
}
