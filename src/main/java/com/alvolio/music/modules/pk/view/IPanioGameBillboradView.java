package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioGameBillResponse;

/**
 * Receives a song's ranking, whose data field is unchecked, or an error call on any failure.
 */
public interface IPanioGameBillboradView extends IBaseView {
    void getPanioGameBillCallBack(GetPanioGameBillResponse response);

    void getPanioGameBillError();
}
