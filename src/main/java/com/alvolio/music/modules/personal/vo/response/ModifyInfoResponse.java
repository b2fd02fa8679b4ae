/*
 * Carries the answer to a student-info change, with a Data part that can travel between Android
 * components as a Parcelable. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: room_id, then room_name, name, admin_id and teacher_name, then the
 * teacher map. The map goes out as a count followed by key and value pairs, and a count of -1
 * stands for a null map, so null and empty both survive the round trip.
 */
package com.alvolio.music.modules.personal.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改学生信息返回. data carries the class and teachers after a change of student number or school.
 */
public class ModifyInfoResponse extends CallbackBaseResponse {

    public Data data;

    public static class Data implements Parcelable {
        public int room_id;// 班级id
        public String room_name;
        public String name;
        public String admin_id;
        public String teacher_name;
        /** teacher id -> teacher name, in server order */
        public LinkedHashMap<String, String> teacher_data;

        public Data() {
        }

        protected Data(Parcel in) {
            room_id = in.readInt();
            room_name = in.readString();
            name = in.readString();
            admin_id = in.readString();
            teacher_name = in.readString();
            // A count of -1 leaves teacher_data null, while 0 gives an empty map. Each entry reads
            // its key before its value, matching the write order, and the LinkedHashMap keeps
            // entries in the order they were written.
            int size = in.readInt();
            if (size >= 0) {
                teacher_data = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    teacher_data.put(in.readString(), in.readString());
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(room_id);
            dest.writeString(room_name);
            dest.writeString(name);
            dest.writeString(admin_id);
            dest.writeString(teacher_name);
            // Writes -1 for a null map so the reader's size >= 0 check can tell it apart from an
            // empty one, which writes 0.
            if (teacher_data == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(teacher_data.size());
                // Entries are written in the LinkedHashMap's insertion order, so the rebuilt map
                // keeps the server order.
                for (Map.Entry<String, String> e : teacher_data.entrySet()) {
                    dest.writeString(e.getKey());
                    dest.writeString(e.getValue());
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
