/*
 * Parcels the harmonica rhythm answer the same way. BaseSingAnswer's fields come first, followed
 * by rhythm_file and bpm as strings, and CREATOR restores an instance by feeding the Parcel to the
 * protected constructor.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节奏(口琴)题的答案: BaseSingAnswer plus the rhythm file and its tempo, written after the parent fields.
 */
public class RhythmMonicaAnswer extends BaseSingAnswer implements Parcelable {

    public String rhythm_file;
    public String bpm;

    /**
     * super(in) has to consume the parent's fields before the two strings are read, mirroring
     * writeToParcel; either string comes back null if null was written.
     */
    protected RhythmMonicaAnswer(Parcel in) {
        super(in);
        rhythm_file = in.readString();
        bpm = in.readString();
    }

    public static final Parcelable.Creator<RhythmMonicaAnswer> CREATOR = new
            Parcelable.Creator<RhythmMonicaAnswer>() {
                @Override
                public RhythmMonicaAnswer createFromParcel(Parcel in) {
                    return new RhythmMonicaAnswer(in);
                }

                @Override
                public RhythmMonicaAnswer[] newArray(int size) {
                    return new RhythmMonicaAnswer[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rhythm_file);
        dest.writeString(bpm);
    }
}
