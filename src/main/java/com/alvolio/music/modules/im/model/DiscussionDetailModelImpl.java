/*
 * Reads and writes discussion groups and their members in a local database, and sends detail and
 * exit requests to the server through the inherited get call. The constructor opens the database
 * once, and every local method reuses that connection. Database errors are printed and swallowed,
 * so readers return null and writers do nothing. loadDisMember reports its result through a
 * Handler as message code 1, while the other readers return their result directly.
 */
package com.alvolio.music.modules.im.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;

import java.util.List;

public class DiscussionDetailModelImpl extends BaseModel implements IDiscussionDetailModel {
    private DbUtils im_db;

    public DiscussionDetailModelImpl(Context context) {
        im_db = DBUtil.initIM_DB(context);
    }

    @Override
    public void loadDisMember(int dis_id, Handler handler, final boolean isClassDiscussion, boolean isCreator) {
        Selector selector = Selector.from(DiscussionMemberBean.class);
        // Only members whose del flag is 0 are read.
        selector.where("dis_id", "=", dis_id).and("del", "=", 0)
                .expr("limit " + (isClassDiscussion ? 40 : (isCreator ? 39 : 38)) + " offset 0");
        try {
            List<DiscussionMemberBean> ls = im_db.findAll(selector);
            Message m = handler.obtainMessage(1);
            m.obj = ls;
            handler.sendMessage(m);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DiscussionBean loadDisById(String dis_id) {
        DiscussionBean list = null;
        try {
            // The result stays null when the lookup throws.
            list = im_db.findById(DiscussionBean.class, dis_id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<DiscussionMemberBean> loadDisMemberById(int dis_id) {
        List<DiscussionMemberBean> ls = null;
        Selector selector = Selector.from(DiscussionMemberBean.class);
        // Uses the same filter as loadDisMember but has no row limit, so every live member is
        // returned.
        selector.where("dis_id", "=", dis_id).and("del", "=", 0);
        try {
            ls = im_db.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ls;
    }

    @Override
    public void getDiscussionDetail(GetDiscussionDetailRequest getDiscussionDetailRequest, TransactionListener transactionListener) {
        get(URLs.GETDISCUSSIONDETAIL, getDiscussionDetailRequest, transactionListener);
    }

    @Override
    public void saveOrUpdateDiscussionBean(DiscussionBean body) {
        try {
            im_db.saveOrUpdate(body);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateDisMembers(List<DiscussionMemberBean> list) {
        try {
            im_db.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAndExitDis(DeleteAndExitDisRequest deleteAndExitDisRequest, TransactionListener transactionListener) {
        get(URLs.EXITDISCUSSION, deleteAndExitDisRequest, transactionListener);
    }
}
