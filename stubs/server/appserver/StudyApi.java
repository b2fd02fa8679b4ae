/*
 * Part of the server replacement (AppServer): the endpoints of the student home, practice, answering and simulation exams.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables (seed.json, after "_study"): study_questions (the bank: stype 1 music / 2 painting,
 * question_type, grade, semester, unit, question_score, answer = what the fragments read, right =
 * the right answer, kept here), study_papers (simulation papers and their question ids),
 * study_pk_games, study_pitch (a stored result's sung recording and its pitch analysis). Made as used: study_practices (a practice or review handed out), study_results
 * (each scored submit), study_favorites and study_errors (uid + qid), study_recordings (uid + qid:
 * the recording singleTestResult last scored, its address in "file").
 *
 * Scoring of one "id:time:select": "-1" is unanswered (0 points). Sung and rhythm questions
 * (music 3..9) carry the score 0..100 that the single test (singleTestResult, RecordingScore over
 * the uploaded recording) gave: the points are that share of question_score, right from 60 up. Fill-in (painting 11) carries each blank as URL-safe Base64
 * joined by "@", right when all blanks equal the right texts (joined by ","). Fill-colour
 * (painting 9) carries the chosen option, right when it equals the right one. An expression work
 * (painting 5) carries the url of the uploaded picture and counts as right once there is one.
 */
class StudyApi {

    static final int PASS = 60;
    static final String AUDIO = "/files/study/tone.wav";

