/*
 * Fetches the home page counters from the server and keeps one JSON copy per student in the app's
 * shared preferences. Reading and saving both report through the given Handler as message 4
 * carrying the bean. Callers therefore receive cached data and freshly stored data the same way.
 */
package com.alvolio.music.modules.main.model;

import android.os.Handler;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.JsonUtils;

import java.util.HashMap;

/**
 * GETHOMEPAGEDATA for the logged-in student (the account goes in the request header); the local
 * copy is one preference per student.
 */
public class GetHomePageDataModelImpl extends BaseModel implements IGetHomePageDataModel {

    /**
     * Prefixed to the uid: for example, uid 42 gives the key homepage_42, and a null uid gives
     * homepage_null.
     */
    private static final String KEY = "homepage_";

    @Override
    public void getHomePageData(TransactionListener transactionListener) {
        get(URLs.GETHOMEPAGEDATA, new HashMap<String, String>(), transactionListener);
    }

    @Override
    public void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest, Handler handler) {
        String json = BaseApplication.getPreferences().getString(KEY + homePageBeanRequest.uid, null);
        // A student with nothing stored yields a null bean, which is still sent on to the handler.
        HomePageBean bean = json == null ? null : JsonUtils.deserialize(json, HomePageBean.class);
        handler.obtainMessage(4, bean).sendToTarget();
    }

    @Override
    public void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest, Handler handler) {
        BaseApplication.getPreferences().edit()
                .putString(KEY + homePageBeanRequest.uid, CommonUtils.getGson().toJson(homePageBeanRequest.homePageBean)).apply();
        // The bean goes to the handler right away; apply() writes to disk in the background and
        // does not report failure.
        handler.obtainMessage(4, homePageBeanRequest.homePageBean).sendToTarget();
    }
}
