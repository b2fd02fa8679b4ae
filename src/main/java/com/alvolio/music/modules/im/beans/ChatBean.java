/*
 * Holds one chat message both as a database row keyed by id and as a Parcelable passed between
 * screens. The Parcel constructor and writeToParcel move the same 25 fields in the same order,
 * with booleans as single bytes. spannableString is left out of both and comes back null. equals
 * and hashCode compare only id, so a copy with the same id matches the original in lists and hash
 * sets.
 */
package com.alvolio.music.modules.im.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 聊天消息 (IM_DB table), one row per message and owner; also passed between screens.
 */
public class ChatBean implements Parcelable {

    /** "uid_fromId_timeLog" or "uid_disId_timeLog" */
    @Id
    public String id;

    /** 当前登录用户 */
    public int uid;

    /** 好友id (单聊) 或发送者id */
    public int fromId;

    /** 讨论组id (群聊) */
    public int disId;

    /** 消息 XML (MsgData) */
    public String content;

    /** 1 图片 */
    public int content_type;
    public int type;
    public long createTime;
    /**
     * This is the last part of id, so two messages with the same uid and fromId or disId differ
     * only by this value.
     */
    public long timeLog;
    public int msgId;

    /** 自己发的消息；收到的消息和会话里的通知置为 false */
    public boolean isMine = true;
    public boolean is_dis;
    public boolean isUploaded;

    /** 0 发送中, 1 已发送, 2 失败 */
    public int message_send_status;

    /** 上传进度 % */
    public int progress;
    public String imagePath;
    public String image_thumbnail;
    public int image_width;
    public int image_height;
    public int image_size;
    public String headerUrl;
    public String sex;
    public String friend_name;
    public String mark_name;
    public String disMarkName;

    /** 显示用，不存库 */
    private SpannableString spannableString;

    /**
     * Leaves isMine true and every other field at its Java default.
     */
    public ChatBean() {
    }

    /**
     * This is the only accessor; the span lives in memory only, and is null after
     * createFromParcel.
     */
    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

    /**
     * Reads must mirror writeToParcel exactly: adding, removing or moving a field on one side only
     * shifts every later read and corrupts the rest of the bean.
     */
    protected ChatBean(Parcel in) {
        id = in.readString();
        uid = in.readInt();
        fromId = in.readInt();
        disId = in.readInt();
        content = in.readString();
        content_type = in.readInt();
        type = in.readInt();
        createTime = in.readLong();
        timeLog = in.readLong();
        msgId = in.readInt();
        // Each boolean travels as one byte; any nonzero byte reads as true.
        isMine = in.readByte() != 0;
        is_dis = in.readByte() != 0;
        isUploaded = in.readByte() != 0;
        message_send_status = in.readInt();
        progress = in.readInt();
        imagePath = in.readString();
        image_thumbnail = in.readString();
        image_width = in.readInt();
        image_height = in.readInt();
        image_size = in.readInt();
        headerUrl = in.readString();
        sex = in.readString();
        friend_name = in.readString();
        mark_name = in.readString();
        disMarkName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as ChatBean(Parcel).
        dest.writeString(id);
        dest.writeInt(uid);
        dest.writeInt(fromId);
        dest.writeInt(disId);
        dest.writeString(content);
        dest.writeInt(content_type);
        dest.writeInt(type);
        dest.writeLong(createTime);
        dest.writeLong(timeLog);
        dest.writeInt(msgId);
        dest.writeByte((byte) (isMine ? 1 : 0));
        dest.writeByte((byte) (is_dis ? 1 : 0));
        dest.writeByte((byte) (isUploaded ? 1 : 0));
        dest.writeInt(message_send_status);
        dest.writeInt(progress);
        dest.writeString(imagePath);
        dest.writeString(image_thumbnail);
        dest.writeInt(image_width);
        dest.writeInt(image_height);
        dest.writeInt(image_size);
        dest.writeString(headerUrl);
        dest.writeString(sex);
        dest.writeString(friend_name);
        dest.writeString(mark_name);
        dest.writeString(disMarkName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild beans from a Parcel, and newArray to make typed arrays of them.
     */
    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel in) {
            return new ChatBean(in);
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };

    /** The same row: equal ids (copies coming back from the service find their item) */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A bean with a null id equals only itself, since this branch rejects it before any
        // comparison.
        if (!(o instanceof ChatBean) || id == null) {
            return false;
        }
        return id.equals(((ChatBean) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every null-id bean hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
