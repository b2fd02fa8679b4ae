/*
 * Defines the discussion detail data layer: local reads of a discussion and its members, local
 * saves, and server calls that fetch details or leave a discussion. The server calls report
 * through a TransactionListener instead of a return value.
 */
package com.alvolio.music.modules.im.model;

import android.os.Handler;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;

import java.util.List;

public interface IDiscussionDetailModel {
    /**
     * The member list goes to the handler instead of being returned, and the two flags set the row
     * limit.
     */
    void loadDisMember(int dis_id, Handler handler, final boolean isClassDiscussion, boolean isCreator);

    DiscussionBean loadDisById(String dis_id);

    List<DiscussionMemberBean> loadDisMemberById(int dis_id);

    /**
     * 从服务器获取讨论组详情
     */
    void getDiscussionDetail(GetDiscussionDetailRequest getDiscussionDetailRequest, TransactionListener transactionListener);

    void saveOrUpdateDiscussionBean(DiscussionBean body);

    void saveOrUpdateDisMembers(List<DiscussionMemberBean> list);

    void deleteAndExitDis(DeleteAndExitDisRequest deleteAndExitDisRequest, TransactionListener transactionListener);
}
