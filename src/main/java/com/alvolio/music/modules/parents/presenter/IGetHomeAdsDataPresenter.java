/*
 * Contract for presenters that fetch home-page ad data for a request.
 */
package com.alvolio.music.modules.parents.presenter;

import com.alvolio.music.modules.parents.vo.GetHomeAdsDataRequest;

public interface IGetHomeAdsDataPresenter {

    public void getHomeAdsData(GetHomeAdsDataRequest request);
}
