package com.alvolio.music.modules.main.model;

import android.os.Handler;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;

/**
 * Home page counters: from the server, and kept on this device (answers reach the handler as
 * message 4 with the HomePageBean).
 */
public interface IGetHomePageDataModel {
    void getHomePageData(TransactionListener transactionListener);

    void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest, Handler handler);

    void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest, Handler handler);
}
