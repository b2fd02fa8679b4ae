/*
 * Reads and writes the current user's friends and friend requests, keying every row "<current
 * uid>_<other uid>" so each pair maps to one row. A friend push either becomes a request row in
 * new_friend_db through saveToDB, or, when the other side accepted, a friend row plus an opening
 * message through saveNewFriendToMessageDB. Both that path and saveFriendToDB go through
 * saveFriend, which builds the FriendsBean from a column map with
 * FriendServerToLocal.toFriendsBean. Most database errors are printed and swallowed, so callers
 * get null, false or nothing rather than an exception.
 */
package com.alvolio.music.modules.im.friendsdbutil;

import android.content.Context;

import com.alvolio.music.AppContext;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.map.FriendServerToLocal;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The friend rows of the IM database (FriendsBean, key "uid_fid", state "0" = friend) and the
 * friend requests of new_friend_db (NewFriendBean, key "uid_fid").
 *
 * A friend push's content, and the data of an accepted request, describe the other account:
 * {"uid", "name", "sex", "head_img", "grade", "school_name", "vip_id", "reason"}.
 */
public class FriendDBUtil {

    /**
     * Removes only the friend row. The chat history stays until deleteFriendMessage is called.
     */
    public static void deleteFriendInLocal(String fid, DbUtils imDB) {
        try {
            imDB.deleteById(FriendsBean.class, AppContext.getUserId() + "_" + fid);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** The one-to-one history with fid */
    public static void deleteFriendMessage(DbUtils imDB, int fid) throws DbException {
        // Rows flagged is_dis are left untouched. Unlike the other helpers, this one lets
        // DbException reach the caller.
        imDB.delete(ChatBean.class, WhereBuilder.b("uid", "=", AppContext.getUserId())
                .and("fromId", "=", fid).and("is_dis", "=", false));
    }

    /** Every request kept for this user */
    public static void deleteNewFriendList(DbUtils newFriendDB) {
        try {
            newFriendDB.delete(NewFriendBean.class, WhereBuilder.b("u_id", "=", AppContext.getUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static FriendsBean findFriendById(DbUtils imDB, String fid) {
        try {
            // Returns null both when no row has the key and when the query fails.
            return imDB.findById(FriendsBean.class, AppContext.getUserId() + "_" + fid);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when fid is a friend (a row in state "0", not a stranger's placeholder) */
    public static boolean friendIsExist(String fid, DbUtils imDB) {
        try {
            return imDB.findFirst(Selector.from(FriendsBean.class).where("id", "=", AppContext.getUserId() + "_" + fid)
                    .and("state", "=", "0")) != null;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Stores the friend an accepted request answered with (the answer's "data") */
    public static void saveFriendToDB(String json, Context context, String markname) {
        try {
            // A JSONException, such as an answer without a "data" object, is printed, and nothing
            // is saved.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            saveFriend(data, context, markname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the bean even when saveOrUpdate failed, so a caller can still read the friend's name
     * and head.
     */
    private static FriendsBean saveFriend(JSONObject o, Context context, String markname) {
        Map<String, String> f = new HashMap<>();
        {
            int uid = AppContext.getUserId();
            // optString gives "" for a missing key, so a missing uid would make the id "<uid>_".
            f.put("id", uid + "_" + o.optString("uid"));
            f.put("UserID", String.valueOf(uid));
            f.put("friend_id", o.optString("uid"));
            f.put("friend_name", o.optString("name"));
            f.put("mark_name", markname == null ? "" : markname);
            f.put("gender", o.optString("sex"));
            f.put("grade", o.optString("grade"));
            f.put("school", o.optString("school_name"));
            f.put("url", o.optString("head_img"));
            // vip_id falls back to "0". State "0" marks a confirmed friend, which is the value
            // friendIsExist tests.
            f.put("vip_id", o.optString("vip_id", "0"));
            f.put("is_shield", "0");
            f.put("state", "0");
        }
        // toFriendsBean adds the pinyin columns and the sort letter before the map becomes a bean.
        FriendsBean friendsBean = FriendServerToLocal.toFriendsBean(f);
        try {
            DBUtil.initIM_DB(context).saveOrUpdate(friendsBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return friendsBean;
    }

    /**
     * Keeps a friend push as a request row with the given status: 0 asked by the other, 3 the
     * other agreed, 4 the other refused.
     */
    public static void saveToDB(UDPMessage udpMessage, Context context, int status) throws JSONException {
        // A content that is not JSON throws here, before anything is built, and the caller gets
        // the JSONException.
        JSONObject o = new JSONObject(udpMessage.content);
        NewFriendBean n = new NewFriendBean();
        // Uses the same "uid_fid" key as friends, so a later push from the same sender overwrites
        // the earlier request's status and time.
        n.setId(udpMessage.uid + "_" + udpMessage.from);
        n.setU_id(udpMessage.uid);
        n.setFrom_id(udpMessage.from);
        n.setName(o.optString("name"));
        n.setHead_img(o.optString("head_img"));
        n.setSex(o.optString("sex"));
        n.setReason(o.optString("reason"));
        n.setStatus(String.valueOf(status));
        // The push time is in seconds and is stored as milliseconds.
        n.setCreate_time(String.valueOf(udpMessage.time * 1000L));
        try {
            DBUtil.initNew_Friend_DB(context).saveOrUpdate(n);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The other accepted this user's request: stores the friend and opens the conversation with
     * the line "你已经添加了X为好友，现在可以开始聊天了".
     */
    public static void saveNewFriendToMessageDB(UDPMessage udpMessage, Context context, int status) throws JSONException {
        JSONObject o = new JSONObject(udpMessage.content);
        // saveFriend reads "uid", so the sender id stands in when the content omits it.
        if (!o.has("uid")) {
            o.put("uid", udpMessage.from);
        }
        FriendsBean f = saveFriend(o, context, "");
        MsgData msgData = new MsgData();
        ArrayList<BaseData> a = new ArrayList<>();
        a.add(new SimpleData("你已经添加了" + f.getFriend_name() + "为好友，现在可以开始聊天了"));
        msgData.datas = a;
        String s = MessageUtil.generateMessageContent(msgData);
        // A push with a time of 0 or less gets the local clock instead. Both values are
        // milliseconds.
        long time = udpMessage.time > 0 ? udpMessage.time * 1000L : System.currentTimeMillis();
        MessageListBean m = new MessageListBean();
        // The conversation list row is keyed "uid_fid_0", while the chat row below is keyed
        // "uid_fid".
        m.id = udpMessage.uid + "_" + udpMessage.from + "_0";
        m.uid = udpMessage.uid;
        m.fid = udpMessage.from;
        m.name = f.getFriend_name();
        m.imagePath = f.getUrl();
        m.gender = f.getGender();
        m.grade = f.getGrade();
        m.schoolName = f.getSchool();
        m.vip_id = f.getVip_id();
        m.content = s;
        m.time = time;
        m.isRed = 0;
        ChatBean c = new ChatBean();
        c.id = udpMessage.uid + "_" + udpMessage.from;
        c.uid = udpMessage.uid;
        c.fromId = udpMessage.from;
        c.content = s;
        c.type = 0;
        c.isMine = false;
        c.createTime = time;
        // createTime follows the push time, while timeLog takes the local clock at save time.
        c.timeLog = System.currentTimeMillis();
        c.message_send_status = 1;
        try {
            // Both rows are written in one try, so if the list row fails, the chat row is not
            // written.
            DbUtils imDB = DBUtil.initIM_DB(context);
            imDB.saveOrUpdate(m);
            imDB.saveOrUpdate(c);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
