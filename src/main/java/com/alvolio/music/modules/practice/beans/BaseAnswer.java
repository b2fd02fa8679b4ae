package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common part of every question's answer json: the staff (五线谱) and numbered (简谱) pictures.
 * Subclasses write their own fields after these two in the parcel.
 */
public class BaseAnswer implements Parcelable {

    public String wx_music_pic;
    public String jp_music_pic;

    public BaseAnswer() {
    }

    protected BaseAnswer(Parcel in) {
        wx_music_pic = in.readString();
        jp_music_pic = in.readString();
    }

    public static final Parcelable.Creator<BaseAnswer> CREATOR = new
            Parcelable.Creator<BaseAnswer>() {
                @Override
                public BaseAnswer createFromParcel(Parcel in) {
                    return new BaseAnswer(in);
                }

                @Override
                public BaseAnswer[] newArray(int size) {
                    return new BaseAnswer[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wx_music_pic);
        dest.writeString(jp_music_pic);
    }
}
