/*
 * Receives the discussion members that a text lookup produced, as a list of DiscussionMemberBean.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

import java.util.List;

public interface IAllDisMemberView extends IBaseView {
    void loadDisMemberByTextCallback(List<DiscussionMemberBean> list);
}
