/*
 * Contract for loading home ad data, so callers can depend on it while GetHomeAdsDataModelImpl
 * issues the actual request.
 */
package com.alvolio.music.modules.parents.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataRequest;

public interface IGetHomeAdsDataModel {
    void getHomeAdsData(GetHomeAdsDataRequest request, TransactionListener transactionListener);
}
