/*
 * Callback contract a presenter uses to give a screen the student's exam paper list or one paper's
 * ranking, each with its own error method.
 */
package com.alvolio.music.modules.simulation.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;

public interface IGetExamBillView extends IBaseView {
    void getExamBillCallBack(GetExamBillResponse response);

    void getExamBillError();

    void getExamBillDetailCallBack(GetExamBillDetailResponse response);

    void getExamBillDetailError();
}
