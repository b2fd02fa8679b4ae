/*
 * Holds the two hot lists from the parent home reply: knowledge items with an id and title, and
 * questions with an id and text. The fields are private with getters only, so only reflection,
 * such as a JSON parser, can fill them. A list that is absent from the reply stays null, so
 * callers must check for null.
 */
package com.alvolio.music.modules.parents.bean;

import java.util.List;

/**
 * The parent home's hot lists (ParentHomeHotList): knowledge articles and questions.
 */
public class HotBean {
    private List<HotKnowledgeListBean> hot_knowledge_list;
    private List<HotQaListBean> hot_qa_list;

    public List<HotKnowledgeListBean> getHot_knowledge_list() {
        return hot_knowledge_list;
    }

    public List<HotQaListBean> getHot_qa_list() {
        return hot_qa_list;
    }

    public static class HotKnowledgeListBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class HotQaListBean {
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
