/*
 * Part of the server replacement (AppServer): the endpoints of the parent zone: the
 * topic feed, questions, answers, comments and likes, the message box, my topics, information,
 * school news, institution activities and the banner ads (getTeacherAd, the URL of getAdList).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

class ZoneApi {

    static final String P = "/api2/";
    /** Rows of a feed page, of a message page and of my topics. */
    static final int PAGE = 10;
    /** Answers per page of a question, after its best answers. */
    static final int ANSWER_PAGE = 4;
    /** Comments shown under each answer in the question detail. */
    static final int INLINE_COMMENTS = 3;
    /** Likes an answer needs to be a best answer; at most BEST of them. */
    static final int BEST_LIKES = 3;
    static final int BEST = 2;

    static void register(final AppServer s) {
        // Art and pages the seed rows name by path.
        s.putFile("/files/zone/ad1.png", png(0x2F9BF0));
        s.putFile("/files/zone/ad2.png", png(0xF08C2F));
        s.putFile("/files/zone/news.png", png(0x4CAF50));
        s.putFile("/files/zone/ad1.html", page("亲子音乐会报名"));
        s.putFile("/files/zone/ad2.html", page("阳光小学艺术节"));

        // The feed: page 0 first, newest first, filtered by keywords.
        s.route(P + "parentQaList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                String kw = c.get("keywords");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject q : live(s, "zone_topics")) {
                    if (kw == null || kw.isEmpty() || kw.equals("null") || str(q, "context").contains(kw)) {
                        rows.add(q);
                    }
                }
                sortIdDesc(rows);
                JsonArray data = new JsonArray();
                int page = Math.max(0, c.getInt("page", 0));
                for (int i = page * PAGE; i < rows.size() && i < (page + 1) * PAGE; i++) {
                    data.add(topic(s, rows.get(i), me));
                }
                return AppServer.ok(data);
            }
        });

        s.route(P + "parentAddQa", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String content = c.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return AppServer.fail(1, "请填写内容");
                }
                if (content.length() > 200) {
                    return AppServer.fail(1, "内容不能超过200字");
                }
                JsonObject q = row(s, me, content);
                s.table("zone_topics").add(q);
                return AppServer.ok();
            }
        });

        // A question with its best answers, the first page of the others and their authors.
        s.route(P + "parentGetQaById", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                JsonObject q = liveRow(s, "zone_topics", c.get("qa_id"));
                if (q == null) {
                    return AppServer.fail(1, "该问题已删除");
                }
                Set<String> authors = new LinkedHashSet<>();
                authors.add(str(q, "parent_id"));
                JsonObject question = new JsonObject();
                question.addProperty("parent_id", str(q, "parent_id"));
                question.addProperty("context", str(q, "context"));
                question.addProperty("create_time", str(q, "create_time"));
                question.addProperty("answers_num", String.valueOf(answersOf(s, str(q, "id")).size()));
                question.addProperty("like_num", likes(s, "2", str(q, "id")).size());
                question.addProperty("supported", liked(s, "2", str(q, "id"), me));
                List<JsonObject> best = best(s, str(q, "id"));
                JsonArray bestA = new JsonArray();
                for (JsonObject a : best) {
                    bestA.add(answer(s, a, me, authors));
                }
                JsonObject data = new JsonObject();
                data.add("question", question);
                data.add("best_answers", bestA);
                data.add("answers", answerPage(s, str(q, "id"), 0, best, me, authors));
                data.add("parent_info", authors(s, authors));
                return AppServer.ok(data);
            }
        });

        // The next answers after last_id (newest first), leaving out the best ones (bid).
        s.route(P + "parentGetAnswerListById", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                JsonObject q = liveRow(s, "zone_topics", c.get("qa_id"));
                if (q == null) {
                    return AppServer.fail(1, "该问题已删除");
                }
                List<JsonObject> best = new ArrayList<>();
                String bid = c.get("bid");
                if (bid != null) {
                    for (String id : bid.split(",")) {
                        JsonObject a = s.find("zone_answers", "id", id.trim());
                        if (a != null) {
                            best.add(a);
                        }
                    }
                }
                Set<String> authors = new LinkedHashSet<>();
                JsonObject data = new JsonObject();
                data.add("answers", answerPage(s, str(q, "id"), c.getInt("last_id", 0), best, me, authors));
                data.add("parent_info", authors(s, authors));
                return AppServer.ok(data);
            }
        });

        s.route(P + "parentAddAnswer", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonObject q = liveRow(s, "zone_topics", c.get("qa_id"));
                if (q == null) {
                    return AppServer.fail(1, "该问题已删除");
                }
                String content = c.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return AppServer.fail(1, "请输入内容");
                }
                JsonObject a = row(s, me, content);
                a.addProperty("ques_id", str(q, "id"));
                s.table("zone_answers").add(a);
                message(s, str(q, "parent_id"), me, "1", "", str(q, "id"), str(a, "id"), content, str(q, "context"));
                JsonObject data = new JsonObject();
                data.addProperty("id", a.get("id").getAsInt());
                data.addProperty("answer_num", answersOf(s, str(q, "id")).size());
                return AppServer.ok(data);
            }
        });

        // A comment on an answer (type 2) or a reply to a comment (type 3, to_id).
        s.route(P + "parentAddComment", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonObject a = liveRow(s, "zone_answers", c.get("answer_id"));
                if (a == null) {
                    return AppServer.fail(1, "该回答已删除");
                }
                String content = c.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return AppServer.fail(1, "请输入内容");
                }
                String type = "3".equals(c.get("type")) ? "3" : "2";
                JsonObject to = "3".equals(type) ? liveRow(s, "zone_comments", c.get("to_id")) : a;
                if (to == null) {
                    return AppServer.fail(1, "该评论已删除");
                }
                if ("3".equals(type) && me.equals(str(to, "parent_id"))) {
                    return AppServer.fail(1, "不可以回复自己");
                }
                JsonObject m = row(s, me, content);
                m.addProperty("answer_id", str(a, "id"));
                m.addProperty("ques_id", str(a, "ques_id"));
                m.addProperty("type", type);
                m.addProperty("to_id", str(to, "id"));
                m.addProperty("to_parent_id", str(to, "parent_id"));
                s.table("zone_comments").add(m);
                message(s, str(to, "parent_id"), me, type, "", str(a, "ques_id"), str(a, "id"), content, str(to, "context"));
                JsonObject data = new JsonObject();
                data.addProperty("id", m.get("id").getAsInt());
                // answer_num: the comments there were before this one, all of which a screen
                // holding every page has loaded.
                data.addProperty("answer_num", commentsOf(s, str(a, "id")).size() - 1);
                return AppServer.ok(data);
            }
        });

        // The comments of one answer, oldest first, after last_id; the answer itself with them.
        s.route(P + "parentGetCommentListById", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                JsonObject a = liveRow(s, "zone_answers", c.get("answer_id"));
                if (a == null || liveRow(s, "zone_topics", str(a, "ques_id")) == null) {
                    return AppServer.fail(1, "该回答已删除");
                }
                Set<String> authors = new LinkedHashSet<>();
                int last = c.getInt("last_id", 0);
                JsonArray list = new JsonArray();
                for (JsonObject m : commentsOf(s, str(a, "id"))) {
                    if (id(m) > last && list.size() < PAGE) {
                        list.add(comment(s, m, me, authors));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("answer", answer(s, a, me, authors));
                data.add("comments", list);
                data.add("parent_info", authors(s, authors));
                return AppServer.ok(data);
            }
        });

        // Like or take back a like: type 2 the question, 1 an answer, 3 a comment.
        s.route(P + "parentAddSupport", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String type = c.get("type");
                String table = "2".equals(type) ? "zone_topics" : "1".equals(type) ? "zone_answers"
                        : "3".equals(type) ? "zone_comments" : null;
                if (table == null) {
                    return AppServer.fail(1, "参数错误");
                }
                String target = c.get("2".equals(type) ? "qa_id" : "1".equals(type) ? "answer_id" : "comment_id");
                JsonObject t = liveRow(s, table, target);
                if (t == null) {
                    return AppServer.fail(500, "内容已删除");
                }
                JsonArray all = s.table("zone_likes");
                JsonObject mine = null;
                for (JsonElement e : all) {
                    JsonObject l = e.getAsJsonObject();
                    if (type.equals(str(l, "type")) && target.equals(str(l, "target")) && me.equals(str(l, "parent_id"))) {
                        mine = l;
                    }
                }
                int supported;
                if (mine != null) {
                    all.remove(mine);
                    supported = 0;
                } else {
                    JsonObject l = new JsonObject();
                    l.addProperty("type", type);
                    l.addProperty("target", target);
                    l.addProperty("parent_id", me);
                    all.add(l);
                    supported = 1;
                }
                likeMessage(s, t, type, me, supported == 1);
                JsonObject data = new JsonObject();
                data.addProperty("supported", supported);
                return AppServer.ok(data);
            }
        });

        // My questions, answers and comments, newest first, page 1 first.
        s.route(P + "parentMyQaList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject q : live(s, "zone_topics")) {
                    if (me.equals(str(q, "parent_id"))) {
                        JsonObject o = mine(q, "question");
                        o.addProperty("comment_num", String.valueOf(answersOf(s, str(q, "id")).size()));
                        o.addProperty("answers_num", String.valueOf(answersOf(s, str(q, "id")).size()));
                        o.addProperty("like_num", likes(s, "2", str(q, "id")).size());
                        o.addProperty("supported", liked(s, "2", str(q, "id"), me));
                        rows.add(o);
                    }
                }
                for (JsonObject a : live(s, "zone_answers")) {
                    JsonObject q = liveRow(s, "zone_topics", str(a, "ques_id"));
                    if (me.equals(str(a, "parent_id")) && q != null) {
                        JsonObject o = mine(a, "answer");
                        o.addProperty("comment_num", String.valueOf(commentsOf(s, str(a, "id")).size()));
                        o.addProperty("like_num", likes(s, "1", str(a, "id")).size());
                        o.addProperty("supported", liked(s, "1", str(a, "id"), me));
                        o.add("to", to(q));
                        rows.add(o);
                    }
                }
                for (JsonObject m : live(s, "zone_comments")) {
                    JsonObject a = liveRow(s, "zone_answers", str(m, "answer_id"));
                    if (me.equals(str(m, "parent_id")) && a != null && liveRow(s, "zone_topics", str(a, "ques_id")) != null) {
                        JsonObject o = mine(m, "comment");
                        o.addProperty("type", str(m, "type"));
                        o.addProperty("answer_id", str(m, "answer_id"));
                        o.addProperty("comment_num", "0");
                        o.addProperty("like_num", likes(s, "3", str(m, "id")).size());
                        o.addProperty("supported", liked(s, "3", str(m, "id"), me));
                        JsonObject target = "3".equals(str(m, "type")) ? s.find("zone_comments", "id", str(m, "to_id")) : a;
                        o.add("to", to(target == null ? a : target));
                        rows.add(o);
                    }
                }
                sortNewest(rows);
                int page = Math.max(1, c.getInt("page", 1));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
                    list.add(rows.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return AppServer.ok(data);
            }
        });

        // My answers after last_id, in the feed's shape.
        s.route(P + "parentMyAnswerList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                int last = c.getInt("last_id", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : live(s, "zone_answers")) {
                    if (me.equals(str(a, "parent_id")) && (last == 0 || id(a) < last)) {
                        rows.add(a);
                    }
                }
                sortIdDesc(rows);
                JsonArray data = new JsonArray();
                for (int i = 0; i < rows.size() && i < PAGE; i++) {
                    data.add(topic(s, rows.get(i), me));
                }
                return AppServer.ok(data);
            }
        });

        // Delete (state 2) my own question (type 2), answer (1) or comment (3).
        s.route(P + "parentUpdateQaState", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String type = c.get("type");
                String table = "2".equals(type) ? "zone_topics" : "1".equals(type) ? "zone_answers"
                        : "3".equals(type) ? "zone_comments" : null;
                JsonObject t = table == null ? null : liveRow(s, table, c.get("id"));
                if (t == null) {
                    return AppServer.fail(1, "内容不存在");
                }
                if (!me.equals(str(t, "parent_id"))) {
                    return AppServer.fail(1, "只能删除自己的内容");
                }
                if (!"2".equals(c.get("state"))) {
                    return AppServer.fail(1, "参数错误");
                }
                t.addProperty("state", "2");
                return AppServer.ok();
            }
        });

        // Notices about my content, newest first, page 1 first.
        s.route(P + "parentQaMessageBox", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : s.table("zone_messages")) {
                    if (me.equals(str(e.getAsJsonObject(), "to_parent"))) {
                        rows.add(e.getAsJsonObject());
                    }
                }
                sortNewest(rows);
                int page = Math.max(1, c.getInt("page", 1));
                JsonArray list = new JsonArray();
                Set<String> names = new LinkedHashSet<>();
                for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
                    JsonObject m = rows.get(i).deepCopy();
                    JsonObject who = author(s, str(m, "parent_id"));
                    m.addProperty("name", str(who, "name"));
                    m.addProperty("head_img", str(who, "head_img"));
                    m.addProperty("sex", str(who, "sex"));
                    names.add(str(m, "parent_id"));
                    if ("4".equals(str(m, "type"))) {
                        JsonArray likers = new JsonArray();
                        for (JsonObject l : likes(s, str(m, "support_type"), str(m, "target"))) {
                            if (!me.equals(str(l, "parent_id"))) {
                                likers.add(str(author(s, str(l, "parent_id")), "name"));
                            }
                        }
                        m.add("support_parents", likers);
                    }
                    list.add(m);
                }
                JsonArray parents = new JsonArray();
                for (String id : names) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", id);
                    p.addProperty("name", str(author(s, id), "name"));
                    parents.add(p);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.add("parents", parents);
                return AppServer.ok(data);
            }
        });

        s.route(P + "parentClearQaMessageBox", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c);
                if (me == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonArray all = s.table("zone_messages");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (me.equals(str(all.get(i).getAsJsonObject(), "to_parent"))) {
                        all.remove(i);
                    }
                }
                return AppServer.ok();
            }
        });

        // Information, school news and institution activities: lists paged by last id, details.
        s.route(P + "parentCompanyInfomations", news(s, "zone_information", false));
        s.route(P + "parentSchoolNews", news(s, "zone_school_news", true));
        s.route(P + "parentCompanyActivity", news(s, "zone_activities", false));
        s.route(P + "parentGetCompanyInfomationsById", detail(s, "zone_information", false));
        s.route(P + "parentGetSchoolNewsById", detail(s, "zone_school_news", true));
        s.route(P + "parentGetCompanyActivityById", detail(s, "zone_activities", false));

        // Banner ads of a type for a school; school "0" rows are shown to every school.
        s.route(P + "getTeacherAd", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String type = c.get("type");
                String school = c.get("school_id");
                JsonArray data = new JsonArray();
                for (JsonElement e : s.table("zone_ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    boolean forSchool = "0".equals(str(ad, "school_id")) || str(ad, "school_id").equals(school);
                    if (str(ad, "type").equals(type) && forSchool) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", ad.get("id").getAsInt());
                        o.addProperty("url", url(s, str(ad, "url")));
                        o.addProperty("image_path", url(s, str(ad, "image_path")));
                        data.add(o);
                    }
                }
                return AppServer.ok(data);
            }
        });

        // Console: "zone_ad <type> <school_id> <title>" adds an ad with its own page.
        s.command("zone_ad", new AppServer.Command() {
            public String run(String[] w) {
                if (w.length < 3) {
                    return "usage: zone_ad <type> <school_id> <title>";
                }
                int id = s.nextId();
                s.putFile("/files/zone/ad" + id + ".html", page(w[2]));
                JsonObject ad = new JsonObject();
                ad.addProperty("id", id);
                ad.addProperty("type", w[0]);
                ad.addProperty("school_id", w[1]);
                ad.addProperty("image_path", "/files/zone/ad1.png");
                ad.addProperty("url", "/files/zone/ad" + id + ".html");
                s.table("zone_ads").add(ad);
                return "ad " + id;
            }
        });
    }

    // ---- lists of news-like rows ----

    static AppServer.Handler news(final AppServer s, final String table, final boolean bySchool) {
        return new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                int last = c.getInt("last_id", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : s.table(table)) {
                    JsonObject n = e.getAsJsonObject();
                    if ((last == 0 || id(n) < last) && (!bySchool || str(n, "school_id").equals(c.get("school_id")))) {
                        rows.add(n);
                    }
                }
                sortIdDesc(rows);
                JsonArray data = new JsonArray();
                for (int i = 0; i < rows.size() && i < PAGE; i++) {
                    JsonObject n = rows.get(i);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(n, "id"));
                    o.addProperty("title", str(n, "title"));
                    o.addProperty("create_time", str(n, "create_time"));
                    o.addProperty("visited_num", str(n, "visited_num"));
                    o.addProperty("url", url(s, str(n, "url")));
                    o.addProperty("main_picture_url", url(s, str(n, "main_picture_url")));
                    data.add(o);
                }
                return AppServer.ok(data);
            }
        };
    }

    static AppServer.Handler detail(final AppServer s, final String table, final boolean bySchool) {
        return new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject n = s.find(table, "id", String.valueOf(c.getInt("id", 0)));
                if (n == null || (bySchool && !str(n, "school_id").equals(c.get("school_id")))) {
                    return AppServer.fail(1, "内容不存在");
                }
                n.addProperty("visited_num", String.valueOf(Integer.parseInt(str(n, "visited_num")) + 1));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(n, "id"));
                o.addProperty("title", str(n, "title"));
                o.addProperty("create_time", str(n, "create_time"));
                o.addProperty("editor", str(n, "editor"));
                o.addProperty("context", str(n, "context"));
                o.addProperty("url", url(s, str(n, "url")));
                o.addProperty("visited_num", str(n, "visited_num"));
                return AppServer.ok(o);
            }
        };
    }

    // ---- rows ----

    /** The caller's uid (from the Authorization header), or null. */
    static String uid(AppServer.Call c) {
        return c.user == null ? null : c.user.get("uid").getAsString();
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    static int id(JsonObject o) {
        return Integer.parseInt(str(o, "id"));
    }

    /** A new row written now by the parent. */
    static JsonObject row(AppServer s, String parent, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(s.nextId()));
        o.addProperty("parent_id", parent);
        o.addProperty("context", content);
        o.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("state", "1");
        return o;
    }

    /** The rows of a table not deleted (state 2). */
    static List<JsonObject> live(AppServer s, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (!"2".equals(str(e.getAsJsonObject(), "state"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonObject liveRow(AppServer s, String table, String id) {
        JsonObject o = id == null ? null : s.find(table, "id", id);
        return o == null || "2".equals(str(o, "state")) ? null : o;
    }

    static List<JsonObject> answersOf(AppServer s, String qid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : live(s, "zone_answers")) {
            if (qid.equals(str(a, "ques_id"))) {
                rows.add(a);
            }
        }
        sortIdDesc(rows);
        return rows;
    }

    /** The comments of an answer, oldest first. */
    static List<JsonObject> commentsOf(AppServer s, String aid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : live(s, "zone_comments")) {
            if (aid.equals(str(m, "answer_id"))) {
                rows.add(m);
            }
        }
        sortIdDesc(rows);
        Collections.reverse(rows);
        return rows;
    }

    static List<JsonObject> likes(AppServer s, String type, String target) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("zone_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (type.equals(str(l, "type")) && target.equals(str(l, "target"))) {
                rows.add(l);
            }
        }
        return rows;
    }

    static int liked(AppServer s, String type, String target, String me) {
        for (JsonObject l : likes(s, type, target)) {
            if (str(l, "parent_id").equals(me)) {
                return 1;
            }
        }
        return 0;
    }

    /** The most liked answers with BEST_LIKES likes or more, at most BEST of them. */
    static List<JsonObject> best(final AppServer s, String qid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : answersOf(s, qid)) {
            if (likes(s, "1", str(a, "id")).size() >= BEST_LIKES) {
                rows.add(a);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return likes(s, "1", str(y, "id")).size() - likes(s, "1", str(x, "id")).size();
            }
        });
        return rows.size() > BEST ? rows.subList(0, BEST) : rows;
    }

    /** Up to ANSWER_PAGE answers older than last (0: from the newest), without the best ones. */
    static JsonArray answerPage(AppServer s, String qid, int last, List<JsonObject> best, String me, Set<String> authors) {
        JsonArray list = new JsonArray();
        for (JsonObject a : answersOf(s, qid)) {
            if ((last == 0 || id(a) < last) && !best.contains(a) && list.size() < ANSWER_PAGE) {
                list.add(answer(s, a, me, authors));
            }
        }
        return list;
    }

    static JsonObject answer(AppServer s, JsonObject a, String me, Set<String> authors) {
        authors.add(str(a, "parent_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(a, "id"));
        o.addProperty("ques_id", str(a, "ques_id"));
        o.addProperty("parent_id", str(a, "parent_id"));
        o.addProperty("context", str(a, "context"));
        o.addProperty("create_time", str(a, "create_time"));
        o.addProperty("sup_num", String.valueOf(likes(s, "1", str(a, "id")).size()));
        o.addProperty("supported", liked(s, "1", str(a, "id"), me));
        List<JsonObject> comments = commentsOf(s, str(a, "id"));
        o.addProperty("comment_num", String.valueOf(comments.size()));
        JsonArray first = new JsonArray();
        for (int i = 0; i < comments.size() && i < INLINE_COMMENTS; i++) {
            first.add(comment(s, comments.get(i), me, authors));
        }
        o.add("comments", first);
        return o;
    }

    static JsonObject comment(AppServer s, JsonObject m, String me, Set<String> authors) {
        authors.add(str(m, "parent_id"));
        authors.add(str(m, "to_parent_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(m, "id"));
        o.addProperty("parent_id", str(m, "parent_id"));
        o.addProperty("to_parent_id", str(m, "to_parent_id"));
        o.addProperty("context", str(m, "context"));
        o.addProperty("create_time", str(m, "create_time"));
        o.addProperty("type", str(m, "type"));
        o.addProperty("like_num", likes(s, "3", str(m, "id")).size());
        o.addProperty("supported", liked(s, "3", str(m, "id"), me));
        return o;
    }

    /** A feed row (TopicBean) of a question, or of an answer in the same shape. */
    static JsonObject topic(AppServer s, JsonObject q, String me) {
        JsonObject who = author(s, str(q, "parent_id"));
        boolean isAnswer = q.has("ques_id");
        String likeType = isAnswer ? "1" : "2";
        JsonObject o = new JsonObject();
        o.addProperty("id", str(q, "id"));
        o.addProperty("type", 1);
        o.addProperty("name", str(who, "name"));
        o.addProperty("head_img", str(who, "head_img"));
        o.addProperty("sex", str(who, "sex"));
        o.addProperty("context", str(q, "context"));
        String answers = String.valueOf(isAnswer ? commentsOf(s, str(q, "id")).size() : answersOf(s, str(q, "id")).size());
        int likeNum = likes(s, likeType, str(q, "id")).size();
        o.addProperty("answers_num", answers);
        o.addProperty("comment_num", answers);
        o.addProperty("like_num", likeNum);
        o.addProperty("sup_num", String.valueOf(likeNum));
        o.addProperty("supported", liked(s, likeType, str(q, "id"), me));
        return o;
    }

    static JsonObject mine(JsonObject r, String rtype) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(r, "id"));
        o.addProperty("rtype", rtype);
        o.addProperty("context", str(r, "context"));
        o.addProperty("create_time", str(r, "create_time"));
        return o;
    }

    static JsonObject to(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(r, "id"));
        o.addProperty("context", str(r, "context"));
        return o;
    }

    /** A parent by id: an account, else one of the zone's other authors. */
    static JsonObject author(AppServer s, String id) {
        JsonObject p = s.find("parents", "uid", id);
        if (p != null) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", str(p, "name"));
            o.addProperty("head_img", str(p, "head_img"));
            o.addProperty("sex", str(p, "sex"));
            return o;
        }
        p = s.find("zone_authors", "id", id);
        return p != null ? p : new JsonObject();
    }

    static JsonArray authors(AppServer s, Set<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject p = author(s, id);
            if (p.has("id")) {
                a.add(p);
            }
        }
        return a;
    }

    // ---- messages ----

    /** A notice to the owner of what was answered or commented on (none to oneself). */
    static JsonObject message(AppServer s, String to, String from, String type, String supportType, String qid,
                              String aid, String context, String target) {
        if (to.isEmpty() || to.equals(from)) {
            return null;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(s.nextId()));
        m.addProperty("to_parent", to);
        m.addProperty("type", type);
        m.addProperty("support_type", supportType);
        m.addProperty("ques_id", qid);
        m.addProperty("answer_id", aid);
        m.addProperty("parent_id", from);
        m.addProperty("context", context);
        m.addProperty("target_context", target);
        m.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.table("zone_messages").add(m);
        // The recipient's session hears of it (601 answer, 602 comment, 603 reply, 604 like).
        MineApi.zoneNotice(s, to, 600 + Integer.parseInt(type), str(author(s, from), "name") + ("4".equals(type) ? "点赞了我" : "评论了我"));
        return m;
    }

    /** One like notice per liked item: made on the first like, dropped when no like is left. */
    static void likeMessage(AppServer s, JsonObject t, String likeType, String me, boolean liked) {
        // The notice's support_type uses the like's own codes: 2 question, 1 answer, 3 comment.
        String supportType = likeType;
        JsonArray all = s.table("zone_messages");
        JsonObject old = null;
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if ("4".equals(str(m, "type")) && supportType.equals(str(m, "support_type")) && str(t, "id").equals(str(m, "target"))) {
                old = m;
            }
        }
        String owner = str(t, "parent_id");
        if (liked && !owner.equals(me)) {
            if (old != null) {
                all.remove(old);
            }
            String qid = t.has("ques_id") ? str(t, "ques_id") : str(t, "id");
            JsonObject m = message(s, owner, me, "4", supportType, qid,
                    str(t, "answer_id").isEmpty() ? str(t, "id") : str(t, "answer_id"), "", str(t, "context"));
            m.addProperty("target", str(t, "id"));
        } else if (!liked && old != null && likes(s, likeType, str(t, "id")).size() == 0) {
            all.remove(old);
        }
    }

    // ---- order, files ----

    static void sortIdDesc(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(id(b), id(a));
            }
        });
    }

    static void sortNewest(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int t = Long.compare(Long.parseLong(str(b, "create_time")), Long.parseLong(str(a, "create_time")));
                return t != 0 ? t : Integer.compare(id(b), id(a));
            }
        });
    }

    static String url(AppServer s, String path) {
        return path.startsWith("/") ? s.base() + path : path;
    }

    /** A small one-colour PNG. */
    static byte[] png(int rgb) {
        try {
            BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 32; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] page(String title) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(AppServer.UTF8);
    }
}
