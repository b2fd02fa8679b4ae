package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillResponse;

/**
 * Receives question rankings only on success; it has no error callback of its own.
 */
public interface IAnalysisBillView extends IBaseView {
    void getAnalysisBillCallBack(GetAnalysisBillResponse getAnalysisBillResponse);
}
