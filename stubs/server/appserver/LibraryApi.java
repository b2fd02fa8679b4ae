/*
 * Part of the server replacement (AppServer): the endpoints of the student libraries, homework, records, profile and VIP.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (seed.json, after "_library"): library_teachers (a school's teachers, for getCfg and the
 * teacher of saveStudentInfo), library_rosters (the student numbers of a school with their name,
 * class and teacher, for binding a number), library_homework (homework of a class with its
 * question ids from StudyApi's study_questions), library_remarks (the teacher's remark on a done
 * homework record), library_vip_packages; made as used: library_orders (VIP orders, state 1 once
 * the payment service's notice came), and the done homework (homeworkTestResult) in ChildApi's
 * child_records. Read from other areas: StudyApi's study_errors and
 * study_favorites (the error book and the favourites) with its PracticeBeans, and ChildApi's
 * child_records (done homework, practices and exams, with their grading and analysis).
 */
class LibraryApi {

    /** Rows per page of the error book and the collection (kept by StudyApi) */
    static final int PAGE = 10;

    static void register(final AppServer s) {

        // ---- error book and collection ----

        s.route("/api2/getErrorQuestion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return AppServer.ok(questionPage(s, "study_errors", c));
            }
        });
        s.route("/api2/getQuestionCollection", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return AppServer.ok(questionPage(s, "study_favorites", c));
            }
        });
        // ---- profile ----

        s.route("/api2/getTopSchool", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.table("schools")) {
                    out.add(school(e.getAsJsonObject()));
                }
                return AppServer.ok(out);
            }
        });
        s.route("/api2/searchSchool", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String name = c.get("name") == null ? "" : c.get("name").trim();
                JsonArray out = new JsonArray();
                for (JsonElement e : s.table("schools")) {
                    JsonObject sc = e.getAsJsonObject();
                    if (!name.isEmpty() && sc.get("name").getAsString().contains(name)) {
                        out.add(school(sc));
                    }
                }
                return AppServer.ok(out);
            }
        });
        s.route("/api2/saveStudentInfo", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return saveStudentInfo(s, c);
            }
        });
        s.route("/api2/getCfg", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject student = student(c);
                if (student == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String schoolId = c.get("school_id") != null ? c.get("school_id") : student.get("school_id").getAsString();
                JsonObject data = new JsonObject();
                data.add("teacher_arr", teachers(s, schoolId));
                return AppServer.ok(data);
            }
        });
        s.route("/api2/resetPassword", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                // the caller proves the old password with its credentials; 700 makes the app ask
                // for a new login
                JsonObject student = student(c);
                if (student == null || !student.get("uid").getAsString().equals(c.get("student_id"))) {
                    return AppServer.fail(700, "原密码错误，请重新登录");
                }
                String p = c.get("new_passwd");
                if (p == null || p.isEmpty() || !p.equals(c.get("re_passwd"))) {
                    return AppServer.fail(1, "两次输入的密码不一致");
                }
                student.addProperty("password", p);
                return AppServer.ok();
            }
        });

        // ---- student homework ----

        s.route("/api2/getMyTask", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return myTask(s, c);
            }
        });
        // the answers of an open homework, scored as StudyApi scores a submit, stored as a done
        // homework record of ChildApi's child_records (which the state 2 list reads)
        s.route("/api2/homeworkTestResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return homeworkResult(s, c);
            }
        });

        // ---- student records ----

        // the student's practice (type 1, 1004) or exam (type 2, 1005) records of ChildApi's
        // child_records, newest first, in the time range, with the totals
        s.route("/api2/getTestResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject student = student(c);
                if (student == null) {
                    return AppServer.fail(1, "请先登录");
                }
                int type = c.getInt("type", 1);
                String kind = type == 2 || type == 1005 ? "exam" : "practice";
                long since = ChildApi.since(c.getInt("time", 3), s);
                List<JsonObject> rows = new ArrayList<>();
                int passed = 0;
                int questions = 0;
                for (JsonObject r : ChildApi.records(s, kind, student.get("uid").getAsString())) {
                    if (r.get("time").getAsLong() >= since) {
                        rows.add(r);
                        ChildApi.Grade g = ChildApi.grade(s, r);
                        questions += g.total;
                        if (g.score * 100 >= g.full * 60) {
                            passed++;
                        }
                    }
                }
                ChildApi.sortNewest(rows, "time");
                JsonArray list = new JsonArray();
                for (JsonObject r : ChildApi.page(rows, c.getInt("page", 1), 10)) {
                    list.add(ChildApi.performanceItem(s, r));
                }
                JsonObject all = new JsonObject();
                all.addProperty("exam_num", String.valueOf(rows.size()));
                all.addProperty("exam_pass_rate", ChildApi.percent(passed, rows.size()));
                all.addProperty("exam_question_num", String.valueOf(questions));
                JsonObject data = new JsonObject();
                data.add("all_data", all);
                data.add("list", list);
                return AppServer.ok(data);
            }
        });
        // the analysis of one of the student's exam records (paper_id is the record's id)
        s.route("/api2/getTestResultInfo", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject r = ChildApi.record(s, "exam", String.valueOf(c.getInt("paper_id", 0)),
                        String.valueOf(c.getInt("student_id", 0)));
                return r == null ? AppServer.fail(1, "没有找到考试记录") : AppServer.ok(ChildApi.analysis(s, r));
            }
        });

        // ---- VIP ----

        s.route("/api2/vip_package", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                return AppServer.ok(s.table("library_vip_packages"));
            }
        });
        s.route("/api2/buy_vip", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject student = student(c);
                if (student == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonObject pack = s.find("library_vip_packages", "id", String.valueOf(c.get("package_id")));
                if (pack == null) {
                    return AppServer.fail(1, "套餐不存在");
                }
                JsonObject order = new JsonObject();
                order.addProperty("order_no", "VIP" + s.nextId());
                order.addProperty("student_id", student.get("uid").getAsString());
                order.addProperty("package_id", pack.get("id").getAsString());
                order.addProperty("price", pack.get("price").getAsString());
                order.addProperty("subject", pack.get("name").getAsString());
                order.addProperty("notify_url", s.base() + "/api2/alipay_mobile_notify_url");
                order.addProperty("state", 0);
                s.table("library_orders").add(order);
                return AppServer.ok(order);
            }
        });
        // the payment service's notice that an order was paid
        s.route("/api2/alipay_mobile_notify_url", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject order = s.find("library_orders", "order_no", String.valueOf(c.get("out_trade_no")));
                if (order == null) {
                    return AppServer.fail(1, "订单不存在");
                }
                if ("TRADE_SUCCESS".equals(c.get("trade_status"))
                        && order.get("price").getAsString().equals(c.get("total_fee"))) {
                    order.addProperty("state", 1);
                }
                return AppServer.ok();
            }
        });
        s.route("/api2/buy_package", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject student = student(c);
                JsonObject order = s.find("library_orders", "order_no", String.valueOf(c.get("order_no")));
                if (student == null || order == null
                        || !order.get("student_id").getAsString().equals(student.get("uid").getAsString())) {
                    return AppServer.fail(1, "订单不存在");
                }
                if (order.get("state").getAsInt() != 1) {
                    return AppServer.fail(2, "订单未支付");
                }
                student.addProperty("vip_id", order.get("package_id").getAsString());
                JsonObject data = new JsonObject();
                data.addProperty("vip_id", order.get("package_id").getAsString());
                return AppServer.ok(data);
            }
        });
    }

    /** The student named by the credentials, or null */
    static JsonObject student(AppServer.Call c) {
        return c.user != null && c.user.has("student_no") ? c.user : null;
    }

    static JsonObject school(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", row.get("id").getAsInt());
        o.addProperty("name", row.get("name").getAsString());
        return o;
    }

    static JsonObject teachers(AppServer s, String schoolId) {
        JsonObject out = new JsonObject();
        for (JsonElement e : s.table("library_teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("school_id").getAsString().equals(schoolId)) {
                out.addProperty(t.get("id").getAsString(), t.get("name").getAsString());
            }
        }
        return out;
    }

    /**
     * One page of the questions of the asked stype that the student has in table (StudyApi's
     * study_errors or study_favorites, uid + qid), as the PracticeBeans of StudyApi's bank.
     */
    static JsonArray questionPage(AppServer s, String table, AppServer.Call c) {
        JsonObject user = s.find("students", "uid", String.valueOf(c.getInt("student_id", 0)));
        int stype = c.getInt("stype", 1);
        int page = Math.max(1, c.getInt("page", 1));
        JsonArray all = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (user == null || !row.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                continue;
            }
            JsonObject q = s.find("study_questions", "id", row.get("qid").getAsString());
            if (q != null && q.get("stype").getAsInt() == stype) {
                all.add(StudyApi.bean(s, user, q, all.size()));
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonObject saveStudentInfo(AppServer s, AppServer.Call c) {
        JsonObject student = student(c);
        if (student == null || !student.get("uid").getAsString().equals(c.get("id"))) {
            return AppServer.fail(1, "请先登录");
        }
        JsonObject data = new JsonObject();
        switch (c.getInt("type", 0)) {
            case 1:
                student.addProperty("name", c.get("name"));
                break;
            case 2:
                student.addProperty("sex", c.get("sex"));
                break;
            case 3:
                student.addProperty("head_img", c.get("head_img"));
                break;
            case 4: {
                JsonObject school = s.find("schools", "id", String.valueOf(c.get("school_id")));
                if (school == null) {
                    return AppServer.fail(1, "学校不存在");
                }
                // a new school unbinds the student number, teacher and class
                student.addProperty("school_id", school.get("id").getAsString());
                student.addProperty("school_name", school.get("name").getAsString());
                student.addProperty("student_no", "0");
                student.addProperty("admin_id", "0");
                student.addProperty("teacher_name", "");
                student.addProperty("room_id", "0");
                student.addProperty("room_name", "");
                data.add("teacher_data", teachers(s, school.get("id").getAsString()));
                break;
            }
            case 5: {
                // the number must be on the school's roster, and not taken by another student
                String no = String.valueOf(c.get("student_no"));
                JsonObject roster = null;
                for (JsonElement e : s.table("library_rosters")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("school_id").getAsString().equals(student.get("school_id").getAsString())
                            && r.get("student_no").getAsString().equals(no)) {
                        roster = r;
                    }
                }
                if (roster == null) {
                    return AppServer.fail(1, "学号不存在");
                }
                JsonObject taken = s.find("students", "student_no", no);
                if (taken != null && taken != student && taken.get("school_id").equals(student.get("school_id"))) {
                    return AppServer.fail(1, "该学号已被绑定");
                }
                for (String f : new String[]{"name", "room_id", "room_name", "admin_id", "teacher_name"}) {
                    student.add(f, roster.get(f));
                    data.add(f, roster.get(f));
                }
                student.addProperty("student_no", no);
                break;
            }
            case 6:
                student.addProperty("grade", c.getInt("grade", 1));
                student.addProperty("semester", c.getInt("semester", 1));
                break;
            case 7: {
                JsonObject t = s.find("library_teachers", "id", String.valueOf(c.get("admin_id")));
                if (t == null || !t.get("school_id").getAsString().equals(student.get("school_id").getAsString())) {
                    return AppServer.fail(1, "老师不存在");
                }
                student.addProperty("admin_id", t.get("id").getAsString());
                student.addProperty("teacher_name", t.get("name").getAsString());
                break;
            }
            default:
                return AppServer.fail(1, "参数错误");
        }
        return AppServer.ok(data);
    }

    /**
     * The student's homework, newest first, paged after the homeworks_id last seen (0 starts
     * over): state 1 the open homework of the class not yet done (library_homework, with its
     * questions from StudyApi's bank), state 2 the done homework (ChildApi's child_records, which
     * the homework analysis reads too), the done ones with the teacher's remark (library_remarks).
     */
    static JsonObject myTask(AppServer s, AppServer.Call c) {
        JsonObject student = student(c);
        if (student == null || "0".equals(student.get("room_id").getAsString())) {
            return AppServer.fail(1, "请先绑定学号");
        }
        String uid = student.get("uid").getAsString();
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        if (c.getInt("state", 1) == 1) {
            JsonArray homework = s.table("library_homework");
            for (int i = homework.size() - 1; i >= 0; i--) {
                JsonObject h = homework.get(i).getAsJsonObject();
                if (h.get("room_id").getAsString().equals(student.get("room_id").getAsString())
                        && h.get("deadline_time").getAsLong() >= now && done(s, h.get("id").getAsString(), uid) == null) {
                    rows.add(homeworkRow(s, h, uid, now));
                }
            }
        } else {
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject r : ChildApi.records(s, "homework", uid)) {
                if (r.has("submit_time")) {
                    done.add(r);
                }
            }
            ChildApi.sortNewest(done, "submit_time");
            for (JsonObject r : done) {
                JsonObject o = ChildApi.homeworkItem(s, r);
                if (r.has("score")) {
                    o.add("score", r.get("score"));
                }
                o.add("questions", new JsonObject());
                JsonObject remark = s.find("library_remarks", "record_id", r.get("id").getAsString());
                if (remark != null) {
                    o.add("contents", remark.get("remark"));
                }
                rows.add(o);
            }
        }
        String after = String.valueOf(c.getInt("homework_id", 0));
        int from = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get("homeworks_id").getAsString().equals(after)) {
                from = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + c.getInt("limit", 10)); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("cnt", String.valueOf(rows.size()));
        return AppServer.ok(data);
    }

    /** The student's done record of a homework, or null */
    static JsonObject done(AppServer s, String homeworkId, String uid) {
        for (JsonObject r : ChildApi.records(s, "homework", uid)) {
            if (homeworkId.equals(r.get("homeworks_id").getAsString())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Scores "qid:used_time:select|..." against the homework's questions with StudyApi's rules
     * (points, error book) and stores the done record with its score and answers.
     */
    static Object homeworkResult(AppServer s, AppServer.Call c) {
        JsonObject student = student(c);
        if (student == null) {
            return AppServer.fail(1, "请先登录");
        }
        String uid = student.get("uid").getAsString();
        JsonObject h = s.find("library_homework", "id", String.valueOf(c.get("homework_id")));
        if (h == null || !h.get("room_id").getAsString().equals(student.get("room_id").getAsString())) {
            return AppServer.fail(1, "作业不存在");
        }
        if (done(s, h.get("id").getAsString(), uid) != null) {
            return AppServer.fail(2, "已经提交过了");
        }
        String result = c.get("result");
        if (result == null || result.isEmpty()) {
            return AppServer.fail(2, "没有答案");
        }
        List<String> allowed = new ArrayList<>();
        for (JsonElement id : h.getAsJsonArray("question_ids")) {
            allowed.add(id.getAsString());
        }
        double score = 0;
        int usedTime = 0;
        JsonObject answers = new JsonObject();
        for (String item : result.split("\\|")) {
            String[] f = item.split(":", 3);
            JsonObject q = f.length == 3 && allowed.contains(f[0]) ? s.find("study_questions", "id", f[0]) : null;
            if (q == null) {
                return AppServer.fail(2, "答案与题目不符");
            }
            usedTime += StudyApi.parse(f[1]);
            score += StudyApi.points(q, f[2]);
            StudyApi.toErrorBook(s, student, q, f[0], f[2]);
            // unanswered ("-1") is an empty answer, as ChildApi reads them
            answers.addProperty(f[0], "-1".equals(f[2]) ? "" : f[2]);
        }
        JsonObject r = new JsonObject();
        r.addProperty("kind", "homework");
        r.addProperty("id", String.valueOf(s.nextId()));
        r.addProperty("homeworks_id", h.get("id").getAsString());
        r.addProperty("student_id", uid);
        r.add("name", h.get("name"));
        r.add("stype", h.get("stype"));
        r.addProperty("time", h.get("create_time").getAsLong());
        r.addProperty("deadline_time", h.get("deadline_time").getAsLong());
        r.addProperty("submit_time", System.currentTimeMillis() / 1000);
        r.addProperty("used_time", usedTime);
        r.addProperty("score", String.valueOf(Math.round(score * 10) / 10.0));
        r.add("answers", answers);
        s.table("child_records").add(r);
        return AppServer.ok();
    }

    static JsonObject homeworkRow(AppServer s, JsonObject h, String uid, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("id", h.get("id").getAsString());
        o.addProperty("homeworks_id", h.get("id").getAsString());
        o.addProperty("homeworks_record_id", "0");
        for (String f : new String[]{"name", "room_id", "grade", "semester", "school_id", "stype",
                "create_time", "start_time", "deadline_time", "contents"}) {
            o.add(f, h.get(f));
        }
        o.addProperty("student_id", uid);
        o.addProperty("uid", uid);
        o.addProperty("state", "0");
        o.addProperty("rest_time", String.valueOf(h.get("deadline_time").getAsLong() - now));
        // stype -> question_type -> questions
        Map<String, Map<String, JsonArray>> grouped = new LinkedHashMap<>();
        for (JsonElement id : h.getAsJsonArray("question_ids")) {
            JsonObject q = s.find("study_questions", "id", id.getAsString());
            if (q == null) {
                continue;
            }
            String st = q.get("stype").getAsString();
            String qt = q.get("question_type").getAsString();
            if (!grouped.containsKey(st)) {
                grouped.put(st, new LinkedHashMap<String, JsonArray>());
            }
            if (!grouped.get(st).containsKey(qt)) {
                grouped.get(st).put(qt, new JsonArray());
            }
            JsonObject copy = StudyApi.bean(s, s.find("students", "uid", uid), q, grouped.get(st).get(qt).size());
            copy.addProperty("homeworks_id", h.get("id").getAsString());
            grouped.get(st).get(qt).add(copy);
        }
        o.add("questions", AppServer.GSON.toJsonTree(grouped));
        return o;
    }
}
