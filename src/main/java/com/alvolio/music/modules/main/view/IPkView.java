/*
 * Callbacks a view gets for the PK game list: one with the response, one on failure.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.GetPkGameListResponse;

public interface IPkView extends IBaseView {

    void getPkGameListCallback(GetPkGameListResponse getPkGameListResponse);

    void getPkGameListError();

}
