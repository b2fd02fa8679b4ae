/*
 * Home page calls: one server fetch, plus three that each take a HomePageBeanRequest holding one
 * student's uid and counters.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;

/**
 * Home page counters; results come back through IGetHomePageDataView.
 */
public interface IGetHomePageDataPresenter {
    void getHomePageData();

    void updateHomePageBean(HomePageBeanRequest homePageBeanRequest);

    void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest);

    void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest);
}
