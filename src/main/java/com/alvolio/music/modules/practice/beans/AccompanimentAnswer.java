/*
 * Adds one string to the parent's parcel form. The parcel constructor and writeToParcel must keep
 * super's fields first and banzou_file last, so that reading and writing stay in step.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 伴奏题的答案: BaseSingAnswer plus the accompaniment file, written after the parent fields.
 */
public class AccompanimentAnswer extends BaseSingAnswer implements Parcelable {

    public String banzou_file;

    protected AccompanimentAnswer(Parcel in) {
        super(in);
        // Read after super(in) has consumed the parent's fields, matching the order in
        // writeToParcel.
        banzou_file = in.readString();
    }

    public static final Parcelable.Creator<AccompanimentAnswer> CREATOR = new
            Parcelable.Creator<AccompanimentAnswer>() {
                @Override
                public AccompanimentAnswer createFromParcel(Parcel in) {
                    return new AccompanimentAnswer(in);
                }

                @Override
                public AccompanimentAnswer[] newArray(int size) {
                    return new AccompanimentAnswer[size];
                }
            };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(banzou_file);
    }
}
