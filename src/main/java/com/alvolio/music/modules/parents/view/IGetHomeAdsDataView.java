/*
 * Callbacks a view implements to receive the home ads list or learn that loading it failed.
 */
package com.alvolio.music.modules.parents.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataResponse;

public interface IGetHomeAdsDataView extends IBaseView {

    void getHomeAdsDataCallback(GetHomeAdsDataResponse getHomeAdsDataResponse);

    void getHomeAdsDataError();
}
