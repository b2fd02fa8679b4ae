/*
 * Presenter contract that starts loading the PK game list.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;

public interface IPkPresenter {

    void getPkGameList(GetPkGameListRequest getPkGameListRequest);

}
