/*
 * Wraps two calls on BaseModel's get helper. One sends a GetQaMessageRequest to the
 * ParentQaMessageBox address, and the other sends a GetDelQaMessageRequest to the
 * ParentClearQaMessageBox address.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetDelQaMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageRequest;

public class GetQaMessageModel extends BaseModel {
    public void getQaMessageDetail(final GetQaMessageRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentQaMessageBox, mRequest, mTransactionListener);
    }

    /**
     * Independent of getQaMessageDetail: the class keeps no fields, so nothing here requires
     * reading the box before clearing it, and each call reports through its own listener.
     */
    public void getDelQaMessageDetail(final GetDelQaMessageRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentClearQaMessageBox, mRequest, mTransactionListener);
    }

}
