/*
 * Part of the server replacement (AppServer): the endpoints of the parent home and my child.
 * Records (homework, exam, practice, review) live in child_records with the child's answers; every
 * score, accuracy and count is computed from those answers against child_questions (or StudyApi's
 * bank, for what the student submitted itself). Times in the seed are given as days before the
 * server started ("days_ago").
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class ChildApi {

    static final long DAY = 86400;

    static void register(final AppServer s) {
        final long start = System.currentTimeMillis() / 1000;
        stampTimes(s, start);
        serveFiles(s);

        // children sync: the parent's bound children with their pending homework and last exam
        s.route("/api2/parentGetLoginData", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject parent = s.find("parents", "mobile", String.valueOf(c.get("mobile")));
                if (parent == null) {
                    return AppServer.fail(1, "用户不存在");
                }
                JsonObject self = new JsonObject();
                for (String f : new String[]{"head_img", "sex", "create_time", "name", "mobile"}) {
                    self.add(f, parent.get(f));
                }
                self.add("id", parent.get("uid"));
                JsonArray children = new JsonArray();
                for (JsonElement e : s.table("binds")) {
                    JsonObject b = e.getAsJsonObject();
                    if (str(b, "parent").equals(str(parent, "uid"))) {
                        JsonObject st = s.find("students", "uid", str(b, "student"));
                        if (st != null) {
                            children.add(child(s, parent, st));
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("self", self);
                data.add("children", children);
                return AppServer.ok(data);
            }
        });

        // homework: state 0 the pending ones, else the submitted ones in the time range
        s.route("/api2/parentNewHomeWork", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("student_id", 0));
                boolean pending = c.getInt("state", 0) == 0;
                // the old home's tabs ask for daily (type 1) or weekly (type 2) homework
                int type = c.getInt("type", 0);
                long since = since(c.getInt("time_type", 3), s);
                List<JsonObject> rows = new ArrayList<>();
                int right = 0;
                int total = 0;
                for (JsonObject r : records(s, "homework", sid)) {
                    if (pending != !r.has("submit_time")) {
                        continue;
                    }
                    if (type != 0 && type != (r.has("hw_type") ? r.get("hw_type").getAsInt() : 1)) {
                        continue;
                    }
                    if (!pending && r.get("submit_time").getAsLong() < since) {
                        continue;
                    }
                    rows.add(r);
                    Grade g = grade(s, r);
                    right += g.right;
                    total += g.total;
                }
                sortNewest(rows, pending ? "time" : "submit_time");
                JsonArray list = new JsonArray();
                for (JsonObject r : page(rows, c.getInt("page", 1), c.getInt("limit", 10))) {
                    list.add(homeworkItem(s, r));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("correct_rate", percent(right, total));
                data.addProperty("cnt", String.valueOf(rows.size()));
                data.addProperty("question_total", String.valueOf(total));
                return AppServer.ok(data);
            }
        });

        // the newest exam (type 1) or practice (type 2) of the child; type 3 when it has none
        s.route("/api2/parentNewAchievement", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("student_id", 0));
                JsonObject latest = null;
                for (String kind : new String[]{"exam", "practice"}) {
                    for (JsonObject r : records(s, kind, sid)) {
                        if (latest == null || r.get("time").getAsLong() > latest.get("time").getAsLong()) {
                            latest = r;
                        }
                    }
                }
                JsonObject data = new JsonObject();
                if (latest == null) {
                    data.addProperty("type", 3);
                    return AppServer.ok(data);
                }
                boolean exam = "exam".equals(str(latest, "kind"));
                Grade g = grade(s, latest);
                JsonObject item = new JsonObject();
                item.add("id", latest.get("id"));
                item.addProperty("muid", sid);
                item.addProperty("stype", str(latest, "stype"));
                item.addProperty("score", exam ? String.valueOf(g.score) : String.valueOf(g.accuracy()));
                item.addProperty("used_time", str(latest, "used_time"));
                item.addProperty("create_time", date(latest.get("time").getAsLong()));
                item.addProperty("system_paper_name", str(latest, "name"));
                item.addProperty("record_id", str(latest, "id"));
                data.addProperty("type", exam ? 1 : 2);
                data.add("item", item);
                return AppServer.ok(data);
            }
        });

        // exam records of the exam screen: school (type 1) or self (type 2), time range, paging
        s.route("/api2/ParentNewExamRecord", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("m_student_id", 0));
                long since = since(c.getInt("time", 3), s);
                String type = String.valueOf(c.getInt("type", 1));
                List<JsonObject> rows = new ArrayList<>();
                int passed = 0;
                int questions = 0;
                for (JsonObject r : records(s, "exam", sid)) {
                    if (type.equals(str(r, "test_type")) && r.get("time").getAsLong() >= since) {
                        rows.add(r);
                        Grade g = grade(s, r);
                        questions += g.total;
                        if (g.score * 100 >= g.full * 60) {
                            passed++;
                        }
                    }
                }
                sortNewest(rows, "time");
                JsonArray list = new JsonArray();
                for (JsonObject r : page(rows, c.getInt("page", 1), 10)) {
                    list.add(performanceItem(s, r));
                }
                JsonObject all = new JsonObject();
                all.addProperty("exam_num", String.valueOf(rows.size()));
                all.addProperty("exam_pass_rate", percent(passed, rows.size()));
                all.addProperty("exam_question_num", String.valueOf(questions));
                JsonObject data = new JsonObject();
                data.add("all_data", all);
                data.add("list", list);
                return AppServer.ok(data);
            }
        });

        // review records with their totals, time range and paging
        s.route("/api2/parentReviewRecord", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("m_student_id", 0));
                long since = since(c.getInt("time", 3), s);
                int stype = c.getInt("stype", 0);
                List<JsonObject> rows = new ArrayList<>();
                int right = 0;
                int total = 0;
                for (JsonObject r : records(s, "review", sid)) {
                    if ((stype == 0 || stype == r.get("stype").getAsInt()) && r.get("time").getAsLong() >= since) {
                        rows.add(r);
                        Grade g = grade(s, r);
                        right += g.right;
                        total += g.total;
                    }
                }
                sortNewest(rows, "time");
                JsonArray list = new JsonArray();
                for (JsonObject r : page(rows, c.getInt("page", 1), 10)) {
                    Grade g = grade(s, r);
                    JsonObject o = new JsonObject();
                    o.add("id", r.get("id"));
                    o.addProperty("stype", str(r, "stype"));
                    o.addProperty("question_num", String.valueOf(g.total));
                    o.addProperty("actual_question_num", g.answered);
                    o.addProperty("used_time", str(r, "used_time"));
                    o.addProperty("add_gold_num", str(r, "add_gold_num"));
                    o.addProperty("create_time", date(r.get("time").getAsLong()));
                    o.addProperty("avg_accuracy", g.accuracy());
                    o.addProperty("name", str(r, "name"));
                    list.add(o);
                }
                JsonObject count = new JsonObject();
                count.addProperty("review_num", String.valueOf(rows.size()));
                count.addProperty("accuracy", percent(right, total));
                count.addProperty("review_question_num", String.valueOf(total));
                JsonObject data = new JsonObject();
                data.add("count_data", count);
                data.add("list", list);
                return AppServer.ok(data);
            }
        });

        // one review's result: accuracy, gold and the questions by subject
        s.route("/api2/parentReviewResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = record(s, "review", String.valueOf(c.getInt("review_id", 0)), String.valueOf(c.getInt("m_student_id", 0)));
                if (r == null) {
                    return AppServer.fail(1, "没有找到复习记录");
                }
                Grade g = grade(s, r);
                JsonObject questions = new JsonObject();
                for (JsonObject q : questions(s, r)) {
                    String st = str(q, "stype");
                    if (!questions.has(st)) {
                        questions.add(st, new JsonArray());
                    }
                    JsonObject o = analysisBean(s, r, q);
                    o.addProperty("review_id", str(r, "id"));
                    questions.getAsJsonArray(st).add(o);
                }
                int gold = 0;
                for (JsonObject x : records(s, "review", str(r, "student_id"))) {
                    gold += x.get("add_gold_num").getAsInt();
                }
                JsonObject data = new JsonObject();
                data.addProperty("review_accuracy", String.valueOf(g.accuracy()));
                data.add("add_gold_num", r.get("add_gold_num"));
                data.addProperty("mine_gold_num", gold);
                data.addProperty("used_time", str(r, "used_time"));
                data.addProperty("is_limit", 0);
                data.addProperty("analytical", evaluation(g));
                data.add("questions", questions);
                return AppServer.ok(data);
            }
        });

        // per-question detail of a review: 1 one question, 2 the wrong ones, 3 all
        s.route("/api2/parentReviewErrorQuestionAnalyze", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = record(s, "review", c.get("review_id"), String.valueOf(c.getInt("m_student_id", 0)));
                if (r == null) {
                    return AppServer.fail(1, "没有找到复习记录");
                }
                JsonArray list = new JsonArray();
                for (JsonObject q : pick(s, r, c.getInt("type", 3), c.get("qid"))) {
                    JsonObject o = detail(s, r, q);
                    o.addProperty("review_id", str(r, "id"));
                    o.addProperty("question_type", str(q, "question_type"));
                    list.add(o);
                }
                return AppServer.ok(list);
            }
        });

        // score analysis of an exam record, and of a practice (parent practice path)
        s.route("/api2/parentExamResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = record(s, null, String.valueOf(c.getInt("record_id", 0)), String.valueOf(c.getInt("student_id", 0)));
                return r == null ? AppServer.fail(1, "没有找到考试记录") : AppServer.ok(analysis(s, r));
            }
        });
        s.route("/api2/getPracticeResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = c.get("m_student_id") != null ? c.get("m_student_id") : c.get("student_id");
                JsonObject r = record(s, "practice", String.valueOf(c.getInt("practice_id", 0)), sid);
                if (r == null) {
                    return AppServer.fail(1, "没有找到练习记录");
                }
                JsonObject a = analysis(s, r);
                JsonObject flat = new JsonObject();
                for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("questions").entrySet()) {
                    for (Map.Entry<String, JsonElement> t : e.getValue().getAsJsonObject().entrySet()) {
                        flat.add(t.getKey(), t.getValue());
                    }
                }
                a.add("questions", flat);
                return AppServer.ok(a);
            }
        });
        s.route("/api2/getHomeworkResultInfo", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = homework(s, c.get("record_id"), String.valueOf(c.getInt("student_id", 0)));
                if (r == null || !r.has("submit_time")) {
                    return AppServer.fail(1, "作业还未完成");
                }
                return AppServer.ok(analysis(s, r));
            }
        });

        // per-question detail of exams and practices: 1 one question, 2 the wrong ones, 3 all by subject
        s.route("/api2/parentExamQuestionAnalyze", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = record(s, null, String.valueOf(c.getInt("id", 0)), String.valueOf(c.getInt("student_id", 0)));
                if (r == null) {
                    return AppServer.fail(1, "没有找到考试记录");
                }
                return AppServer.ok(details(s, r, c.getInt("type", 3), c.get("qid")));
            }
        });
        s.route("/api2/homeworkErrorQuestionAnalyze", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = homework(s, c.get("homework_record_id"), String.valueOf(c.getInt("student_id", 0)));
                if (r == null) {
                    return AppServer.fail(1, "没有找到作业记录");
                }
                return AppServer.ok(details(s, r, c.getInt("type", 3), c.get("qid")));
            }
        });

        // practice and exam rows of ParentScoreActivity
        s.route("/api2/parentExerciseRecord", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                List<JsonObject> rows = records(s, "practice", String.valueOf(c.getInt("m_student_id", 0)));
                sortNewest(rows, "time");
                return AppServer.ok(parentRows(s, page(rows, c.getInt("page", 1), 10)));
            }
        });
        s.route("/api2/parentExamRecord", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                List<JsonObject> rows = records(s, "exam", String.valueOf(c.getInt("student_id", 0)));
                sortNewest(rows, "time");
                int last = c.getInt("last_id", 0);
                List<JsonObject> after = new ArrayList<>();
                boolean seen = last == 0;
                for (JsonObject r : rows) {
                    if (seen) {
                        after.add(r);
                    }
                    seen = seen || r.get("id").getAsInt() == last;
                }
                return AppServer.ok(parentRows(s, page(after, 1, 10)));
            }
        });

        // challenge records by subject, ten a page
        s.route("/api2/parentThroughGameList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("m_student_id", 0));
                int stype = c.getInt("stype", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : s.table("child_challenges")) {
                    JsonObject r = e.getAsJsonObject();
                    if (str(r, "student_id").equals(sid) && (stype == 0 || r.get("stype").getAsInt() == stype)) {
                        rows.add(r);
                    }
                }
                sortNewest(rows, "time");
                JsonArray list = new JsonArray();
                for (JsonObject r : page(rows, c.getInt("page", 1), 10)) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"id", "through_name", "level", "used_time"}) {
                        o.add(f, r.get(f));
                    }
                    o.addProperty("m_student_id", sid);
                    o.addProperty("state", "1");
                    o.addProperty("create_time", date(r.get("time").getAsLong()));
                    list.add(o);
                }
                return AppServer.ok(list);
            }
        });

        // best ranking of each game played (cnt 0: not ranked)
        s.route("/api2/parentGameRankingList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("m_student_id", 0));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : s.table("child_games")) {
                    JsonObject r = e.getAsJsonObject();
                    if (str(r, "student_id").equals(sid)) {
                        rows.add(r);
                    }
                }
                sortNewest(rows, "time");
                JsonArray list = new JsonArray();
                for (JsonObject r : page(rows, c.getInt("page", 1), 10)) {
                    JsonObject o = new JsonObject();
                    o.add("name", r.get("name"));
                    o.add("cnt", r.get("cnt"));
                    o.addProperty("time", date(r.get("time").getAsLong()));
                    list.add(o);
                }
                return AppServer.ok(list);
            }
        });

        // growth records changed since last_time (0: all), filtered by type, subject and label;
        // the date range the filter screen shows is not sent by the app
        s.route("/api2/getChilrensArchiversInfo", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("student_id", 0));
                long last = c.getInt("last_time", 0);
                int rt = c.getInt("rt_type", 0);
                // subject (0 or 3: both), then the label picked on the filter's three levels
                int stype = c.getInt("sub_type", 0) == 3 ? 0 : c.getInt("sub_type", 0);
                String label = "";
                for (String level : new String[]{"e_type", "tag_id", "type3"}) {
                    if (c.getInt(level, 0) != 0) {
                        label = String.valueOf(c.getInt(level, 0));
                    }
                }
                JsonArray list = new JsonArray();
                JsonObject deleted = new JsonObject();
                for (JsonObject r : archives(s, sid)) {
                    if (r.has("deleted_time")) {
                        if (last > 0 && r.get("deleted_time").getAsLong() > last) {
                            String k = String.valueOf(r.get("rt_type").getAsInt());
                            if (!deleted.has(k)) {
                                deleted.add(k, new JsonArray());
                            }
                            deleted.getAsJsonArray(k).add(str(r, "id"));
                        }
                        continue;
                    }
                    if (r.get("create_time").getAsLong() <= last
                            || (rt != 0 && r.get("rt_type").getAsInt() != rt)
                            || (stype != 0 && !String.valueOf(stype).equals(str(r, "stype")))
                            || !str(r, "tag_id").startsWith(label)) {
                        continue;
                    }
                    list.add(r);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.add("new_delete", deleted);
                data.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
                return AppServer.ok(data);
            }
        });

        // label tree of the growth-record filter: [music labels, art labels]
        s.route("/api2/getChilrensEvaluationQuatoNew1", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (s.find("students", "uid", String.valueOf(c.getInt("m_student_id", 0))) == null) {
                    return AppServer.fail(1, "孩子还未在手机学生端注册");
                }
                return AppServer.ok(s.db.get("child_labels"));
            }
        });

        // growth track: exams (type 1) and homework (type 2) newest first, ten a page from page 0
        s.route("/api2/parentGrowRecord", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String sid = String.valueOf(c.getInt("student_id", 0));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : records(s, null, sid)) {
                    // an exam when it was taken, homework when it was handed in
                    if ("exam".equals(str(r, "kind")) || r.has("submit_time")) {
                        JsonObject o = r.deepCopy();
                        o.add("when", r.get("exam".equals(str(r, "kind")) ? "time" : "submit_time"));
                        rows.add(o);
                    }
                }
                sortNewest(rows, "when");
                JsonArray list = new JsonArray();
                for (JsonObject r : page(rows, c.getInt("page", 0) + 1, 10)) {
                    boolean exam = "exam".equals(str(r, "kind"));
                    Grade g = grade(s, r);
                    JsonObject o = new JsonObject();
                    o.add("id", r.get("id"));
                    o.addProperty("type", exam ? 1 : 2);
                    o.addProperty("analytical", str(r, "name") + "：" + g.score + "分");
                    o.addProperty("create_time", String.valueOf(r.get("when").getAsLong()));
                    o.addProperty("used_time", str(r, "used_time"));
                    o.addProperty("score", String.valueOf(g.score));
                    o.addProperty("record_id", str(r, "id"));
                    if (!exam) {
                        o.add("homeworks_id", r.get("homeworks_id"));
                        o.add("homeworks_record_id", r.get("id"));
                    }
                    list.add(o);
                }
                return AppServer.ok(list);
            }
        });

        // academic archive: semester scores per subject with the category details
        s.route("/api2/getChilrensArchivesScoreNew1", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject a = s.find("child_archive_scores", "student_id", String.valueOf(c.getInt("student_id", 0)));
                if (a == null) {
                    return AppServer.fail(1, "暂无学业档案");
                }
                JsonObject lists = new JsonObject();
                JsonObject records = new JsonObject();
                for (String st : new String[]{"1", "2"}) {
                    JsonArray semesters = new JsonArray();
                    JsonArray recent = new JsonArray();
                    JsonArray given = a.getAsJsonObject("subjects").getAsJsonArray(st);
                    for (JsonElement e : given == null ? new JsonArray() : given) {
                        JsonObject sem = e.getAsJsonObject().deepCopy();
                        int my = 0;
                        int full = 0;
                        for (JsonElement d : sem.getAsJsonArray("detail")) {
                            my += d.getAsJsonObject().get("my_score").getAsInt();
                            full += d.getAsJsonObject().get("full_score").getAsInt();
                        }
                        sem.addProperty("my_score", String.valueOf(my));
                        sem.addProperty("full_score", String.valueOf(full));
                        semesters.add(sem);
                    }
                    for (JsonObject r : records(s, "exam", str(a, "student_id"))) {
                        if (str(r, "stype").equals(st)) {
                            JsonObject o = new JsonObject();
                            o.add("name", r.get("name"));
                            o.addProperty("score", String.valueOf(grade(s, r).score));
                            o.addProperty("create_time", date(r.get("time").getAsLong()));
                            recent.add(o);
                        }
                    }
                    JsonObject l = new JsonObject();
                    l.add("score_list", semesters);
                    lists.add(st, l);
                    JsonObject rec = new JsonObject();
                    rec.add("score_record", recent);
                    records.add(st, rec);
                }
                JsonObject data = new JsonObject();
                data.add("semester", a.get("semester"));
                data.add("score_list", lists);
                data.add("score_record", records);
                return AppServer.ok(data);
            }
        });

        // operator: give a child a new homework ("child-homework 101 音乐 作业名")
        s.command("child-homework", new AppServer.Command() {
            public String run(String[] w) {
                if (w.length < 3 || s.find("students", "uid", w[0]) == null) {
                    return "usage: child-homework <student uid> 音乐|美术 <name>";
                }
                long now = System.currentTimeMillis() / 1000;
                JsonObject r = new JsonObject();
                r.addProperty("kind", "homework");
                r.addProperty("id", String.valueOf(s.nextId()));
                r.addProperty("homeworks_id", String.valueOf(s.nextId()));
                r.addProperty("student_id", w[0]);
                r.addProperty("name", w[2]);
                r.addProperty("stype", "美术".equals(w[1]) ? 2 : 1);
                r.addProperty("time", now);
                r.addProperty("deadline_time", now + 3 * DAY);
                r.add("answers", new JsonObject());
                s.table("child_records").add(r);
                return "homework " + r.get("id").getAsString() + " for " + w[0];
            }
        });
    }

    // ---- state ----

    /** Turns each seeded days_ago (and the homework deadline, submission and class) into Unix seconds. */
    private static void stampTimes(AppServer s, long start) {
        for (String t : new String[]{"child_records", "child_challenges", "child_games", "child_archives"}) {
            int i = 0;
            for (JsonElement e : s.table(t)) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("days_ago")) {
                    // a minute apart within a table keeps the order of same-day rows
                    long time = start - r.get("days_ago").getAsLong() * DAY - 3600 - (i++) * 60;
                    r.addProperty("archives".equals(t.substring(6)) ? "create_time" : "time", time);
                }
                if (r.has("deadline_days")) {
                    r.addProperty("deadline_time", start + r.get("deadline_days").getAsLong() * DAY);
                }
                if (r.has("submit_days_ago")) {
                    r.addProperty("submit_time", start - r.get("submit_days_ago").getAsLong() * DAY);
                }
                if (r.has("class_days_ago")) {
                    r.addProperty("class_time", start - r.get("class_days_ago").getAsLong() * DAY);
                }
            }
        }
    }

    /**
     * Serves every /files/child/ path the seed names: a small solid PNG for images, a second of
     * silence for recordings, a page for ads (the .mp4 of a video record is not served).
     */
    private static void serveFiles(AppServer s) {
        Matcher m = Pattern.compile("/files/child/[A-Za-z0-9_]+\\.(png|wav|html)")
                .matcher(s.db.toString());
        int i = 0;
        while (m.find()) {
            String path = m.group();
            if (path.endsWith(".png")) {
                s.putFile(path, png(new Color[]{Color.ORANGE, Color.CYAN,
                        Color.PINK, Color.GREEN}[i++ % 4]));
            } else if (path.endsWith(".wav")) {
                s.putFile(path, silence());
            } else {
                s.putFile(path, ("<html><body><h1>" + path.substring(path.lastIndexOf('/') + 1)
                        + "</h1></body></html>").getBytes(AppServer.UTF8));
            }
        }
    }

    static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One second of 8 kHz 8-bit mono silence as a WAV file. */
    static byte[] silence() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(AppServer.UTF8)).putInt(36 + n).put("WAVEfmt ".getBytes(AppServer.UTF8));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(AppServer.UTF8)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) 128);
        }
        return b.array();
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static String date(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }

    /** Start of the range of a date filter: 1 the last 7 days, 2 the last 30 days, else all. */
    static long since(int range, AppServer s) {
        long now = System.currentTimeMillis() / 1000;
        return range == 1 ? now - 7 * DAY : range == 2 ? now - 30 * DAY : 0;
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 100f / whole));
    }

    static List<JsonObject> records(AppServer s, String kind, String sid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("child_records")) {
            JsonObject r = e.getAsJsonObject();
            if ((kind == null || kind.equals(str(r, "kind"))) && str(r, "student_id").equals(sid)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The record with this id of the child (any kind when kind is null), or null. */
    static JsonObject record(AppServer s, String kind, String id, String sid) {
        for (JsonObject r : records(s, kind, sid)) {
            if (str(r, "id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    static JsonObject homework(AppServer s, String recordId, String sid) {
        return record(s, "homework", recordId, sid);
    }

    static void sortNewest(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong());
            }
        });
    }

    static <T> List<T> page(List<T> rows, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    // ---- answers and scores ----

    /** A record's score: points earned, points possible, questions right, answered and asked. */
    static class Grade {
        int score;
        int full;
        int right;
        int answered;
        int total;

        int accuracy() {
            return total == 0 ? 0 : Math.round(right * 100f / total);
        }
    }

    static List<JsonObject> questions(AppServer s, JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("answers").entrySet()) {
            JsonObject q = s.find("child_questions", "qid", e.getKey());
            if (q == null) {
                q = bankQuestion(s, e.getKey());
            }
            if (q != null) {
                out.add(q);
            }
        }
        return out;
    }

    /**
     * A question of StudyApi's bank (a submitted homework, practice or exam) in the shape of
     * child_questions, the bank row under "bank"; its answers are scored by StudyApi's rules.
     */
    static JsonObject bankQuestion(AppServer s, String qid) {
        JsonObject b = s.find("study_questions", "id", qid);
        if (b == null) {
            return null;
        }
        JsonObject q = new JsonObject();
        q.addProperty("qid", qid);
        for (String f : new String[]{"stype", "question_type", "content", "answer_parse"}) {
            q.add(f, b.get(f));
        }
        q.add("set_score", b.get("question_score"));
        q.add("question_answer", new JsonParser().parse(str(b, "answer").replace("{audio}", StudyApi.AUDIO)));
        q.add("bank", b);
        return q;
    }

    /** Points the child earned on question q of record r (sung: the teacher's mark after '#'). */
    static int points(JsonObject r, JsonObject q) {
        String a = str(r.getAsJsonObject("answers"), str(q, "qid"));
        if (a.isEmpty()) {
            return 0;
        }
        if (q.has("bank")) {
            return (int) Math.round(StudyApi.points(q.getAsJsonObject("bank"), a));
        }
        if (q.get("stype").getAsInt() == 1) {
            int hash = a.lastIndexOf('#');
            return hash < 0 ? 0 : Integer.parseInt(a.substring(hash + 1));
        }
        // fill-in: every blank must hold the option text
        JsonArray options = q.getAsJsonObject("question_answer").getAsJsonArray("options");
        String[] blanks = a.split("@", -1);
        for (int i = 0; i < options.size(); i++) {
            String want = options.get(i).getAsJsonObject().get("text").getAsString();
            if (i >= blanks.length || !want.equals(blanks[i].trim())) {
                return 0;
            }
        }
        return q.get("set_score").getAsInt();
    }

    /** Right means at least 60% of the question's points. */
    static boolean right(JsonObject r, JsonObject q) {
        return points(r, q) * 100 >= q.get("set_score").getAsInt() * 60;
    }

    static Grade grade(AppServer s, JsonObject r) {
        Grade g = new Grade();
        for (JsonObject q : questions(s, r)) {
            g.total++;
            g.full += q.get("set_score").getAsInt();
            g.score += points(r, q);
            if (!str(r.getAsJsonObject("answers"), str(q, "qid")).isEmpty()) {
                g.answered++;
            }
            if (right(r, q)) {
                g.right++;
            }
        }
        return g;
    }

    static String evaluation(Grade g) {
        int a = g.accuracy();
        return a >= 90 ? "优秀，继续保持！" : a >= 60 ? "良好，错题要多加练习。" : "需要加油，建议复习错题。";
    }

    /** One cell of the answer grid (PracticeAnalysisBean). */
    static JsonObject analysisBean(AppServer s, JsonObject r, JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(str(q, "qid")));
        o.addProperty("practice_id", str(r, "id"));
        o.addProperty("qid", str(q, "qid"));
        o.addProperty("question_type", str(q, "question_type"));
        o.add("stype", q.get("stype"));
        boolean answered = !str(r.getAsJsonObject("answers"), str(q, "qid")).isEmpty();
        o.addProperty("answer", !answered ? "0" : right(r, q) ? "1" : "2");
        o.addProperty("accuracy", right(r, q) ? "100" : "0");
        o.addProperty("real_score", String.valueOf(points(r, q)));
        o.addProperty("set_score", str(q, "set_score"));
        o.addProperty("used_time", "60");
        return o;
    }

    /** Score page of a record: its totals and the grid by subject and question type. */
    static JsonObject analysis(AppServer s, JsonObject r) {
        Grade g = grade(s, r);
        JsonObject questions = new JsonObject();
        for (JsonObject q : questions(s, r)) {
            String st = str(q, "stype");
            String qt = str(q, "question_type");
            if (!questions.has(st)) {
                questions.add(st, new JsonObject());
            }
            JsonObject byType = questions.getAsJsonObject(st);
            if (!byType.has(qt)) {
                byType.add(qt, new JsonArray());
            }
            byType.getAsJsonArray(qt).add(analysisBean(s, r, q));
        }
        JsonObject d = new JsonObject();
        d.addProperty("test_score", String.valueOf(g.score));
        d.addProperty("paper_score", String.valueOf(g.full));
        d.addProperty("practice_accuracy", String.valueOf(g.accuracy()));
        d.addProperty("used_time", str(r, "used_time"));
        d.addProperty("analytical", evaluation(g));
        d.add("questions", questions);
        return d;
    }

    /** A question with the child's answer beside the right one (PracticeBean). */
    static JsonObject detail(AppServer s, JsonObject r, JsonObject q) {
        String a = str(r.getAsJsonObject("answers"), str(q, "qid"));
        String upload;
        if (a.isEmpty()) {
            upload = "-1";
        } else if (q.has("bank")) {
            // a sung answer: the recording singleTestResult scored for this student (StudyApi)
            JsonObject kept = StudyApi.mark(s, "study_recordings", s.find("students", "uid", str(r, "student_id")), str(q, "qid"));
            upload = kept != null ? str(kept, "file") : a;
        } else if (q.get("stype").getAsInt() == 1) {
            upload = s.base() + a.substring(0, Math.max(0, a.lastIndexOf('#')));
        } else {
            StringBuilder b = new StringBuilder();
            for (String blank : a.split("@", -1)) {
                b.append(b.length() > 0 ? "@" : "").append(Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(blank.getBytes(AppServer.UTF8)));
            }
            upload = b.toString();
        }
        JsonObject qa = q.getAsJsonObject("question_answer").deepCopy();
        if (qa.has("background_file")) {
            qa.addProperty("background_file", s.base() + qa.get("background_file").getAsString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(q, "qid"));
        o.addProperty("qid", str(q, "qid"));
        o.addProperty("practice_id", Integer.parseInt(str(r, "id")));
        o.add("stype", q.get("stype"));
        o.add("question_type", q.get("question_type"));
        o.add("content", q.get("content"));
        o.addProperty("question_answer", qa.toString());
        o.addProperty("answer", qa.toString());
        o.addProperty("upload_answer", upload);
        o.add("answer_parse", q.get("answer_parse"));
        o.addProperty("correct", right(r, q) ? "1" : "0");
        o.addProperty("accuracy", right(r, q) ? "100" : "0");
        o.addProperty("real_score", String.valueOf(points(r, q)));
        o.add("set_score", q.get("set_score"));
        o.addProperty("used_time", "60");
        return o;
    }

    /** The questions an analysis asks for: 1 the one with qid, 2 the wrong ones, else all. */
    static List<JsonObject> pick(AppServer s, JsonObject r, int type, String qid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions(s, r)) {
            if (type == 1 ? str(q, "qid").equals(qid) : type != 2 || !right(r, q)) {
                out.add(q);
            }
        }
        return out;
    }

    /** Types 1 and 2 answer a list; type 3 answers {stype: {question_type: [questions]}}. */
    static JsonElement details(AppServer s, JsonObject r, int type, String qid) {
        if (type != 3) {
            JsonArray list = new JsonArray();
            for (JsonObject q : pick(s, r, type, qid)) {
                list.add(detail(s, r, q));
            }
            return list;
        }
        Map<String, Map<String, JsonArray>> grouped = new LinkedHashMap<>();
        for (JsonObject q : pick(s, r, 3, null)) {
            String st = str(q, "stype");
            if (!grouped.containsKey(st)) {
                grouped.put(st, new LinkedHashMap<String, JsonArray>());
            }
            Map<String, JsonArray> byType = grouped.get(st);
            if (!byType.containsKey(str(q, "question_type"))) {
                byType.put(str(q, "question_type"), new JsonArray());
            }
            byType.get(str(q, "question_type")).add(detail(s, r, q));
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Map<String, JsonArray>> e : grouped.entrySet()) {
            JsonObject byType = new JsonObject();
            for (Map.Entry<String, JsonArray> t : e.getValue().entrySet()) {
                byType.add(t.getKey(), t.getValue());
            }
            o.add(e.getKey(), byType);
        }
        return o;
    }

    // ---- rows ----

    static JsonObject child(AppServer s, JsonObject parent, JsonObject st) {
        String sid = str(st, "uid");
        JsonObject p = s.find("child_profiles", "student_id", sid);
        JsonObject o = new JsonObject();
        o.addProperty("student_id", sid);
        o.addProperty("id", sid);
        o.addProperty("parent_id", str(parent, "uid"));
        o.addProperty("m_student_id", sid);
        o.addProperty("system_account", str(st, "mobile"));
        for (String f : new String[]{"state", "school_id", "student_no", "name", "head_img", "school_name", "sex"}) {
            o.addProperty(f, str(st, f));
        }
        o.addProperty("create_time", str(st, "create_time"));
        o.add("grade", st.get("grade"));
        o.addProperty("room", str(st, "room_name"));
        for (String f : new String[]{"music_teacher_name", "art_teacher_name", "music_week_study", "art_week_study"}) {
            if (p != null && p.has(f)) {
                o.add(f, p.get(f));
            }
        }
        int pending = 0;
        for (JsonObject h : records(s, "homework", sid)) {
            if (!h.has("submit_time")) {
                pending++;
            }
        }
        o.addProperty("homework_num", pending);
        JsonObject last = null;
        for (JsonObject r : records(s, "exam", sid)) {
            if (last == null || r.get("time").getAsLong() > last.get("time").getAsLong()) {
                last = r;
            }
        }
        o.addProperty("last_exam_score", last == null ? "" : String.valueOf(grade(s, last).score));
        return o;
    }

    static JsonObject homeworkItem(AppServer s, JsonObject r) {
        Grade g = grade(s, r);
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("homeworks_id", r.get("homeworks_id"));
        o.add("homeworks_record_id", r.get("id"));
        o.add("name", r.get("name"));
        o.add("student_id", r.get("student_id"));
        o.add("stype", r.get("stype"));
        long time = r.get("time").getAsLong();
        long deadline = r.get("deadline_time").getAsLong();
        o.addProperty("create_time", String.valueOf(time));
        o.addProperty("start_time", String.valueOf(time));
        o.addProperty("deadline_time", String.valueOf(deadline));
        o.addProperty("end_time", String.valueOf(deadline));
        if (r.has("submit_time")) {
            long submit = r.get("submit_time").getAsLong();
            o.addProperty("submit_time", String.valueOf(submit));
            o.addProperty("state", submit <= deadline ? "1" : "2");
            o.addProperty("score", String.valueOf(g.score));
            o.addProperty("analytical", evaluation(g));
        } else {
            long now = System.currentTimeMillis() / 1000;
            o.addProperty("state", "0");
            o.addProperty("rest_time", now > deadline ? "已超时" : "剩余" + Math.max(1, (deadline - now) / 3600) + "小时");
        }
        return o;
    }

    static JsonObject performanceItem(AppServer s, JsonObject r) {
        Grade g = grade(s, r);
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.addProperty("score", String.valueOf(g.score));
        o.addProperty("used_time", str(r, "used_time"));
        o.addProperty("create_time", date(r.get("time").getAsLong()));
        o.addProperty("avg_accuracy", String.valueOf(g.accuracy()));
        o.add("name", r.get("name"));
        o.add("stype", r.get("stype"));
        return o;
    }

    static JsonArray parentRows(AppServer s, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            Grade g = grade(s, r);
            JsonObject o = new JsonObject();
            o.add("id", r.get("id"));
            o.add("record_id", r.get("id"));
            o.add("name", r.get("name"));
            o.addProperty("stype", str(r, "stype"));
            o.addProperty("score", String.valueOf(g.score));
            o.addProperty("avg_accuracy", String.valueOf(g.accuracy()));
            o.addProperty("used_time", str(r, "used_time"));
            o.addProperty("create_time", date(r.get("time").getAsLong()));
            list.add(o);
        }
        return list;
    }

    /**
     * Growth records of a child: the stored ones (archive, attendance, total score) and one for
     * each exam (4), submitted homework (5), practice (6) and review (7).
     */
    static List<JsonObject> archives(AppServer s, String sid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("child_archives")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "student_id").equals(sid)) {
                JsonObject o = r.deepCopy();
                JsonArray imgs = new JsonArray();
                if (r.has("img_arr")) {
                    for (JsonElement i : r.getAsJsonArray("img_arr")) {
                        imgs.add(s.base() + i.getAsString());
                    }
                }
                o.add("img_arr", imgs);
                if (!str(r, "video").isEmpty()) {
                    o.addProperty("video", s.base() + str(r, "video"));
                }
                o.addProperty("create_time", String.valueOf(r.get("create_time").getAsLong()));
                out.add(o);
            }
        }
        String[] kinds = {"exam", "homework", "practice", "review"};
        for (int k = 0; k < kinds.length; k++) {
            for (JsonObject r : records(s, kinds[k], sid)) {
                if ("homework".equals(kinds[k]) && !r.has("submit_time")) {
                    continue;
                }
                Grade g = grade(s, r);
                JsonObject o = new JsonObject();
                o.add("id", r.get("id"));
                o.addProperty("rt_type", 4 + k);
                o.addProperty("stype", str(r, "stype"));
                o.addProperty("create_time", String.valueOf(r.get("homework".equals(kinds[k]) ? "submit_time" : "time").getAsLong()));
                o.add("name", r.get("name"));
                o.add("exam_name", r.get("name"));
                o.add("title", r.get("name"));
                o.addProperty("exam_type", str(r, "test_type"));
                o.addProperty("score", String.valueOf(g.score));
                o.addProperty("total_score", g.full);
                o.addProperty("homework_total_score", g.full);
                o.addProperty("accuracy", (double) g.accuracy());
                o.addProperty("level", String.valueOf(1 + g.accuracy() / 34));
                o.addProperty("review_question_num", String.valueOf(g.total));
                JsonObject num = new JsonObject();
                for (JsonObject q : questions(s, r)) {
                    String t = str(q, "question_type");
                    num.addProperty(t, num.has(t) ? num.get(t).getAsInt() + 1 : 1);
                }
                o.add("question_num", num);
                o.addProperty("tag_id", "");
                out.add(o);
            }
        }
        return out;
    }
}
