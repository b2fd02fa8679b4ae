/*
 * Travels between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order (uid, sex, name, head_img), because a Parcel is read
 * back by position. A new field has to go in at the same place on both sides.
 */
package com.alvolio.music.modules.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member carried by a pushed discussion message (UDPMessage.user).
 */
public class DiscussionMemberVo implements Parcelable {

    public int uid;
    public int sex;
    public String name;
    public String head_img;

    public DiscussionMemberVo() {
    }

    protected DiscussionMemberVo(Parcel in) {
        uid = in.readInt();
        sex = in.readInt();
        name = in.readString();
        head_img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(sex);
        dest.writeString(name);
        dest.writeString(head_img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single objects and arrays from a
     * Parcel.
     */
    public static final Creator<DiscussionMemberVo> CREATOR = new Creator<DiscussionMemberVo>() {
        @Override
        public DiscussionMemberVo createFromParcel(Parcel in) {
            return new DiscussionMemberVo(in);
        }

        @Override
        public DiscussionMemberVo[] newArray(int size) {
            return new DiscussionMemberVo[size];
        }
    };
}
