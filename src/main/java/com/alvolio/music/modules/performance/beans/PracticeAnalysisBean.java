/*
 * Holds one grid cell's data and can travel through a Parcel. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.alvolio.music.modules.performance.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answered question in a score analysis (a cell of the answer grid).
 */
public class PracticeAnalysisBean implements Parcelable {
    public int id;
    public String practice_id;
    public String qid;
    public String question_type;
    public int stype;//1=音乐 2=美术
    public String answer;//1=对 2=错 0或空=未答
    public String accuracy;
    /**
     * May be null; the painting adapter uses null to choose an accuracy display instead of a score
     * display.
     */
    public String real_score;
    public String set_score;
    public String used_time;

    public PracticeAnalysisBean() {
    }

    /**
     * The reads must match writeToParcel field for field. A field added in one place but not the
     * other shifts every later value.
     */
    protected PracticeAnalysisBean(Parcel in) {
        id = in.readInt();
        practice_id = in.readString();
        qid = in.readString();
        question_type = in.readString();
        stype = in.readInt();
        answer = in.readString();
        accuracy = in.readString();
        real_score = in.readString();
        set_score = in.readString();
        used_time = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single beans and arrays from a Parcel.
     */
    public static final Creator<PracticeAnalysisBean> CREATOR = new Creator<PracticeAnalysisBean>() {
        @Override
        public PracticeAnalysisBean createFromParcel(Parcel in) {
            return new PracticeAnalysisBean(in);
        }

        @Override
        public PracticeAnalysisBean[] newArray(int size) {
            return new PracticeAnalysisBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString keep null, so a null real_score survives the trip.
        dest.writeInt(id);
        dest.writeString(practice_id);
        dest.writeString(qid);
        dest.writeString(question_type);
        dest.writeInt(stype);
        dest.writeString(answer);
        dest.writeString(accuracy);
        dest.writeString(real_score);
        dest.writeString(set_score);
        dest.writeString(used_time);
    }
}
