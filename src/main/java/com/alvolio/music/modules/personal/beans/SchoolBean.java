/*
 * Parcelable school record with an id and a name, so it can travel in an Intent or a Bundle.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.alvolio.music.modules.personal.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学校: an item of the school search, handed back between screens as the extra "school"
 */
public class SchoolBean implements Parcelable {

    public int id;
    public String name;

    public SchoolBean() {
    }

    /**
     * Reads id and then name, the same order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected SchoolBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0, because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a SchoolBean, or an array of them,
     * from a Parcel.
     */
    public static final Creator<SchoolBean> CREATOR = new Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel in) {
            return new SchoolBean(in);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            return new SchoolBean[size];
        }
    };
}
