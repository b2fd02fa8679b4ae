/*
 * Holds one message with its sender, content, numeric code, timestamp and discussion data, and
 * lets it move between Android components as a Parcelable. A static map buffers messages by code:
 * putUdpMessage appends, getMessageMap exposes the live map, and removeMessages empties one code's
 * list. The static initializer gives a list to only the five codes CODE_PRACTICE through
 * CODE_HOMEWORK_RECORD, so messages with any other code are not buffered.
 */
package com.alvolio.music.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.modules.im.vo.DiscussionMemberVo;
import com.alvolio.music.modules.im.vo.DiscussionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UDPMessage implements Parcelable
{
    public int uid;
    public int from;
    public String content;
    public int msgid;
    public int code;
    public int apns;
    public long time;
    public DiscussionVO discussion;
    public int cmd;
    public List<DiscussionMemberVo> user;
    public int disc_id;
    public String apns_msg;


    public static final int CODE_PRACTICE = 201;
    public static final int CODE_SIMULATION = 202;
    public static final int CODE_MODIFY_SUTDENT_INFO = 203;
    public static final int CODE_PUBLISH_HOMEWORK = 204;
    public static final int CODE_HOMEWORK_RECORD = 205;
    public static final int CODE_STUDENT_UNDONE_HOMEWORK = 611;
    public static final int CODE_STUDENT_EXAM_SCORE = 612;

    // -----------私聊消息---------------
    //收到消息
    public static final int CODE_RECEIVE_MESSAGE = 400;

    // ------------讨论组消息--------------
    //收到消息
    public static final int CODE_MESSAGE_DISCUSSION = 500;
    //创建
    public static final int CODE_CREAT_DISCUSSION = 501;
    //解散
    public static final int CODE_REMOVE_DISCUSSION = 502;
    //修改
    public static final int CODE_UPDATE_DISCUSSION = 503;
    //会员邀请
    public static final int CODE_ADD_MEMBER_DISCUSSION = 504;
    //会员删除
    public static final int CODE_REMOVE_MEMBER_DISCUSSION = 505;
    //会员修改
    public static final int CODE_UPDATE_MEMBER_DISCUSSION = 506;

    //登陆或被动更改密码
    public static final int CODE_CHANGE_PSW = 224;

//阅答通知
//    家长问题答复通知
    public static final int CODE_QA_ANSWER_MESSAGE = 601;
//    问题评论通知
    public static final int CODE_QA_COMMIT_MESSAGE = 602;
//    家长问题回复通知
    public static final int CODE_QA_REPLAY_COMMIT_MESSAGE = 603;
//    精华通知
    public static final int CODE_QA_GOOD_MESSAGE = 604;
//    学校通知
    public static final int CODE_QA_SCHOOL_MESSAGE = 605;

//    系统消息
//    系统资讯消息通知
public static final int CODE_QA_SYSTEM_INFORMATION_MESSAGE = 606;
    //    系统活动消息通知
public static final int CODE_QA_SYSTEM_ACTIVITY_MESSAGE = 607;

//广告消息
public static final int CODE_AD_MESSAGE = 608;
    //好友相关
    //添加好友请求
    public static final int CODE_FRIEND_APPLY = 301;
    //同意添加好友
    public static final int CODE_ADD_FRIEND_AGREE = 302;
    //拒绝添加好友
    public static final int CODE_REFUSE_FRIEND = 303;
    //被删除好友消息通知
    public static final int CODE_DELETE_FRIEND = 304;

    //存放接收到的消息
    private volatile static Map<Integer, List<UDPMessage>> messageMap = new HashMap<>();


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or moving a field in one method but not the other shifts every
     * later read.
     */
    protected UDPMessage(Parcel in) {
        uid = in.readInt();
        from = in.readInt();
        content = in.readString();
        msgid = in.readInt();
        code = in.readInt();
        apns = in.readInt();
        time = in.readLong();
        discussion = in.readParcelable(DiscussionVO.class.getClassLoader());
        cmd = in.readInt();
        // readArrayList needs the element class loader to rebuild the DiscussionMemberVo entries;
        // a null list written by writeList reads back as null.
        user = in.readArrayList(DiscussionMemberVo.class.getClassLoader());
        disc_id = in.readInt();
        apns_msg = in.readString();
    }


    @Override
    public int describeContents() {
        // A value of 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(from);
        dest.writeString(content);
        dest.writeInt(msgid);
        dest.writeInt(code);
        dest.writeInt(apns);
        dest.writeLong(time);
        // writeParcelable records the concrete class name before its data, and a null discussion
        // is written as a marker that readParcelable turns back into null.
        dest.writeParcelable(discussion,flags);
        dest.writeInt(cmd);
        dest.writeList(user);
        dest.writeInt(disc_id);
        dest.writeString(apns_msg);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates empty slots.
     */
    public static final Creator<UDPMessage> CREATOR = new Creator<UDPMessage>() {
        @Override
        public UDPMessage createFromParcel(Parcel in) {
            return new UDPMessage(in);
        }

        @Override
        public UDPMessage[] newArray(int size) {
            return new UDPMessage[size];
        }
    };
    //存放接受的消息的map初始化

    static {
        // Each buffered code gets an empty list here. putUdpMessage and removeMessages act only on
        // codes set up in this block, so code 204 is kept while 400 or 500 is dropped.
        messageMap.put(CODE_PRACTICE, new ArrayList<UDPMessage>());
        messageMap.put(CODE_SIMULATION, new ArrayList<UDPMessage>());
        messageMap.put(CODE_MODIFY_SUTDENT_INFO, new ArrayList<UDPMessage>());
        messageMap.put(CODE_PUBLISH_HOMEWORK, new ArrayList<UDPMessage>());
        messageMap.put(CODE_HOMEWORK_RECORD, new ArrayList<UDPMessage>());
    }

    /**
     * Holds a single practice_id; the empty constructor leaves it at 0.
     */
    public static class Content{
        public int practice_id;
        public Content(){

        }
        public Content(int practice_id) {
            this.practice_id = practice_id;
        }
    }

    public static void putUdpMessage(UDPMessage udpMessage){
        // A message whose code has no list registered is silently discarded.
        if (messageMap.get(udpMessage.code) != null) {
            messageMap.get(udpMessage.code).add(udpMessage);
        }
    }

    /**
     * Returns the live map rather than a copy, so callers that change it or its lists change the
     * shared buffer.
     */
    public static Map<Integer, List<UDPMessage>> getMessageMap() {
        return messageMap;
    }

    public static void removeMessages(int code) {
        // clear empties the list but leaves the key mapped, so later messages with that code are
        // still buffered; an unknown code is ignored.
        if (messageMap.get(code) != null) {
            messageMap.get(code).clear();
        }
    }
}
