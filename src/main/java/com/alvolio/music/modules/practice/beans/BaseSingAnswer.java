/*
 * Parcelable answer data for singing questions, adding six strings to what BaseAnswer holds:
 * background_file, start, end, sub_title, sub_content and sub_id. The parcel constructor lets
 * BaseAnswer read its part first and then reads the six strings. writeToParcel writes them in the
 * same order after BaseAnswer's part, so the two sides must stay in step. Subclasses append their
 * own fields after these six.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSingAnswer extends BaseAnswer implements Parcelable {

    public String background_file;
    public String start;
    public String end;
    public String sub_title;
    public String sub_content;
    public String sub_id;

    public static final Parcelable.Creator<BaseSingAnswer> CREATOR = new
            Parcelable.Creator<BaseSingAnswer>() {
                @Override
                public BaseSingAnswer createFromParcel(Parcel in) {
                    return new BaseSingAnswer(in);
                }

                @Override
                public BaseSingAnswer[] newArray(int size) {
                    return new BaseSingAnswer[size];
                }
            };

    /**
     * Protected, so instances come from CREATOR or from subclass constructors.
     */
    protected BaseSingAnswer(Parcel in) {
        super(in);
        background_file = in.readString();
        start = in.readString();
        end = in.readString();
        sub_title = in.readString();
        sub_content = in.readString();
        sub_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(background_file);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(sub_title);
        dest.writeString(sub_content);
        dest.writeString(sub_id);
    }
}
