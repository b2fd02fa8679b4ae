/*
 * What the shop list screen gets back: the successful answer, or a bare error signal.
 */
package com.alvolio.music.modules.musicMap.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;

public interface GetShopView extends IBaseView {
    void getShopCallBack(GetMusicResponse response);

    void getShopCallBackError();
}
