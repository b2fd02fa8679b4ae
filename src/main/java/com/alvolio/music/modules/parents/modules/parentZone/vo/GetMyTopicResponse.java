package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of my own questions, answers and comments (ParentMyQaList).
 */
public class GetMyTopicResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        // A page without a list reads as empty.
        public List<ListBean> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        /**
         * rtype is "question", "answer" or "comment"; a comment has type "2" (on an answer) or
         * "3" (a reply) and answer_id. to is what an answer or comment was written on.
         */
        public static class ListBean {
            private String id;
            private String rtype;
            private String type;
            private String answer_id;
            private String context;
            private String create_time;
            private String comment_num;
            private String answers_num;
            private int like_num;
            private int supported;
            private ToBean to;

            public String getId() {
                return id;
            }

            public String getRtype() {
                return rtype;
            }

            public String getType() {
                return type;
            }

            public String getAnswer_id() {
                return answer_id;
            }

            public String getContext() {
                return context;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setAnswers_num(String answers_num) {
                this.answers_num = answers_num;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public int getSupported() {
                return supported;
            }

            public void setSupported(int supported) {
                this.supported = supported;
            }

            public ToBean getTo() {
                return to;
            }

            /** The question or comment written on: its id and text. */
            public static class ToBean {
                private String id;
                private String context;

                public String getId() {
                    return id;
                }

                public String getContext() {
                    return context;
                }
            }
        }
    }
}
