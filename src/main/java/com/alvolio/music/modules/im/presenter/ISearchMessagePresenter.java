/*
 * Two searches over chat history, one scoped to a single friend and one to a discussion, each
 * built from its request.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;

public interface ISearchMessagePresenter {
    void searchMessage(SearchMessageRequest request);

    void searchDiscussionMessage(SearchDiscussionMessageRequest request);
}
