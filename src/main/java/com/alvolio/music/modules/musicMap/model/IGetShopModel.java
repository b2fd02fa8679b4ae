/*
 * The shop list call GetShopPresentImp makes; each answer arrives at the given listener.
 */
package com.alvolio.music.modules.musicMap.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;

public interface IGetShopModel {
    void getShopList(GetMusicShopRequest request, TransactionListener listener);
}
