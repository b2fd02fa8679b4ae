/*
 * Receives the discussion list answer, which DiscussionPresenterImpl sends as null after a failed
 * request.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;

public interface IDiscussionView extends IBaseView {
    void getDiscusstionListCallback(GetDiscusstionListResponse getDiscusstionListResponse);
}
