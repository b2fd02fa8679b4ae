/*
 * Callback contract on top of IBaseView with two independent success and error pairs, one for a
 * ChuangGuanRecordResponse and one for a GameRecordResponse; both error methods take no arguments,
 * so each failure is told apart only by which method is called.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChuangGuanRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.GameRecordResponse;

public interface IGetGameRecordView extends IBaseView {

    void getChildChuangGuanRecordCallBack(ChuangGuanRecordResponse response);

    void getChildChuangGuanRecordError();

    void getChildGameRecordCallBack(GameRecordResponse response);

    void getChildGameRecordError();

}
