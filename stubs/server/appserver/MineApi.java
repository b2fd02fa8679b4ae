/*
 * Part of the server replacement (AppServer): the endpoints of the mine, settings and the ParentService pushes.
 * HTTP: parentUpdateUserInfo, parentUnBindStudent, addIdea. UDP: the heartbeat (req 3). Operator
 * console: push-homework, push-exam, push-ad, push-qa, passwd (each pushes its notice, see below); hooks for other
 * areas: zoneNotice, passwordChanged.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketAddress;
import java.security.MessageDigest;

class MineApi {

    /** UDP request: heartbeat, sent by the client every while after its login; no fields. */
    static final int REQ_HEARTBEAT = 3;
    /** Answer to a heartbeat of a logged-in address (ack = the heartbeat's). */
    static final int WHAT_HEARTBEAT = 3;
    /** Answer to a heartbeat from an address with no session: log in again. */
    static final int WHAT_SESSION_GONE = 4;
    /** Push of a UDPMessage (its JSON as data). */
    static final int WHAT_MESSAGE = 10;

    static final int CODE_CHANGE_PSW = 224;
    static final int CODE_AD = 608;
    static final int CODE_UNDONE_HOMEWORK = 611;
    static final int CODE_EXAM_SCORE = 612;

    static void register(final AppServer s) {
        // 修改家长信息: type 1 name, 2 sex ("0" female, "1" male), 3 head_img
        s.route("/api2/parentUpdateUserInfo", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                JsonObject parent = s.find("parents", "uid", c.get("id"));
                if (parent == null) {
                    return AppServer.fail(1, "用户不存在");
                }
                switch (c.getInt("type", 0)) {
                    case 1: {
                        String name = c.get("name") == null ? "" : c.get("name").trim();
                        if (name.isEmpty() || name.length() > 16) {
                            return AppServer.fail(1, "昵称应为1-16个字");
                        }
                        parent.addProperty("name", name);
                        break;
                    }
                    case 2: {
                        String sex = c.get("sex");
                        if (!"0".equals(sex) && !"1".equals(sex)) {
                            return AppServer.fail(1, "性别错误");
                        }
                        parent.addProperty("sex", sex);
                        break;
                    }
                    case 3: {
                        String head = c.get("head_img");
                        if (head == null || head.isEmpty() || "null".equals(head)) {
                            return AppServer.fail(1, "头像上传失败");
                        }
                        parent.addProperty("head_img", head);
                        break;
                    }
                    default:
                        return AppServer.fail(1, "修改类型错误");
                }
                return AppServer.ok();
            }
        });

        // 家长解绑学生
        s.route("/api2/parentUnBindStudent", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                String parentId = c.get("parent_id");
                String studentId = c.get("student_id");
                JsonArray binds = s.table("binds");
                for (int i = 0; i < binds.size(); i++) {
                    JsonObject b = binds.get(i).getAsJsonObject();
                    if (b.get("parent").getAsString().equals(parentId) && b.get("student").getAsString().equals(studentId)) {
                        binds.remove(i);
                        return AppServer.ok();
                    }
                }
                return AppServer.fail(1, "未绑定该学生");
            }
        });

        // 意见反馈
        s.route("/api2/addIdea", new AppServer.Handler() {
            @Override
            public Object handle(AppServer.Call c) {
                String content = c.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return AppServer.fail(1, "请填写反馈内容");
                }
                JsonObject idea = new JsonObject();
                idea.addProperty("id", s.nextId());
                idea.addProperty("uid", c.get("uid"));
                idea.addProperty("type", c.get("type"));
                idea.addProperty("content", content);
                idea.addProperty("sdk", c.get("sdk"));
                idea.addProperty("version", c.get("version"));
                s.table("mine_feedback").add(idea);
                return AppServer.ok();
            }
        });

        // heartbeat: a logged-in address is answered, any other is told to log in again
        s.udp.handle(REQ_HEARTBEAT, new UdpSide.Handler() {
            @Override
            public void handle(String mobile, SocketAddress from, int ack, String[] args) throws Exception {
                JsonObject o = new JsonObject();
                o.addProperty("what", mobile == null ? WHAT_SESSION_GONE : WHAT_HEARTBEAT);
                o.addProperty("ack", ack);
                s.udp.send(from, o);
            }
        });

        // operator: push-homework <student_uid> 音乐|美术 <name>: the child's new homework (made by
        // ChildApi's child-homework); its parents are told how many are left undone
        s.command("push-homework", new AppServer.Command() {
            @Override
            public String run(String[] words) throws Exception {
                synchronized (s.db) {
                    String made = s.console("child-homework " + join(words, 0));
                    if (!made.startsWith("homework")) {
                        return made;
                    }
                    int undone = 0;
                    for (JsonElement e : s.table("child_records")) {
                        JsonObject r = e.getAsJsonObject();
                        if ("homework".equals(r.get("kind").getAsString()) && r.get("student_id").getAsString().equals(words[0])
                                && !r.has("submit_time")) {
                            undone++;
                        }
                    }
                    JsonObject content = new JsonObject();
                    content.addProperty("name", s.find("students", "uid", words[0]).get("name").getAsString());
                    content.addProperty("homework_num", String.valueOf(undone));
                    content.addProperty("student_id", words[0]);
                    return made + ", told " + pushToParents(s, words[0], message(s, CODE_UNDONE_HOMEWORK, content.toString())) + " parent(s)";
                }
            }
        });

        // operator: push-exam <student_uid> <score>: a new exam result for the child, told to its parents
        s.command("push-exam", new AppServer.Command() {
            @Override
            public String run(String[] words) {
                synchronized (s.db) {
                    JsonObject student = s.find("students", "uid", words.length > 0 ? words[0] : "");
                    if (student == null || words.length < 2) {
                        return "usage: push-exam <student_uid> <score>";
                    }
                    JsonObject exam = new JsonObject();
                    exam.addProperty("id", s.nextId());
                    exam.addProperty("student_id", words[0]);
                    exam.addProperty("score", words[1]);
                    s.table("mine_exams").add(exam);
                    JsonObject content = new JsonObject();
                    content.addProperty("name", student.get("name").getAsString());
                    content.addProperty("student_id", words[0]);
                    content.addProperty("score", words[1]);
                    return "told " + pushToParents(s, words[0], message(s, CODE_EXAM_SCORE, content.toString())) + " parent(s)";
                }
            }
        });

        // operator: push-ad <title> [text]: a new ad of the parent zone (made by ZoneApi's zone_ad,
        // for every school), pushed to every parent
        s.command("push-ad", new AppServer.Command() {
            @Override
            public String run(String[] words) throws Exception {
                synchronized (s.db) {
                    if (words.length < 1) {
                        return "usage: push-ad <title> [text]";
                    }
                    String made = s.console("zone_ad 4 0 " + words[0]);
                    if (!made.startsWith("ad ")) {
                        return made;
                    }
                    int id = Integer.parseInt(made.substring(3).trim());
                    String url = s.base() + "/files/zone/ad" + id + ".html";
                    // apns_msg {"aps":{"server":{"data":url}}}; content "title-text"
                    JsonObject server = new JsonObject();
                    server.addProperty("data", url);
                    JsonObject aps = new JsonObject();
                    aps.add("server", server);
                    JsonObject apns = new JsonObject();
                    apns.add("aps", aps);
                    JsonObject m = message(s, CODE_AD, words[0] + "-" + (words.length > 1 ? join(words, 1) : ""));
                    m.addProperty("uid", id);
                    m.addProperty("apns_msg", apns.toString());
                    int n = 0;
                    for (JsonElement e : s.table("parents")) {
                        s.udp.push(e.getAsJsonObject().get("mobile").getAsString(), WHAT_MESSAGE, m);
                        n++;
                    }
                    return made + ", told " + n + " parent(s)";
                }
            }
        });

        // operator: passwd <mobile> <new password>: the account's password is reset; its session ends
        s.command("passwd", new AppServer.Command() {
            @Override
            public String run(String[] words) throws Exception {
                synchronized (s.db) {
                    JsonObject parent = words.length < 2 ? null : s.find("parents", "mobile", words[0]);
                    if (parent == null) {
                        return "usage: passwd <parent mobile> <new password>";
                    }
                    parent.addProperty("password", md5(words[1]));
                    passwordChanged(s, words[0]);
                    return "password of " + words[0] + " changed";
                }
            }
        });

        // operator: push-qa <parent mobile> <601-604> <text>: a notice about the parent's question
        s.command("push-qa", new AppServer.Command() {
            @Override
            public String run(String[] words) {
                synchronized (s.db) {
                    JsonObject parent = words.length < 3 ? null : s.find("parents", "mobile", words[0]);
                    if (parent == null) {
                        return "usage: push-qa <parent mobile> <601-604> <text>";
                    }
                    zoneNotice(s, parent.get("uid").getAsString(), Integer.parseInt(words[1]), join(words, 2));
                    return "told " + words[0];
                }
            }
        });
    }

    /**
     * For the zone endpoints: tells the parent (uid) of a new answer (601), comment (602), reply
     * (603) or a question marked good (604) on his question; content is the notice's text.
     */
    static void zoneNotice(AppServer s, String parentUid, int code, String content) {
        JsonObject parent = s.find("parents", "uid", parentUid);
        if (parent != null) {
            s.udp.push(parent.get("mobile").getAsString(), WHAT_MESSAGE, message(s, code, content));
        }
    }

    /** For the password change and reset endpoints: the account's session is told (224) to log in again. */
    static void passwordChanged(AppServer s, String mobile) {
        if (s.udp.isOnline(mobile)) {
            s.udp.push(mobile, WHAT_MESSAGE, message(s, CODE_CHANGE_PSW, "您的密码已修改，请重新登录"));
        }
    }

    /** A UDPMessage as the app reads it. */
    private static JsonObject message(AppServer s, int code, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgid", s.nextId());
        m.addProperty("code", code);
        m.addProperty("content", content);
        m.addProperty("time", System.currentTimeMillis() / 1000);
        return m;
    }

    /** Pushes to every parent bound to the student; answers how many. */
    private static int pushToParents(AppServer s, String studentUid, JsonObject m) {
        int n = 0;
        for (JsonElement e : s.table("binds")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("student").getAsString().equals(studentUid)) {
                JsonObject parent = s.find("parents", "uid", b.get("parent").getAsString());
                if (parent != null) {
                    s.udp.push(parent.get("mobile").getAsString(), WHAT_MESSAGE, m);
                    n++;
                }
            }
        }
        return n;
    }

    private static String join(String[] words, int from) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < words.length; i++) {
            b.append(i > from ? " " : "").append(words[i]);
        }
        return b.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(AppServer.UTF8))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }
}
