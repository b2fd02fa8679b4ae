/*
 * Requests splash-screen ad data with a GET to the splash-ad endpoint through BaseModel, passing
 * the request and listener through unchanged; it implements no interface.
 */
package com.alvolio.music.modules.parents.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.vo.GetSplashAdRequest;

public class GetSplashAdModelImpl extends BaseModel {
    public void getSplashAd(GetSplashAdRequest request, TransactionListener transactionListener) {
        get(URLs.P_URLS.getSplashAd,request,transactionListener);
    }
}
