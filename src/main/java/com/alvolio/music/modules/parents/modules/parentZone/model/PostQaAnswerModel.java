/*
 * Posts a PostQaAnswerRequest through BaseModel's post helper to the ParentAddAnswer address.
 * GetQaAnswerModel reads answers back through the get helper with ParentGetAnswerListById.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaAnswerRequest;

public class PostQaAnswerModel extends BaseModel {
    public void postQaAnswer(final PostQaAnswerRequest mRequest, TransactionListener mTransactionListener) {
        post(URLs.P_URLS.ParentAddAnswer, mRequest, mTransactionListener);
    }
}
