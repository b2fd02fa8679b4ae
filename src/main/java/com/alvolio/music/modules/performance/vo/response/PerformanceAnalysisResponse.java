package com.alvolio.music.modules.performance.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 考试结果页
 */
public class PerformanceAnalysisResponse extends CallbackBaseResponse {
    /**
     * Initialized eagerly, so a freshly constructed response has a non-null data whose questions
     * map is empty.
     */
    public Data data = new Data();
    public PerformanceAnalysisResponse() {
    }
    /**
     * Parcelable lets the exam result be written into and rebuilt from an Android Parcel;
     * writeToParcel and the Parcel constructor must keep the same field order.
     */
    public static class Data implements Parcelable {
        public String test_score;//本次成绩
        public String paper_score;//总分
        public String practice_accuracy;//正确率
        public String used_time;//用时
        public String analytical;//统一测评
        /**
         * Two-level map: each outer int key maps to an inner map whose int keys each map to a list
         * of question analyses; LinkedHashMap keeps insertion order through parceling.
         */
        public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> questions;

        public Data() {
            questions = new LinkedHashMap<>();
        }

        /**
         * Reads in exactly the order writeToParcel writes: five strings, the outer size, then for
         * each outer entry its key, inner size and inner key/list pairs.
         */
        protected Data(Parcel in) {
            test_score = in.readString();
            paper_score = in.readString();
            practice_accuracy = in.readString();
            used_time = in.readString();
            analytical = in.readString();
            int size = in.readInt();
            // questions has no field initializer and this constructor does not run Data(), so this
            // branch always creates the map.
            if (questions == null) {
                questions = new LinkedHashMap<>();
            }

            // Example: outer size 1, key 3, inner size 2 rebuilds questions as one entry 3 holding
            // an inner map of two key/list pairs.
            for (int i = 0; i < size; i++) {
                Integer outKey = in.readInt();
                LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> inner = new LinkedHashMap<>();
                int innerSize = in.readInt();
                for (int j = 0; j < innerSize; j++) {
                    int innerKey = in.readInt();
                    // The class loader of PracticeAnalysisBean is used to rebuild the list
                    // elements that writeList stored.
                    ArrayList<PracticeAnalysisBean> value = in.readArrayList(PracticeAnalysisBean.class.getClassLoader());
                    inner.put(innerKey, value);
                }
                questions.put(outKey, inner);
            }
        }

        /**
         * Android looks up this static CREATOR by name to unparcel Data; it delegates to the
         * Parcel constructor.
         */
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

        @Override
        public String toString() {
            return "Data{" +
                    "test_score='" + test_score + '\'' +
                    ", paper_score='" + paper_score + '\'' +
                    ", practice_accuracy='" + practice_accuracy + '\'' +
                    ", used_time='" + used_time + '\'' +
                    ", analytical='" + analytical + '\'' +
                    ", questions=" + questions +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(test_score);
            dest.writeString(paper_score);
            dest.writeString(practice_accuracy);
            dest.writeString(used_time);
            dest.writeString(analytical);
            // questions must be non-null here, since its size is written before the entries so the
            // reader knows how many outer pairs follow.
            dest.writeInt(questions.size());
            for (Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> entry : questions.entrySet()) {
                dest.writeInt(entry.getKey());
                LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> l = entry.getValue();
                dest.writeInt(l.size());
                // Each inner entry is written as its int key followed by its list; the inner size
                // written just above tells the reader how many pairs to read.
                for (Map.Entry<Integer, ArrayList<PracticeAnalysisBean>> entry1 : entry.getValue().entrySet()) {
                    dest.writeInt(entry1.getKey());
                    dest.writeList(entry1.getValue());
                }
            }

        }
    }
}
