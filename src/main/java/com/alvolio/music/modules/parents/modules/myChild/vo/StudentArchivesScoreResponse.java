/*
 * Parses the academic archive reply into two parallel trees, score_list for semester totals and
 * score_record for single scored items, each split by subject. Most getters below data replace a
 * missing field with an empty object or list and keep it. A caller can therefore walk from
 * getScore_list down to getChildren without null checks, while getData, getScore_record and the
 * plain string getters return values as sent. Every nested class is Serializable too, because
 * serializing a DataBean serializes all its non-transient fields, and any member that is not
 * Serializable would make it fail.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The child's academic archive: per subject ("1" music, "2" painting) the semester totals with
 * their category tree, and the score records of the current semester.
 */
public class StudentArchivesScoreResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** Passed whole to AcademicRecordsViewPagerActivity, hence Serializable. */
    public static class DataBean implements Serializable {
        private String semester;
        private ScoreListBeanXX score_list;
        /**
         * The one object field of DataBean with no default; check getScore_record for null before
         * asking it for a subject.
         */
        private ScoreRecordBean score_record;

        public String getSemester() {
            return semester;
        }

        public ScoreListBeanXX getScore_list() {
            if (score_list == null) {
                score_list = new ScoreListBeanXX();
            }
            return score_list;
        }

        public ScoreRecordBean getScore_record() {
            return score_record;
        }

        public static class ScoreListBeanXX implements Serializable {
            /**
             * SerializedName binds the JSON keys "1" and "2" to named fields, since a Java field
             * name cannot be a digit.
             */
            @SerializedName("1")
            private MusicBean music;
            @SerializedName("2")
            private PaintingBean painting;

            public MusicBean getMusic() {
                if (music == null) {
                    music = new MusicBean();
                }
                return music;
            }

            /**
             * PaintingBean extends MusicBean, so code written against MusicBean reads either
             * subject.
             */
            public PaintingBean getPainting() {
                if (painting == null) {
                    painting = new PaintingBean();
                }
                return painting;
            }

            /** Semesters of one subject. */
            public static class MusicBean implements Serializable {
                private List<ScoreListBean> score_list;

                public List<ScoreListBean> getScore_list() {
                    if (score_list == null) {
                        score_list = new ArrayList<ScoreListBean>();
                    }
                    return score_list;
                }

                /** One semester: my total, the full total, the grade and the category tree. */
                public static class ScoreListBean implements Serializable {
                    private String semester;
                    private String my_score;
                    private String full_score;
                    private String grade;
                    /**
                     * ArrayList is Serializable, which the cast in AcademicRecordsFragment relies
                     * on when it puts getDetail into an Intent extra.
                     */
                    private ArrayList<DetailBean> detail;

                    public String getSemester() {
                        return semester;
                    }

                    public String getMy_score() {
                        return my_score;
                    }

                    public String getFull_score() {
                        return full_score;
                    }

                    public String getGrade() {
                        return grade;
                    }

                    public ArrayList<DetailBean> getDetail() {
                        // Defaulting to an empty ArrayList keeps that extra a list even for a
                        // semester with no categories.
                        if (detail == null) {
                            detail = new ArrayList<DetailBean>();
                        }
                        return detail;
                    }

                    /** A score category; children are its sub-categories. */
                    public static class DetailBean implements Serializable {
                        private String cat_name;
                        private String my_score;
                        private String full_score;
                        /**
                         * Sub-categories nest to any depth in the same class; a leaf has none, and
                         * getChildren then gives an empty list.
                         */
                        private List<DetailBean> children;
                        /** expanded in the detail list; local only */
                        private transient boolean show;

                        public String getCat_name() {
                            return cat_name;
                        }

                        public String getMy_score() {
                            return my_score;
                        }

                        public String getFull_score() {
                            return full_score;
                        }

                        public List<DetailBean> getChildren() {
                            if (children == null) {
                                children = new ArrayList<DetailBean>();
                            }
                            return children;
                        }

                        /**
                         * show is transient, so Java serialization skips it and a tree passed
                         * through an Intent arrives with every category collapsed (false). Gson
                         * skips transient fields by default too, so the reply never sets it.
                         */
                        public boolean isShow() {
                            return show;
                        }

                        public void setShow(boolean show) {
                            this.show = show;
                        }
                    }
                }
            }

            /** Same shape as the music part. */
            public static class PaintingBean extends MusicBean {
            }
        }

        public static class ScoreRecordBean implements Serializable {
            /**
             * Uses the same "1" and "2" keys as score_list, so subject numbers line up between
             * totals and single scores.
             */
            @SerializedName("1")
            private MusicBean music;
            @SerializedName("2")
            private PaintingBean painting;

            public MusicBean getMusic() {
                if (music == null) {
                    music = new MusicBean();
                }
                return music;
            }

            public PaintingBean getPainting() {
                if (painting == null) {
                    painting = new PaintingBean();
                }
                return painting;
            }

            /** Score records of one subject. */
            public static class MusicBean implements Serializable {
                private List<ScoreRecordItem> score_record;

                /**
                 * A subject with no records gives an empty list, not null, and the list created is
                 * kept for later calls.
                 */
                public List<ScoreRecordItem> getScore_record() {
                    if (score_record == null) {
                        score_record = new ArrayList<ScoreRecordItem>();
                    }
                    return score_record;
                }

                /** One scored item: what was scored and the score given. */
                public static class ScoreRecordItem implements Serializable {
                    private String name;
                    private String score;
                    private String create_time;

                    /**
                     * name, score and create_time come back as sent and may be null; the fragment
                     * shows a blank score as 0.
                     */
                    public String getName() {
                        return name;
                    }

                    public String getScore() {
                        return score;
                    }

                    public String getCreate_time() {
                        return create_time;
                    }
                }
            }

            /**
             * Adds nothing; painting records parse into the same shape as music.
             */
            public static class PaintingBean extends MusicBean {
            }
        }
    }
}
