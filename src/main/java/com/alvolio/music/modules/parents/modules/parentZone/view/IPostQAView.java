/*
 * View for PostQAPersenter: success receives the reply already parsed into BaseResponse, and
 * failure carries no details.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.IBaseView;

public interface IPostQAView extends IBaseView {
    void postQACallBack(BaseResponse response);
    void postQAError();
}
