/*
 * Part of the server replacement (AppServer): the endpoints of the old parent home, its homework
 * tabs and the music-shop map (shops, their courses and the course application).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class OldHomeApi {

    static final int SHOP_PAGE = 20;

    static void register(final AppServer s) {
        // 首页热门: the most read knowledge articles and the questions with the most answers
        s.route("/api2/parentHomeHotList", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                int limit = c.getInt("limit", 0);
                List<JsonObject> knowledge = new ArrayList<>();
                for (JsonElement e : s.table("oldhome_knowledge")) {
                    knowledge.add(e.getAsJsonObject());
                }
                Collections.sort(knowledge, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("views").getAsInt() - a.get("views").getAsInt();
                    }
                });
                List<JsonObject> topics = new ArrayList<>();
                for (JsonElement e : s.table("zone_topics")) {
                    topics.add(e.getAsJsonObject());
                }
                Collections.sort(topics, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return ZoneApi.answersOf(s, b.get("id").getAsString()).size()
                                - ZoneApi.answersOf(s, a.get("id").getAsString()).size();
                    }
                });
                JsonArray hotKnowledge = new JsonArray();
                for (JsonObject k : knowledge.subList(0, Math.min(limit, knowledge.size()))) {
                    JsonObject o = new JsonObject();
                    o.add("id", k.get("id"));
                    o.add("title", k.get("title"));
                    hotKnowledge.add(o);
                }
                JsonArray hotQa = new JsonArray();
                for (JsonObject q : topics.subList(0, Math.min(limit, topics.size()))) {
                    JsonObject o = new JsonObject();
                    o.add("id", q.get("id"));
                    o.add("context", q.get("context"));
                    hotQa.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("hot_knowledge_list", hotKnowledge);
                data.add("hot_qa_list", hotQa);
                return AppServer.ok(data);
            }
        });
        // 作业记录 (older endpoint): the child's submitted homework, newest first, ten after last_id
        s.route("/api2/parentHomeWork", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                int lastId = c.getInt("last_id", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : ChildApi.records(s, "homework", String.valueOf(c.getInt("student_id", 0)))) {
                    if (r.has("submit_time") && (lastId == 0 || r.get("id").getAsInt() < lastId)) {
                        rows.add(r);
                    }
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("id").getAsInt() - a.get("id").getAsInt();
                    }
                });
                JsonArray list = new JsonArray();
                for (JsonObject r : rows.subList(0, Math.min(10, rows.size()))) {
                    JsonObject o = ChildApi.homeworkItem(s, r);
                    o.addProperty("contents", r.has("remark") ? r.get("remark").getAsString() : "");
                    JsonArray music = new JsonArray();
                    JsonArray art = new JsonArray();
                    for (JsonObject q : ChildApi.questions(s, r)) {
                        JsonArray conf = q.get("stype").getAsInt() == 1 ? music : art;
                        JsonObject type = null;
                        for (JsonElement e : conf) {
                            if (e.getAsJsonObject().get("question_type").getAsString().equals(q.get("question_type").getAsString())) {
                                type = e.getAsJsonObject();
                            }
                        }
                        if (type == null) {
                            type = new JsonObject();
                            type.addProperty("question_type", q.get("question_type").getAsString());
                            type.addProperty("number", 0);
                            conf.add(type);
                        }
                        type.addProperty("number", type.get("number").getAsInt() + 1);
                    }
                    JsonObject questionConf = new JsonObject();
                    questionConf.add("music_conf", music);
                    questionConf.add("art_conf", art);
                    o.add("question_conf", questionConf);
                    list.add(o);
                }
                return AppServer.ok(list);
            }
        });
        // 查找琴行: city or district code, category, words of the name, attribute, range around
        // geo ("lng,lat", km; "0" the whole city), sort, and paging after the last shop's id.
        s.route("/api2/findShop", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                String country = c.get("country");
                String key = c.get("key");
                // no category (sent as "null" when the app leaves it unset): all categories
                String category = "null".equals(c.get("category")) ? "" : c.get("category");
                String attr = c.get("attr");
                double range = parse(c.get("range"));
                double[] geo = geo(c.get("geo"));
                List<JsonObject> found = new ArrayList<>();
                final List<Double> dis = new ArrayList<>();
                for (JsonElement e : s.table("shops")) {
                    JsonObject shop = e.getAsJsonObject();
                    if (!shop.get("city").getAsString().equals(country) && !shop.get("district").getAsString().equals(country)
                            || !isEmpty(key) && !shop.get("name").getAsString().contains(key)
                            || !isEmpty(category) && !contains(shop.getAsJsonArray("category"), category)
                            || !isEmpty(attr) && !contains(shop.getAsJsonArray("attr"), attr)) {
                        continue;
                    }
                    double d = geo == null ? 0 : km(geo, shop.get("lng").getAsDouble(), shop.get("lat").getAsDouble());
                    if (range > 0 && (geo == null || d > range)) {
                        continue;
                    }
                    shop.addProperty("_dis", d);
                    found.add(shop);
                }
                final String sort = c.get("sort");
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        if ("distance".equals(sort)) {
                            return Double.compare(a.get("_dis").getAsDouble(), b.get("_dis").getAsDouble());
                        }
                        if ("hot".equals(sort)) {
                            return b.get("hot").getAsInt() - a.get("hot").getAsInt();
                        }
                        return a.get("id").getAsString().compareTo(b.get("id").getAsString());
                    }
                });
                int from = 0;
                String last = c.get("id");
                for (int i = 0; i < found.size() && !isEmpty(last); i++) {
                    if (found.get(i).get("id").getAsString().equals(last)) {
                        from = i + 1;
                    }
                }
                JsonArray results = new JsonArray();
                for (JsonObject shop : found.subList(from, Math.min(found.size(), from + SHOP_PAGE))) {
                    JsonObject id = new JsonObject();
                    id.addProperty("$id", shop.get("id").getAsString());
                    JsonObject obj = new JsonObject();
                    obj.add("_id", id);
                    obj.add("name", shop.get("name"));
                    obj.add("address", shop.get("address"));
                    JsonObject row = new JsonObject();
                    row.addProperty("dis", Math.round(shop.get("_dis").getAsDouble() * 10) / 10.0);
                    row.add("obj", obj);
                    results.add(row);
                    shop.remove("_dis");
                }
                JsonObject list = new JsonObject();
                list.add("results", results);
                JsonObject data = new JsonObject();
                data.add("list", list);
                return AppServer.ok(data);
            }
        });
        s.route("/api2/getShop", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                JsonObject shop = s.find("shops", "id", String.valueOf(c.get("id")));
                return shop == null ? AppServer.fail(1, "琴行不存在") : AppServer.ok(shop);
            }
        });
        s.route("/api2/getShopSubject", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("shop_courses")) {
                    if (e.getAsJsonObject().get("shop").getAsString().equals(c.get("id"))) {
                        list.add(e);
                    }
                }
                return AppServer.ok(list);
            }
        });
        s.route("/api2/getSubject", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                JsonObject course = s.find("shop_courses", "id", String.valueOf(c.get("id")));
                return course == null ? AppServer.fail(1, "课程不存在") : AppServer.ok(course);
            }
        });
        // 报名: once per phone and course
        s.route("/api2/addApply", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                if (s.find("shop_courses", "id", String.valueOf(c.get("id"))) == null) {
                    return AppServer.fail(1, "课程不存在");
                }
                for (JsonElement e : s.table("shop_applies")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("course").getAsString().equals(c.get("id")) && a.get("mobile").getAsString().equals(c.get("mobile"))) {
                        return AppServer.fail(2, "您已报名该课程");
                    }
                }
                JsonObject apply = new JsonObject();
                apply.addProperty("course", c.get("id"));
                apply.addProperty("name", c.get("name"));
                apply.addProperty("mobile", c.get("mobile"));
                s.table("shop_applies").add(apply);
                return AppServer.fail(0, "报名成功");
            }
        });
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "lng,lat", or null when absent or unreadable */
    private static double[] geo(String s) {
        if (isEmpty(s) || !s.contains(",")) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(s.split(",")[0]), Double.parseDouble(s.split(",")[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** great-circle distance in km */
    private static double km(double[] from, double lng, double lat) {
        double p1 = Math.toRadians(from[1]);
        double p2 = Math.toRadians(lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng - from[0]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
