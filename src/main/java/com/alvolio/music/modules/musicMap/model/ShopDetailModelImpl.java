package com.alvolio.music.modules.musicMap.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.net.TransactionListener;

/**
 * Posts a shop request to the given address (URLs.GET_SHOP_DETAIL, GET_SHOP_COURSE_LIST,
 * GET_SHOP_COURSE_DETAIL, GET_SHOP_COURSE_APPLY).
 */
public class ShopDetailModelImpl extends BaseModel {
    public void request(String url, BaseRequest request, TransactionListener listener) {
        post(url, request, listener);
    }
}
