/*
 * Hands a PostQaGoodRequest to BaseModel's get helper with the ParentAddSupport address. This call
 * goes through get rather than post, unlike the other Post-named models here.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaGoodRequest;

public class PostQAGoodModel extends BaseModel {
    public void postQAGood(final PostQaGoodRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentAddSupport, mRequest, mTransactionListener);
    }
}
