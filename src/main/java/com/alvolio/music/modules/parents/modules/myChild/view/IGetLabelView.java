/*
 * Callback contract on top of IBaseView: one method takes a GrowLabelResponse, and the other
 * reports an error with no payload.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.GrowLabelResponse;

/**
 * 描述：获取成长标签view层
 */
public interface IGetLabelView extends IBaseView {

    void getLabelCallBack(GrowLabelResponse response);
    void getLabelError();

}
