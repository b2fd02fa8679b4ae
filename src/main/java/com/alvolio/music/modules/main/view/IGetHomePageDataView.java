/*
 * Callbacks a view gets for home page data: the network response, confirmation of a database
 * insert, the page loaded back from the database, and a load failure.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;

public interface IGetHomePageDataView extends IBaseView {

    void getHomePageDataCallback(GetHomePageDataResponse getHomePageDataResponse);

    void insertHomePageIntoDBCallback();

    void loadHomePageFromDBCallback(HomePageBean homePageBean);

    void getHomePageDataError();

}
