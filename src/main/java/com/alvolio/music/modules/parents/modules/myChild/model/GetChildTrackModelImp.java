/*
 * Passes a caller-built ChildTrackRequest and its listener to the inherited get, using the
 * ParentGrowRecord endpoint.
 */
package com.alvolio.music.modules.parents.modules.myChild.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildTrackRequest;

public class GetChildTrackModelImp extends BaseModel {
    /**
     * Transforms and checks nothing; the outcome reaches only the listener passed in.
     */
    public void getChildTrackModel(ChildTrackRequest childTrackRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentGrowRecord, childTrackRequest, transactionListener);

    }
}