    static void register(final AppServer s) {
        s.putFile(AUDIO, tone());
        // the recordings of sung answers that the pitch analysis (study_pitch) was made from
        for (JsonElement e : s.table("study_pitch")) {
            // Each stored recording's address serves the same generated one-second tone. The
            // analyses therefore play back a synthetic sound, not the student's sung answer that
            // their pitch data describes.
            s.putFile(e.getAsJsonObject().get("file").getAsString(), tone());
        }

        // 练习/考试解析: the questions of the student's own practice or exam (id) with the
        // recording and its pitch analysis; type 1 asks for the one qid
        s.route("/api2/practiceErrorQuestionAnalyze", analyze(s, "practice"));
        s.route("/api2/testErrorQuestionAnalyze", analyze(s, "test"));

        // 单题测评: a sung or rhythm question's uploaded recording (answer, its address) scored by
        // RecordingScore, the stand-in for the scoring engine, over the question's span
        s.route("/api2/singleTestResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonObject q = s.find("study_questions", "id", String.valueOf(c.get("qid")));
                String answer = String.valueOf(c.get("answer"));
                byte[] wav = answer.startsWith(s.base()) ? s.file(answer.substring(s.base().length())) : null;
                if (q == null || wav == null) {
                    return AppServer.fail(1, "没有找到录音");
                }
                JsonObject a = new JsonParser().parse(q.get("answer").getAsString()).getAsJsonObject();
                double span = a.has("end") ? a.get("end").getAsDouble() - (a.has("start") ? a.get("start").getAsDouble() : 0) : 0;
                int score = RecordingScore.score(wav, (int) (span * 1000));
                // kept per student and question: the analyses of the student's answers give it
                JsonObject kept = mark(s, "study_recordings", c.user, q.get("id").getAsString());
                if (kept == null) {
                    kept = new JsonObject();
                    kept.addProperty("uid", c.user.get("uid").getAsString());
                    kept.addProperty("qid", q.get("id").getAsString());
                    s.table("study_recordings").add(kept);
                }
                kept.addProperty("file", answer);
                JsonObject d = new JsonObject();
                d.addProperty("correct", score >= PASS ? "1" : "0");
                d.addProperty("score", score);
                return AppServer.ok(d);
            }
        });

        // 首页: the student's counters
        s.route("/api2/getHomePageData", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String uid = c.user.get("uid").getAsString();
                // its done homework, practices and exams: ChildApi's child_records, as its lists read
                int done = 0;
                for (JsonObject h : ChildApi.records(s, "homework", uid)) {
                    done += h.has("submit_time") ? 1 : 0;
                }
                JsonObject d = new JsonObject();
                d.addProperty("url", "");
                d.addProperty("homework_num", count(s, "study_results", uid, "kind", "homework"));
                d.addProperty("done_homework_num", done);
                d.addProperty("err_question_num", count(s, "study_errors", uid, null, null));
                d.addProperty("favorite_question_num", count(s, "study_favorites", uid, null, null));
                d.addProperty("practice_num", ChildApi.records(s, "practice", uid).size());
                d.addProperty("exam_num", ChildApi.records(s, "exam", uid).size());
                return AppServer.ok(d);
            }
        });

        // PK 游戏列表, 10 a page
        s.route("/api2/getPkGameList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                int page = Math.max(1, c.getInt("page", 1));
                JsonArray all = s.table("study_pk_games");
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                    out.add(all.get(i));
                }
                if (out.size() == 0 && page > 1) {
                    return AppServer.fail(1, "没有更多了");
                }
                return AppServer.ok(out);
            }
        });

        // 复习: questions of the chosen grade/term (-1 any), units and subject
        s.route("/api2/getReviewQuestion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                int grade = c.getInt("grade", -1);
                int semester = c.getInt("semester", -1);
                int num = c.getInt("num", 10);
                int stype = c.getInt("stype", 1);
                Set<String> units = new HashSet<>();
                if (c.get("unit") != null) {
                    for (String u : c.get("unit").split(",")) {
                        units.add(u.trim());
                    }
                }
                List<JsonObject> picked = new ArrayList<>();
                for (JsonElement e : s.table("study_questions")) {
                    JsonObject q = e.getAsJsonObject();
                    if (picked.size() < num && q.get("stype").getAsInt() == stype
                            && (grade == -1 || q.get("grade").getAsInt() == grade)
                            && (semester == -1 || q.get("semester").getAsInt() == semester)
                            && (units.isEmpty() || units.contains(q.get("unit").getAsString()))) {
                        picked.add(q);
                    }
                }
                JsonObject review = handOut(s, c.user, "review", picked);
                JsonObject d = new JsonObject();
                d.addProperty("review_id", review.get("id").getAsInt());
                d.add("questions", byType(s, c.user, picked));
                return AppServer.ok(d);
            }
        });

        s.route("/api2/uploadReviewResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return submit(s, c, "review", c.get("review_id"));
            }
        });

        // 复习结果: accuracy and time of a scored review
        s.route("/api2/getReviewResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = resultOf(s, "review", c.get("review_id"));
                if (r == null) {
                    return AppServer.fail(1, "暂时成绩还没有解析完成，请稍后再试");
                }
                int n = r.get("right_num").getAsInt() + r.get("wrong_num").getAsInt();
                JsonObject d = new JsonObject();
                d.addProperty("review_accuracy", String.format("%.2f", n == 0 ? 0.0 : 100.0 * r.get("right_num").getAsInt() / n));
                d.addProperty("used_time", clock(r.get("used_time").getAsInt()));
                d.addProperty("add_gold_num", 0);
                d.addProperty("mine_gold_num", 0);
                d.addProperty("is_limit", 0);
                d.addProperty("analytical", "");
                return AppServer.ok(d);
            }
        });

        // 快速起步 / 阶段性练习: conf is [{"题型":"数量"}, ...], the i-th object for stype i+1
        s.route("/api2/questionPractice", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonArray conf;
                try {
                    conf = new JsonParser().parse(c.get("conf")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return AppServer.fail(2, "参数错误");
                }
                List<JsonObject> picked = new ArrayList<>();
                for (int i = 0; i < conf.size(); i++) {
                    for (Map.Entry<String, JsonElement> t : conf.get(i).getAsJsonObject().entrySet()) {
                        picked.addAll(pick(s, i + 1, Integer.parseInt(t.getKey()), c.getInt("grade", 0),
                                c.getInt("semester", 0), Integer.parseInt(t.getValue().getAsString())));
                    }
                }
                return practice(s, c.user, picked);
            }
        });

        // 手动操作练习: one question type
        s.route("/api2/getSpecialQuestion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                return practice(s, c.user, pick(s, c.getInt("stype", 1), c.getInt("type", 0),
                        c.getInt("grade", 0), c.getInt("semester", 0), c.getInt("num", 5)));
            }
        });

        s.route("/api2/uploadPracticeResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return submit(s, c, "practice", c.get("practice_id"));
            }
        });

        s.route("/api2/uploadTestResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return submit(s, c, "test", c.get("paper_id"));
            }
        });

        // 收藏, 取消收藏, 删除错题
        s.route("/api2/questionCollection", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                if (mark(s, "study_favorites", c.user, c.get("qid")) != null) {
                    return AppServer.fail(3, "已经收藏过了");
                }
                JsonObject f = new JsonObject();
                f.addProperty("uid", c.user.get("uid").getAsString());
                f.addProperty("qid", c.get("qid"));
                s.table("study_favorites").add(f);
                return AppServer.fail(0, "收藏成功");
            }
        });
        s.route("/api2/delQuestionCollection", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonObject f = mark(s, "study_favorites", c.user, c.get("qid"));
                if (f == null) {
                    return AppServer.fail(3, "还没有收藏");
                }
                s.table("study_favorites").remove(f);
                return AppServer.fail(0, "已取消收藏");
            }
        });
        s.route("/api2/delErrorQuestion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonObject f = mark(s, "study_errors", c.user, c.get("qid"));
                if (f == null) {
                    return AppServer.fail(3, "错题本中没有这道题");
                }
                s.table("study_errors").remove(f);
                return AppServer.fail(0, "已从错题本删除");
            }
        });

        // 模拟考试: the papers, then one paper's questions
        s.route("/api2/getPackagePaper", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.table("study_papers")) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("id", p.get("id"));
                    o.add("name", p.get("name"));
                    o.add("stype", p.get("stype"));
                    out.add(o);
                }
                return AppServer.ok(out);
            }
        });
        s.route("/api2/startSystemPaper", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject p = s.find("study_papers", "id", String.valueOf(c.getInt("paper_id", 0)));
                if (p == null) {
                    return AppServer.fail(1, "试卷不存在");
                }
                List<JsonObject> qs = new ArrayList<>();
                for (JsonElement id : p.getAsJsonArray("qids")) {
                    qs.add(s.find("study_questions", "id", id.getAsString()));
                }
                JsonObject o = AppServer.fail(0, qs.isEmpty() ? "试卷还没有题目" : "成功");
                o.addProperty("paper_id", p.get("id").getAsInt());
                o.add("questions", bySubject(s, c.user, qs));
                return o;
            }
        });

        // 考试排名: the papers done (best score, place in class), and one paper's class ranking
        s.route("/api2/donePaperList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String uid = c.user.get("uid").getAsString();
                JsonArray out = new JsonArray();
                for (JsonElement e : s.table("study_papers")) {
                    JsonObject p = e.getAsJsonObject();
                    List<JsonObject> ranking = ranking(s, p.get("id").getAsString(), c.user);
                    for (JsonObject r : ranking) {
                        if (r.get("uid").getAsString().equals(uid)) {
                            JsonObject o = new JsonObject();
                            o.addProperty("system_paper_id", p.get("id").getAsString());
                            o.addProperty("system_paper_name", p.get("name").getAsString());
                            o.add("score", r.get("score"));
                            o.add("rank", r.get("rank"));
                            out.add(o);
                        }
                    }
                }
                return AppServer.ok(out);
            }
        });
        s.route("/api2/paperClassRoomRanking", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonArray out = new JsonArray();
                for (JsonObject r : ranking(s, String.valueOf(c.getInt("paper_id", 0)), c.user)) {
                    out.add(r);
                }
                return AppServer.ok(out);
            }
        });
    }

    // ---- handing out questions ----

    /** Questions of one subject and type for a grade and semester, at most num */
    static List<JsonObject> pick(AppServer s, int stype, int type, int grade, int semester, int num) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("study_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (out.size() < num && q.get("stype").getAsInt() == stype && q.get("question_type").getAsInt() == type
                    && q.get("grade").getAsInt() == grade && q.get("semester").getAsInt() == semester) {
                out.add(q);
            }
        }
        return out;
    }

    static JsonObject practice(AppServer s, JsonObject user, List<JsonObject> picked) {
        JsonObject p = handOut(s, user, "practice", picked);
        JsonObject d = new JsonObject();
        d.addProperty("practice_id", p.get("id").getAsString());
        d.add("questions", bySubject(s, user, picked));
        return AppServer.ok(d);
    }

    /** Stores what was handed out, so that a submit is scored against these questions only */
    static JsonObject handOut(AppServer s, JsonObject user, String kind, List<JsonObject> picked) {
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(s.nextId()));
        p.addProperty("uid", user.get("uid").getAsString());
        p.addProperty("kind", kind);
        JsonArray qids = new JsonArray();
        for (JsonObject q : picked) {
            qids.add(q.get("id"));
        }
        p.add("qids", qids);
        s.table("study_practices").add(p);
        return p;
    }

    static JsonObject bySubject(AppServer s, JsonObject user, List<JsonObject> qs) {
        Map<Integer, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject q : qs) {
            int st = q.get("stype").getAsInt();
            if (!m.containsKey(st)) {
                m.put(st, new ArrayList<JsonObject>());
            }
            m.get(st).add(q);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<Integer, List<JsonObject>> e : m.entrySet()) {
            out.add(String.valueOf(e.getKey()), byType(s, user, e.getValue()));
        }
        return out;
    }

    static JsonObject byType(AppServer s, JsonObject user, List<JsonObject> qs) {
        JsonObject out = new JsonObject();
        int index = 0;
        for (JsonObject q : qs) {
            String t = q.get("question_type").getAsString();
            if (!out.has(t)) {
                out.add(t, new JsonArray());
            }
            out.getAsJsonArray(t).add(bean(s, user, q, index++));
        }
        return out;
    }

    /** The PracticeBean of a bank question; the right answer stays here */
    static JsonObject bean(AppServer s, JsonObject user, JsonObject q, int index) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"stype", "question_type", "content", "grade", "semester", "question_score", "answer_parse"}) {
            if (q.has(f)) {
                b.add(f, q.get(f));
            }
        }
        b.addProperty("id", q.get("id").getAsString());
        b.addProperty("qid", q.get("id").getAsString());
        b.addProperty("index", index);
        // The "{audio}" placeholder in every question points at the one address of the generated
        // tone. Whatever a question's answer data names, every question plays the same sound in
        // this stub.
        b.addProperty("answer", q.get("answer").getAsString().replace("{audio}", s.base() + AUDIO));
        b.addProperty("is_favorite", user != null && mark(s, "study_favorites", user, q.get("id").getAsString()) != null ? 1 : 0);
        return b;
    }

    // ---- scoring ----

    static Object submit(AppServer s, AppServer.Call c, String kind, String id) {
        if (c.user == null) {
            return AppServer.fail(1, "请先登录");
        }
        String uid = c.user.get("uid").getAsString();
        Set<String> allowed = new HashSet<>();
        if ("test".equals(kind)) {
            JsonObject paper = s.find("study_papers", "id", String.valueOf(id));
            if (paper == null) {
                return AppServer.fail(1, "试卷不存在");
            }
            for (JsonElement e : paper.getAsJsonArray("qids")) {
                allowed.add(e.getAsString());
            }
        } else {
            JsonObject p = s.find("study_practices", "id", String.valueOf(id));
            if (p == null || !p.get("uid").getAsString().equals(uid) || !p.get("kind").getAsString().equals(kind)) {
                return AppServer.fail(1, "练习不存在");
            }
            if (resultOf(s, kind, id) != null) {
                return AppServer.fail(2, "已经提交过了");
            }
            for (JsonElement e : p.getAsJsonArray("qids")) {
                allowed.add(e.getAsString());
            }
        }
        String result = c.get("result");
        if (result == null || result.isEmpty()) {
            return AppServer.fail(2, "没有答案");
        }
        double score = 0;
        double total = 0;
        int right = 0;
        int wrong = 0;
        int unanswered = 0;
        int usedTime = 0;
        int stype = 0;
        JsonArray details = new JsonArray();
        JsonObject answers = new JsonObject();
        for (String item : result.split("\\|")) {
            String[] f = item.split(":", 3);
            JsonObject q = f.length == 3 && allowed.contains(f[0]) ? s.find("study_questions", "id", f[0]) : null;
            if (q == null) {
                return AppServer.fail(2, "答案与题目不符");
            }
            usedTime += parse(f[1]);
            double full = q.get("question_score").getAsDouble();
            double got = points(q, f[2]);
            total += full;
            score += got;
            JsonObject d = new JsonObject();
            d.addProperty("qid", f[0]);
            d.addProperty("select", f[2]);
            d.addProperty("real_score", got);
            if ("-1".equals(f[2])) {
                unanswered++;
                d.addProperty("correct", -1);
            } else if (isRight(q, f[2])) {
                right++;
                d.addProperty("correct", 1);
            } else {
                wrong++;
                d.addProperty("correct", 0);
            }
            toErrorBook(s, c.user, q, f[0], f[2]);
            details.add(d);
            answers.addProperty(f[0], "-1".equals(f[2]) ? "" : f[2]);
            stype = stype == 0 || stype == q.get("stype").getAsInt() ? q.get("stype").getAsInt() : 3;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(s.nextId()));
        r.addProperty("uid", uid);
        r.addProperty("room_id", c.user.has("room_id") ? c.user.get("room_id").getAsString() : "");
        r.addProperty("kind", kind);
        r.addProperty("ref", String.valueOf(id));
        r.addProperty("score", Math.round(score * 10) / 10.0);
        r.addProperty("total", total);
        r.addProperty("right_num", right);
        r.addProperty("wrong_num", wrong);
        r.addProperty("unanswered", unanswered);
        r.addProperty("used_time", usedTime);
        r.add("details", details);
        s.table("study_results").add(r);
        if (!"review".equals(kind)) {
            // a practice or a simulation exam (self-chosen, test_type 2) joins the student's records
            JsonObject record = new JsonObject();
            record.addProperty("kind", "test".equals(kind) ? "exam" : "practice");
            record.add("id", r.get("id"));
            record.addProperty("student_id", uid);
            record.addProperty("name", "test".equals(kind) ? s.find("study_papers", "id", String.valueOf(id)).get("name").getAsString() : "自选练习");
            record.addProperty("stype", stype);
            record.addProperty("time", System.currentTimeMillis() / 1000);
            record.addProperty("used_time", usedTime);
            record.addProperty("test_type", "2");
            record.add("answers", answers);
            s.table("child_records").add(record);
        }
        return AppServer.ok(r);
    }

    /** A question not answered right goes into the student's error book (once) */
    static void toErrorBook(AppServer s, JsonObject user, JsonObject q, String qid, String select) {
        if (!isRight(q, select) && mark(s, "study_errors", user, qid) == null) {
            JsonObject e = new JsonObject();
            e.addProperty("uid", user.get("uid").getAsString());
            e.addProperty("qid", qid);
            s.table("study_errors").add(e);
        }
    }

    /** The points one answer earns (see the class comment) */
    static double points(JsonObject q, String select) {
        if ("-1".equals(select)) {
            return 0;
        }
        double full = q.get("question_score").getAsDouble();
        if (q.get("stype").getAsInt() == 1) {
            return full * Math.max(0, Math.min(100, parse(select))) / 100.0;
        }
        return isRight(q, select) ? full : 0;
    }

    static boolean isRight(JsonObject q, String select) {
        if ("-1".equals(select)) {
            return false;
        }
        int type = q.get("question_type").getAsInt();
        if (q.get("stype").getAsInt() == 1) {
            return parse(select) >= PASS;
        }
        if (type == 11) {
            String[] blanks = select.split("@");
            String[] rights = q.get("right").getAsString().split(",");
            if (blanks.length != rights.length) {
                return false;
            }
            for (int i = 0; i < blanks.length; i++) {
                String text;
                try {
                    text = new String(Base64.getUrlDecoder().decode(blanks[i].trim()), Charset.forName("UTF-8"));
                } catch (IllegalArgumentException e) {
                    return false;
                }
                if (!text.trim().equals(rights[i].trim())) {
                    return false;
                }
            }
            return true;
        }
        if (type == 5) {
            return !select.trim().isEmpty();
        }
        return select.trim().equals(q.get("right").getAsString());
    }

    // ---- ranking ----

    /** Best score of each student of the caller's class on a paper, best first (earlier first on a tie) */
    static List<JsonObject> ranking(AppServer s, String paperId, JsonObject user) {
        String room = user.has("room_id") ? user.get("room_id").getAsString() : "";
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonElement e : s.table("study_results")) {
            JsonObject r = e.getAsJsonObject();
            if ("test".equals(r.get("kind").getAsString()) && paperId.equals(r.get("ref").getAsString())
                    && room.equals(r.get("room_id").getAsString())) {
                JsonObject b = best.get(r.get("uid").getAsString());
                if (b == null || r.get("score").getAsDouble() > b.get("score").getAsDouble()) {
                    best.put(r.get("uid").getAsString(), r);
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>(best.values());
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble());
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i);
            JsonObject student = s.find("students", "uid", r.get("uid").getAsString());
            JsonObject o = new JsonObject();
            // equal scores share a place
            int rank = i > 0 && r.get("score").getAsDouble() == rows.get(i - 1).get("score").getAsDouble()
                    ? out.get(i - 1).get("rank").getAsInt() : i + 1;
            o.addProperty("rank", rank);
            o.addProperty("uid", r.get("uid").getAsString());
            o.addProperty("name", student == null ? "" : student.get("name").getAsString());
            o.addProperty("score", String.valueOf(r.get("score").getAsDouble()));
            out.add(o);
        }
        return out;
    }

    // ---- helpers ----

    static JsonObject resultOf(AppServer s, String kind, String ref) {
        for (JsonElement e : s.table("study_results")) {
            JsonObject r = e.getAsJsonObject();
            if (kind.equals(r.get("kind").getAsString()) && String.valueOf(ref).equals(r.get("ref").getAsString())) {
                return r;
            }
        }
        return null;
    }

    static JsonObject mark(AppServer s, String table, JsonObject user, String qid) {
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsString().equals(user.get("uid").getAsString()) && o.get("qid").getAsString().equals(qid)) {
                return o;
            }
        }
        return null;
    }

    static int count(AppServer s, String table, String uid, String field, String value) {
        int n = 0;
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsString().equals(uid) && (field == null || value.equals(o.get(field).getAsString()))) {
                n++;
            }
        }
        return n;
    }

    static int parse(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The analysis of a stored result of this kind (detail: reference notes "xml", sung samples "user") */
    static AppServer.Handler analyze(final AppServer s, final String kind) {
        return new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = s.find("study_results", "id", String.valueOf(c.get("id")));
                if (c.user == null || r == null || !r.get("uid").getAsString().equals(c.user.get("uid").getAsString())
                        || !kind.equals(r.get("kind").getAsString())) {
                    return AppServer.fail(1, "没有找到练习记录");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("study_pitch")) {
                    JsonObject p = e.getAsJsonObject();
                    String qid = p.get("qid").getAsString();
                    if (!p.get("result").getAsString().equals(r.get("id").getAsString())
                            || c.getInt("type", 3) == 1 && !qid.equals(c.get("qid"))) {
                        continue;
                    }
                    JsonObject q = s.find("study_questions", "id", qid);
                    JsonObject detail = new JsonObject();
                    detail.add("xml", p.get("xml"));
                    detail.add("user", p.get("user"));
                    JsonObject b = new JsonObject();
                    b.addProperty("id", qid);
                    b.addProperty("qid", qid);
                    b.add("stype", q.get("stype"));
                    b.add("question_type", q.get("question_type"));
                    b.add("content", q.get("content"));
                    b.addProperty("upload_answer", s.base() + p.get("file").getAsString());
                    b.addProperty("detail", detail.toString());
                    list.add(b);
                }
                return AppServer.ok(list);
            }
        };
    }

    static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** One second of a 440 Hz tone, 8 kHz mono 16-bit WAV: the question audio */
    static byte[] tone() {
        int rate = 8000;
        int n = rate;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + n * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, n * 2);
        for (int i = 0; i < n; i++) {
            writeShort(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char ch : s.toCharArray()) {
            out.write(ch);
        }
    }

    static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, (v >>> 16) & 0xffff);
    }

    static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }
}
