/*
 * Callbacks ParentShareStatisticsRresenterImpl uses to report a share request's reply or its
 * failure.
 */
package com.alvolio.music.modules.parents.view;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.IBaseView;

public interface IShareStatisticsView extends IBaseView {

    void shareSuccessCall(BaseResponse baseResponse);

    void shareError();
}
