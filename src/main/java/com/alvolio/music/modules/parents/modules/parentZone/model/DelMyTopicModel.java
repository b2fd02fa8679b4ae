/*
 * Sends a DelMyTopicRequest to the parentUpdateQaState address through BaseModel's get helper, and
 * hands the caller's listener on untouched, so any result comes back only through that listener.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.DelMyTopicRequest;

/**
 * 删除我的提问消息
 */
public class DelMyTopicModel extends BaseModel {
    public void delMyTopic(final DelMyTopicRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.parentUpdateQaState, mRequest, mTransactionListener);
    }
}
