/*
 * Callbacks for a view to receive hot data or be told that fetching it failed.
 */
package com.alvolio.music.modules.parents.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.vo.GetHotDataResponse;

public interface IParentGetHotDataView extends IBaseView {

    void getHotDataCallBack(GetHotDataResponse getHotDataResponse);

    void getHotDataError();

}
