/*
 * Reports a share event by sending the ShareStatisticsRequest as a GET to the share-statistics
 * endpoint through BaseModel, with the listener forwarded unchanged.
 */
package com.alvolio.music.modules.parents.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.vo.ShareStatisticsRequest;

public class ParentShareStatisticsModelImpl extends BaseModel {
    public void shareStatistics(ShareStatisticsRequest shareStatisticsRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.shareStatistics,shareStatisticsRequest,transactionListener);
    }
}
