/*
 * Covers a discussion's detail screen: member loading, the detail request, saving the discussion
 * and its members, and the delete-and-exit request. Only loadDisById hands back a value directly;
 * the other five methods return void.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;

import java.util.List;

public interface IDiscussionDetailPresenter {
    void loadDisMember(int disId, boolean isClassDiscussion, boolean isCreator);

    void getDiscussionDetail(GetDiscussionDetailRequest request);

    DiscussionBean loadDisById(String id);

    void saveOrUpdateDiscussionBean(DiscussionBean discussionBean);

    void saveOrUpdateDisMembers(List<DiscussionMemberBean> list);

    void deleteAndExitDis(DeleteAndExitDisRequest request);
}
