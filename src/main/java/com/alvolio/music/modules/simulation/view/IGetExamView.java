/*
 * Callback contract for a screen that loads exam packages and then one paper's questions, with a
 * success method taking the parsed response and an error method for each request.
 */
package com.alvolio.music.modules.simulation.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.simulation.vo.response.GetExamPackageResponse;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;

public interface IGetExamView extends IBaseView {
    void getExamDataCallBack(GetExamPackageResponse response);

    void getExamDataError();

    void getExamResourceCallBack(LoadPracticeBeanResponse response);

    void getExamResourceError();
}
