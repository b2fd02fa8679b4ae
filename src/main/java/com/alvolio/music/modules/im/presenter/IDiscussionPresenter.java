/*
 * Contract for fetching a discussion list from a GetDiscusstionListRequest.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;

public interface IDiscussionPresenter {
    void getDiscusstionList(GetDiscusstionListRequest request);
}
