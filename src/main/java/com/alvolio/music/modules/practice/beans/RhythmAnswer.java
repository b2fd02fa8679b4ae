/*
 * Moves a rhythm answer through a Parcel by adding two strings, rhythm_file then bpm, after
 * whatever BaseSingAnswer writes. CREATOR hands each Parcel to the protected constructor, which
 * reads back in that same order.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节奏题的答案: BaseSingAnswer plus the rhythm file and its tempo, written after the parent fields.
 */
public class RhythmAnswer extends BaseSingAnswer implements Parcelable {

    public String rhythm_file;
    public String bpm;

    protected RhythmAnswer(Parcel in) {
        super(in);
        rhythm_file = in.readString();
        bpm = in.readString();
    }

    public static final Parcelable.Creator<RhythmAnswer> CREATOR = new
            Parcelable.Creator<RhythmAnswer>() {
                @Override
                public RhythmAnswer createFromParcel(Parcel in) {
                    return new RhythmAnswer(in);
                }

                @Override
                public RhythmAnswer[] newArray(int size) {
                    return new RhythmAnswer[size];
                }
            };

    /**
     * The write order is parent fields, rhythm_file, then bpm, and the Parcel constructor reads in
     * the same sequence, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rhythm_file);
        dest.writeString(bpm);
    }
}
