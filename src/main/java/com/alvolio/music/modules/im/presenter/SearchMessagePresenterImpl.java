/*
 * Both public searches build an xUtils Selector for the conversation and hand it to search. search
 * adds the text filter, runs the query on the caller's thread and posts the result through a
 * main-looper Handler. No network model is used, so initModel does nothing, and the database
 * arrives with each request.
 */
package com.alvolio.music.modules.im.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.view.ISearchMessageView;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;
import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;
import com.alvolio.music.modules.im.vo.response.SearchMessageResponse;
import com.alvolio.music.utils.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stored history of one conversation for a text, newest first; the hits reach the
 * view on the main thread. An empty text finds nothing.
 */
public class SearchMessagePresenterImpl extends BasePresenter<ISearchMessageView> implements ISearchMessagePresenter {
    /**
     * Bound to the main looper at construction, so the callback lands on the UI thread even when
     * search runs on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SearchMessagePresenterImpl(ISearchMessageView view) {
        super(view);
    }

    @Override
    public void initModel() {
    }

    @Override
    public void searchMessage(SearchMessageRequest request) {
        // is_dis = false keeps discussion messages out, and fromId matched against request.fid
        // selects the friend.
        Selector selector = Selector.from(ChatBean.class).where("uid", "=", request.uid)
                .and("fromId", "=", request.fid).and("is_dis", "=", false);
        search(request.imDB, selector, request.text);
    }

    @Override
    public void searchDiscussionMessage(SearchDiscussionMessageRequest request) {
        Selector selector = Selector.from(ChatBean.class).where("uid", "=", request.uid)
                .and("disId", "=", request.disId).and("is_dis", "=", true);
        search(request.imDB, selector, request.text);
    }

    private void search(DbUtils imDB, Selector selector, String text) {
        final SearchMessageResponse response = new SearchMessageResponse();
        response.chatBeanList = new ArrayList<>();
        if (!StringUtils.isEmpty(text)) {
            try {
                // Only rows with content_type 0 match, and the pattern wraps the text on both
                // sides: "hi" becomes "%hi%", so any row containing it matches. A % or _ in the
                // text acts as a LIKE wildcard. orderBy with true sorts createTime in descending
                // order.
                List<ChatBean> list = imDB.findAll(selector.and("content", "like", "%" + text + "%")
                        .and("content_type", "=", 0).orderBy("createTime", true));
                if (list != null) {
                    for (ChatBean c : list) {
                        SearchMessageVO vo = new SearchMessageVO();
                        vo.id = c.id;
                        vo.fromId = String.valueOf(c.fromId);
                        vo.createTime = c.createTime;
                        vo.content = c.content;
                        vo.friend_name = c.friend_name;
                        vo.mark_name = c.mark_name;
                        vo.url = c.headerUrl;
                        response.chatBeanList.add(vo);
                    }
                }
            } catch (DbException e) {
                // A database error is only logged; the view still receives the empty list.
                e.printStackTrace();
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mView.searchMessageCallback(response);
            }
        });
    }
}
