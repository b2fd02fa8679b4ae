/*
 * Callbacks of a discussion's detail screen: the member list, the detail response and the
 * delete-and-exit answer. Here deleteAndExitDis receives a response, whereas the presenter method
 * with that name sends a request.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.GetDiscussionDetailResponse;

import java.util.List;

public interface IDiscussionDetailView extends IBaseView {
    void loadDidMemberCallback(List<DiscussionMemberBean> list);

    void getDiscussionDetailCallback(GetDiscussionDetailResponse getDiscussionDetailResponse);

    void deleteAndExitDis(DeleteAndExitDisResponse deleteAndExitDisResponse);
}
