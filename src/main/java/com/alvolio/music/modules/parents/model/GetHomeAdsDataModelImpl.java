/*
 * Fetches the home advertisement list by issuing a GET to the ad-list endpoint through the
 * inherited BaseModel helper. The request object and listener are passed through unchanged.
 */
package com.alvolio.music.modules.parents.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataRequest;

public class GetHomeAdsDataModelImpl extends BaseModel implements IGetHomeAdsDataModel {
    @Override
    public void getHomeAdsData(GetHomeAdsDataRequest request, TransactionListener transactionListener) {
        get(URLs.P_URLS.getAdList,request,transactionListener);
    }
}
