/*
 * Holds one discussion as a database row keyed by "uid_disId". It also serves as a header item of
 * the discussion list, where only isHeader and kind are set. It crosses screens as a Parcelable
 * whose constructor and writeToParcel move all 16 fields in one shared order. Identity is the id
 * string alone, so header beans, whose id stays null, never equal any other bean.
 */
package com.alvolio.music.modules.im.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 讨论组 (IM_DB table), one row per owner and discussion. A header row of the discussion list
 * (isHeader) carries only its kind: 1 班级群, 0 其他群.
 */
public class DiscussionBean implements Parcelable {

    /** "uid_disId" */
    @Id
    public String id;

    /** 当前登录用户 */
    public int uid;
    /**
     * Also the second part of id, so uid 7 in discussion 42 is stored as "7_42".
     */
    public int dis_id;
    public String dis_name;
    /**
     * Member count; DiscussionListAdapter shows it followed by 人.
     */
    public int dis_size;

    /** 创建者 */
    public int createUid;

    /** >0 班级群 */
    public int classroom_id;
    public String create_time;
    public String update_time;

    /** "1" 已解散/已退出 */
    public String del;

    /** "1" 消息免打扰 */
    public String is_shield;
    public String headerUrl;
    public boolean is_classroom_dis;
    public boolean is_open;

    /** 列表分组标题行 */
    public boolean isHeader;
    /**
     * DiscussionListAdapter reads this only for headers: 1 gives the section title 班级群, and any
     * other value gives 我的群.
     */
    public int kind;

    public DiscussionBean() {
    }

    /**
     * Leaves id null and every data field at its default; the header holder reads only kind.
     */
    public DiscussionBean(boolean isHeader, int kind) {
        this.isHeader = isHeader;
        this.kind = kind;
    }

    /**
     * Reads in writeToParcel's order; a field changed on one side only misaligns every later read.
     */
    protected DiscussionBean(Parcel in) {
        id = in.readString();
        uid = in.readInt();
        dis_id = in.readInt();
        dis_name = in.readString();
        dis_size = in.readInt();
        createUid = in.readInt();
        classroom_id = in.readInt();
        create_time = in.readString();
        update_time = in.readString();
        del = in.readString();
        is_shield = in.readString();
        headerUrl = in.readString();
        is_classroom_dis = in.readByte() != 0;
        is_open = in.readByte() != 0;
        // isHeader is parcelled too, so a header bean stays a header after the trip.
        isHeader = in.readByte() != 0;
        kind = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as DiscussionBean(Parcel).
        dest.writeString(id);
        dest.writeInt(uid);
        dest.writeInt(dis_id);
        dest.writeString(dis_name);
        dest.writeInt(dis_size);
        dest.writeInt(createUid);
        dest.writeInt(classroom_id);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeString(del);
        dest.writeString(is_shield);
        dest.writeString(headerUrl);
        dest.writeByte((byte) (is_classroom_dis ? 1 : 0));
        dest.writeByte((byte) (is_open ? 1 : 0));
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeInt(kind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscussionBean> CREATOR = new Creator<DiscussionBean>() {
        @Override
        public DiscussionBean createFromParcel(Parcel in) {
            return new DiscussionBean(in);
        }

        @Override
        public DiscussionBean[] newArray(int size) {
            return new DiscussionBean[size];
        }
    };

    /** The same row ("uid_disId"): a copy read again from the database finds its list item */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null ids fail here, so two header beans are distinct unless they are the same object.
        if (!(o instanceof DiscussionBean) || id == null) {
            return false;
        }
        return id.equals(((DiscussionBean) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals; all header beans share hash 0.
        return id == null ? 0 : id.hashCode();
    }
}
