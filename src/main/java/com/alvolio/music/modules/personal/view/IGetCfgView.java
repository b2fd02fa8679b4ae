/*
 * Screen contract for a school's configuration, called only when teacher_arr is present.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.GetCfgResponse;

public interface IGetCfgView extends IBaseView {

    void getCfgCallback(GetCfgResponse getCfgResponse);
}
