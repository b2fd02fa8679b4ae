/*
 * Server reply for a practice, whose Data part can also travel in a Bundle. Data flattens the
 * two-level map subject → question type → questions into a Parcel and rebuilds it in the same
 * order. LinkedHashMap keeps insertion order on both sides, so subjects and types come back in the
 * order they were written.
 */
package com.alvolio.music.modules.practice.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 练习题目: the questions grouped by subject, then by question type.
 */
public class LoadPracticesResponse extends CallbackBaseResponse {

    public Data data;

    public static class Data implements Parcelable {
        public String practice_id;
        public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions;

        public Data() {
        }

        protected Data(Parcel in) {
            practice_id = in.readString();
            int size = in.readInt();
            // A negative count marks a map that was null when written, and questions stays null
            // here.
            if (size < 0) return;
            questions = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                int subject = in.readInt();
                int types = in.readInt();
                LinkedHashMap<Integer, ArrayList<PracticeBean>> byType = new LinkedHashMap<>();
                for (int j = 0; j < types; j++) {
                    int type = in.readInt();
                    // createTypedArrayList undoes writeTypedList, and a list written as null comes
                    // back null.
                    byType.put(type, in.createTypedArrayList(PracticeBean.CREATOR));
                }
                questions.put(subject, byType);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(practice_id);
            // Layout: practice_id, subject count (-1 for null), then per subject its key and type
            // count, then per type its key and typed list. Example: {1:{3:[a,b]}} writes id, 1, 1,
            // 1, 3, then the two-item list.
            dest.writeInt(questions == null ? -1 : questions.size());
            if (questions == null) return;
            for (Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> subject : questions.entrySet()) {
                dest.writeInt(subject.getKey());
                dest.writeInt(subject.getValue().size());
                for (Map.Entry<Integer, ArrayList<PracticeBean>> type : subject.getValue().entrySet()) {
                    dest.writeInt(type.getKey());
                    dest.writeTypedList(type.getValue());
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
