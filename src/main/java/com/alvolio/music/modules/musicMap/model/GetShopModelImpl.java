/*
 * Fetches the shop list by posting the request to URLs.GET_SHOP_LIST through BaseModel.post; the
 * listener receives the raw answer.
 */
package com.alvolio.music.modules.musicMap.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;

public class GetShopModelImpl extends BaseModel implements IGetShopModel {
    @Override
    public void getShopList(GetMusicShopRequest request, TransactionListener listener) {
        post(URLs.GET_SHOP_LIST, request, listener);
    }
}
