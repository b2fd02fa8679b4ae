/*
 * Models the review-list reply: data carries summary counts and a list of past review records,
 * exposed through getters and setters on private fields. CountData and ReviewRecord are inner,
 * non-static classes of DataBean, so each instance is tied to an enclosing DataBean.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.BaseResponse;

import java.util.List;

public class ReviewListResponse extends BaseResponse {

    /**
     * count_data : {"review_num":"6","accuracy":"8.5%","review_question_num":"51"}
     */

    private DataBean data;

    /**
     * Returns the held data block as is; no copy is made.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a ReviewListResponse instance; its two fields
     * are public and read directly.
     */
    public static class DataBean {
        /**
         * review_num : 6
         * accuracy : 8.5%
         * review_question_num : 51
         */

        public CountData count_data;

        /**
         * Holds one ReviewRecord per past review, alongside the summary in count_data.
         */
        public List<ReviewRecord> list;


        /**
         * All three counts are strings, e.g. accuracy arrives as "8.5%" with its percent sign, so
         * callers must parse before doing arithmetic.
         */
        public class CountData {
            public String review_num;// 复习次数 6
            public String accuracy;// 正确率 6
            public String review_question_num;// 复习题数 51
        }

        /**
         * Most values are strings even when numeric, such as used_time "0:41:17" in the sample
         * above; only avg_accuracy and actual_question_num are ints.
         */
        public class ReviewRecord {
            /**
             * id : 16641
             * stype : 1
             * question_num : 6
             * used_time : 0:41:17
             * add_gold_num : 1
             * create_time : 1531748058
             * avg_accuracy : 33
             * actual_question_num : 18
             */

            private String id;
            private String stype;
            private String question_num;
            private String used_time;
            private String add_gold_num;
            private String create_time;
            /**
             * An int such as 33 in the sample, with no percent sign, unlike CountData.accuracy.
             */
            private int avg_accuracy;
            private int actual_question_num;
            /**
             * name has no entry in the sample fields listed above.
             */
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStype() {
                return stype;
            }

            public void setStype(String stype) {
                this.stype = stype;
            }

            public String getQuestion_num() {
                return question_num;
            }

            public void setQuestion_num(String question_num) {
                this.question_num = question_num;
            }

            public String getUsed_time() {
                return used_time;
            }

            public void setUsed_time(String used_time) {
                this.used_time = used_time;
            }

            public String getAdd_gold_num() {
                return add_gold_num;
            }

            public void setAdd_gold_num(String add_gold_num) {
                this.add_gold_num = add_gold_num;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getAvg_accuracy() {
                return avg_accuracy;
            }

            public void setAvg_accuracy(int avg_accuracy) {
                this.avg_accuracy = avg_accuracy;
            }

            public int getActual_question_num() {
                return actual_question_num;
            }

            public void setActual_question_num(int actual_question_num) {
                this.actual_question_num = actual_question_num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
