/*
 * Holds only the nested row type that PKBillboardAdapter binds. Each SchoolRankingBean is one line
 * of a ranking with plain getters and setters. Every field is a String except ranking, and the
 * adapter shows correct_num and used_time as text without converting them. The adapter draws a row
 * with an empty or missing m_student_id as a gap after the top three. Setting the id to an empty
 * string therefore turns any row into that separator, which is how a gap can be inserted into a
 * list built in code.
 */
package com.alvolio.music.modules.pk.bean;

/**
 * Rows of a PK ranking as PKBillboardFragment shows them.
 */
public class PKBillboradBean {

    public static class SchoolRankingBean {
        private String m_student_id;
        private String used_time;
        private int ranking;
        private String student_name;
        private String correct_num;
        private String room_name;

        public String getM_student_id() {
            return m_student_id;
        }

        public void setM_student_id(String m_student_id) {
            this.m_student_id = m_student_id;
        }

        public String getUsed_time() {
            return used_time;
        }

        public void setUsed_time(String used_time) {
            this.used_time = used_time;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getCorrect_num() {
            return correct_num;
        }

        public void setCorrect_num(String correct_num) {
            this.correct_num = correct_num;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }
    }
}
