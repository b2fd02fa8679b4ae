/*
 * Receives topic titles as GetTopicTitleResponse, or getTopicTitleError with no details when the
 * request fails.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetTopicTitleResponse;

public interface IGetTopicTitleView extends IBaseView {
    void getTopicTitleCallBack(GetTopicTitleResponse response);
    void getTopicTitleError();
}
