/*
 * Response of the older archive list. getData returns the data block as sent and may be null,
 * while getList swaps a missing list for an empty one and keeps it, so a response without entries
 * loops zero times. Every ListBean field, ids, year and semester included, stays text and is
 * returned unconverted.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Old growth-record list: one page of archive entries.
 */
public class StudentArchivesResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Storing the new list means later calls return the same instance, so items a caller adds
         * stay in the response.
         */
        public List<ListBean> getList() {
            if (list == null) {
                list = new ArrayList<ListBean>();
            }
            return list;
        }

        public static class ListBean {
            private String id;
            private String school_id;
            private String student_id;
            /** 1 music, 2 painting */
            private String type;
            private String sub_type;
            private String img;
            private String year;
            private String semester;
            private String contents;
            private String create_time;

            public String getId() {
                return id;
            }

            public String getSchool_id() {
                return school_id;
            }

            public String getStudent_id() {
                return student_id;
            }

            public String getType() {
                return type;
            }

            public String getSub_type() {
                return sub_type;
            }

            public String getImg() {
                return img;
            }

            public String getYear() {
                return year;
            }

            public String getSemester() {
                return semester;
            }

            public String getContents() {
                return contents;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
