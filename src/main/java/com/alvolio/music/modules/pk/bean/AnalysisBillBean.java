/*
 * Holds the two rankings behind a question's analysis: school_ranking for the caller's school and
 * all_ranking for the wider list. Each list stays null if the response lacks it, so callers must
 * check before iterating.
 */
package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * Rankings of one classroom-PK question: the caller's school and nationwide.
 */
public class AnalysisBillBean {
    private List<SchoolRankingBean> all_ranking;
    private List<SchoolRankingBean> school_ranking;

    public List<SchoolRankingBean> getAll_ranking() {
        return all_ranking;
    }

    public List<SchoolRankingBean> getSchool_ranking() {
        return school_ranking;
    }

    public static class SchoolRankingBean {
        private String m_student_id;
        private String used_time;
        private int ranking;
        private String name;
        private int accuracy;
        /**
         * Typed Object, so it holds whatever value type the parser produced, and callers must
         * check that type before use.
         */
        private Object room_name;

        public String getM_student_id() {
            return m_student_id;
        }

        public String getUsed_time() {
            return used_time;
        }

        public int getRanking() {
            return ranking;
        }

        public String getName() {
            return name;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public Object getRoom_name() {
            return room_name;
        }
    }
}
