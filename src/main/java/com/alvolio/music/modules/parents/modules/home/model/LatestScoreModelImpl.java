/*
 * Fetches the latest score by passing the request and listener to the inherited get call with the
 * ParentNewAchievement URL. The method returns nothing, so results come back through the listener.
 */
package com.alvolio.music.modules.parents.modules.home.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.home.request.LatestScoreRequest;

public class LatestScoreModelImpl extends BaseModel {
    public void getLatestScore(LatestScoreRequest request, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentNewAchievement, request, mTransactionListener);
    }
}
