/*
 * Singing answer that extends BaseSingAnswer with the mid_file and userwords strings and carries
 * them through a Parcel. super handles the parent's fields first, then these two follow in the
 * same order on both read and write.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SnippetAnswer extends BaseSingAnswer implements Parcelable {

    public String mid_file;
    public String userwords;//老师给的评语

    /**
     * super(in) must run first so the parcel's read position is past the parent's fields before
     * mid_file is read.
     */
    protected SnippetAnswer(Parcel in) {
        super(in);
        mid_file = in.readString();
        userwords = in.readString();
    }

    public static final Parcelable.Creator<SnippetAnswer> CREATOR = new
            Parcelable.Creator<SnippetAnswer>() {
                @Override
                public SnippetAnswer createFromParcel(Parcel in) {
                    return new SnippetAnswer(in);
                }

                @Override
                public SnippetAnswer[] newArray(int size) {
                    return new SnippetAnswer[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes mid_file then userwords, matching the read order in the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(mid_file);
        dest.writeString(userwords);
    }
}
