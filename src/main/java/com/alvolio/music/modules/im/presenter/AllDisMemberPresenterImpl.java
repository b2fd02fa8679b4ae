/*
 * Lists a discussion's members from IM_DB, skipping rows whose del is not 0, and filters them by a
 * substring of each member's display name. The search posts its result to the main looper, so it
 * may run on a worker thread while the view still gets its callback on the UI thread.
 */
package com.alvolio.music.modules.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.view.IAllDisMemberView;
import com.alvolio.music.utils.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a discussion from the local IM database, all or those whose shown name holds
 * the text; a search answers on the main thread.
 */
public class AllDisMemberPresenterImpl extends BasePresenter<IAllDisMemberView> implements IAllDisMemberPresenter {
    private DbUtils imDB;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AllDisMemberPresenterImpl(IAllDisMemberView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // The view has to be a Context, or this cast throws.
        imDB = DBUtil.initIM_DB((Context) mView);
    }

    @Override
    public List<DiscussionMemberBean> loadAllDisMember(int disId) {
        try {
            List<DiscussionMemberBean> list = imDB.findAll(Selector.from(DiscussionMemberBean.class)
                    .where("dis_id", "=", disId).and("del", "=", 0));
            if (list != null) {
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Never returns null: no rows and a DB error both give an empty list.
        return new ArrayList<>();
    }

    @Override
    public void loadDisMemberByText(int disId, String text) {
        final List<DiscussionMemberBean> found = new ArrayList<>();
        for (DiscussionMemberBean d : loadAllDisMember(disId)) {
            String name = StringUtils.getDisMemberName(d);
            // An empty text keeps every member. Matching uses a case-sensitive contains, so "li"
            // does not match "Li".
            if (StringUtils.isEmpty(text) || (name != null && name.contains(text))) {
                found.add(d);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mView.loadDisMemberByTextCallback(found);
            }
        });
    }
}
