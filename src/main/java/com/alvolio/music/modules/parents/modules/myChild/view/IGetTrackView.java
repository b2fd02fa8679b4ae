/*
 * Callback contract on top of IBaseView: one method takes a GrowTrackResponse, and the other
 * reports an error with no payload.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.GrowTrackResponse;

/**
 * 描述：获取成长轨迹view层
 */
public interface IGetTrackView extends IBaseView {

    void getChildTrackCallBack(GrowTrackResponse response);
    void getChildTrackError();

}
