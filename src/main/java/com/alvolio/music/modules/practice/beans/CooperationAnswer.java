/*
 * Extends the parent's parcel layout with one trailing string. Both directions call the parent
 * first and then handle banzou_file, so the field order matches on read and write.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 合作/演唱题的答案: BaseSingAnswer plus the accompaniment file, written after the parent fields.
 */
public class CooperationAnswer extends BaseSingAnswer implements Parcelable {

    public String banzou_file;

    protected CooperationAnswer(Parcel in) {
        super(in);
        // Must come after super(in) so that the reads line up with the writes in writeToParcel
        // below.
        banzou_file = in.readString();
    }

    public static final Parcelable.Creator<CooperationAnswer> CREATOR = new
            Parcelable.Creator<CooperationAnswer>() {
                @Override
                public CooperationAnswer createFromParcel(Parcel in) {
                    return new CooperationAnswer(in);
                }

                @Override
                public CooperationAnswer[] newArray(int size) {
                    return new CooperationAnswer[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last; any field added here needs a matching read at the same point in the parcel
        // constructor.
        dest.writeString(banzou_file);
    }
}
