/*
 * Parcelable singing answer with the same two added strings as SnippetAnswer, mid_file and
 * userwords, and the same parcel layout. The BaseSingAnswer part comes first, then mid_file, then
 * userwords.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TheHighAnswer extends BaseSingAnswer implements Parcelable {
    public String mid_file;
    public String userwords;//老师给的评语

    public static final Parcelable.Creator<TheHighAnswer> CREATOR = new
            Parcelable.Creator<TheHighAnswer>() {
                @Override
                public TheHighAnswer createFromParcel(Parcel in) {
                    return new TheHighAnswer(in);
                }

                @Override
                public TheHighAnswer[] newArray(int size) {
                    return new TheHighAnswer[size];
                }
            };

    /**
     * Mirrors writeToParcel below. super(in) consumes the parent's part before the two strings are
     * read.
     */
    protected TheHighAnswer(Parcel in) {
        super(in);
        mid_file = in.readString();
        userwords = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written before these two, or the parcel constructor would
        // read them into the wrong fields.
        super.writeToParcel(dest, flags);
        dest.writeString(mid_file);
        dest.writeString(userwords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
