package com.alvolio.music.modules.parents.modules.parentZone.bean;

import java.util.List;

/**
 * The parent-zone message box (ParentQaMessageBox): the messages and the parents they name.
 */
public class QuestionMessageBean {
    private List<ListBean> list;
    private List<ParentsBean> parents;

    public List<ListBean> getList() {
        return list;
    }

    public List<ParentsBean> getParents() {
        return parents;
    }

    /**
     * One message about my content. type: "1" answer/comment on my question, "2" comment, "3"
     * reply, "4" likes (support_type "1" answer, "2" question, "3" comment; likers' names in
     * support_parents). target_context quotes my own text; create_time is in seconds.
     */
    public static class ListBean {
        private String id;
        private String type;
        private String support_type;
        private String ques_id;
        private String answer_id;
        private String parent_id;
        private String name;
        private String head_img;
        private String sex;
        private String context;
        private String target_context;
        private String create_time;
        private List<String> support_parents;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getSupport_type() {
            return support_type;
        }

        public String getQues_id() {
            return ques_id;
        }

        public String getAnswer_id() {
            return answer_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getSex() {
            return sex;
        }

        public String getContext() {
            return context;
        }

        public String getTarget_context() {
            return target_context;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getSupport_parents() {
            return support_parents;
        }
    }

    /** A parent named in the messages. */
    public static class ParentsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
