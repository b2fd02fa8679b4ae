/*
 * Parcelled field by field in the order id, uid, topic, head, create_time, update_time,
 * classroom_id, and the Parcel constructor reads them back in the same order. Any new field goes
 * at the same place on both sides. The two times travel through writeLong and readLong, so reading
 * either of them as an int would shift every later field.
 */
package com.alvolio.music.modules.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The discussion carried by a pushed discussion message (UDPMessage.discussion).
 */
public class DiscussionVO implements Parcelable {

    public int id;

    /** 创建者 */
    public int uid;
    public String topic;
    public String head;
    public long create_time;
    public long update_time;
    public int classroom_id;

    public DiscussionVO() {
    }

    protected DiscussionVO(Parcel in) {
        id = in.readInt();
        uid = in.readInt();
        topic = in.readString();
        head = in.readString();
        create_time = in.readLong();
        update_time = in.readLong();
        classroom_id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(uid);
        dest.writeString(topic);
        dest.writeString(head);
        dest.writeLong(create_time);
        dest.writeLong(update_time);
        dest.writeInt(classroom_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required static field that Android uses to recreate DiscussionVO objects and arrays from a
     * Parcel.
     */
    public static final Creator<DiscussionVO> CREATOR = new Creator<DiscussionVO>() {
        @Override
        public DiscussionVO createFromParcel(Parcel in) {
            return new DiscussionVO(in);
        }

        @Override
        public DiscussionVO[] newArray(int size) {
            return new DiscussionVO[size];
        }
    };
}
