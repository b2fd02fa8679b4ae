/*
 * Carries a two-part singing answer through an Android Parcel. BaseSingAnswer writes and reads its
 * own fields first, and one accompaniment string follows them. CREATOR rebuilds instances through
 * the protected Parcel constructor.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二声部题的答案: BaseSingAnswer plus the accompaniment file, written after the parent fields.
 */
public class DuoAnswer extends BaseSingAnswer implements Parcelable {

    public String banzou_file;

    /**
     * Reads in the order writeToParcel writes: the parent fields through super(in), then
     * banzou_file; a mismatch would shift every later value.
     */
    protected DuoAnswer(Parcel in) {
        super(in);
        banzou_file = in.readString();
    }

    public static final Parcelable.Creator<DuoAnswer> CREATOR = new
            Parcelable.Creator<DuoAnswer>() {
                @Override
                public DuoAnswer createFromParcel(Parcel in) {
                    return new DuoAnswer(in);
                }

                @Override
                public DuoAnswer[] newArray(int size) {
                    return new DuoAnswer[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(banzou_file);
    }
}
