/*
 * Member lookups for one discussion: the full list is returned, while the text filter returns
 * nothing.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

import java.util.List;

public interface IAllDisMemberPresenter {
    List<DiscussionMemberBean> loadAllDisMember(int disId);

    void loadDisMemberByText(int disId, String text);
}
