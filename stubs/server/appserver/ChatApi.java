/*
 * Part of the server replacement (AppServer): the endpoints of the chat, friends and discussions.
 * What one account does reaches the other as a UDP push (what 10, a UDPMessage): 301 friend
 * request, 302 accepted, 303 refused, 304 removed, 400 message, 500 group message, 503 group
 * edited, 504 members added, 505 members left, 506 member card changed.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ChatApi {

    /** A one-frame gif, the art of every seeded face */
    private static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -64, 0, 0, 0, 0,
            33, -7, 4, 1, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    static void register(final AppServer s) {
        s.route("/api2/getFirendList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String uid = uid(c, "uid");
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("chat_friends")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("uid").getAsString().equals(uid)) {
                        JsonObject o = profile(s, f.get("fid").getAsString());
                        o.addProperty("markname", f.get("markname").getAsString());
                        o.addProperty("is_shield", f.get("is_shield").getAsString());
                        o.addProperty("state", "0");
                        list.add(o);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return AppServer.ok(data);
            }
        });
        // the school edits a student's record: "studentrecord <uid> <student_no> <room_id> <room_name>"
        s.command("studentrecord", new AppServer.Command() {
            public String run(String[] words) {
                JsonObject st = student(s, words.length > 0 ? words[0] : null);
                if (st == null || words.length < 4) {
                    return "usage: studentrecord <uid> <student_no> <room_id> <room_name>";
                }
                st.addProperty("student_no", words[1]);
                st.addProperty("room_id", words[2]);
                st.addProperty("room_name", words[3]);
                push(s, words[0], 203, "0", "", null);
                return "ok";
            }
        });
        // the student's own record as the school keeps it (UdpService reloads it on push 203)
        s.route("/api2/get_bind_student_info", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject st = student(s, uid(c, null));
                if (st == null) {
                    return AppServer.fail(1, "请先登录");
                }
                JsonObject data = new JsonObject();
                data.addProperty("student_no", st.get("student_no").getAsString());
                data.addProperty("name", st.get("name").getAsString());
                data.addProperty("room_id", Integer.parseInt(st.get("room_id").getAsString()));
                data.addProperty("room_name", st.get("room_name").getAsString());
                return AppServer.ok(data);
            }
        });
        s.route("/api2/searchFirend", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c, null);
                String k = c.get("keyword") == null ? "" : c.get("keyword").trim();
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("students")) {
                    JsonObject st = e.getAsJsonObject();
                    String uid = st.get("uid").getAsString();
                    if (!k.isEmpty() && !uid.equals(me) && (st.get("mobile").getAsString().equals(k)
                            || st.get("name").getAsString().contains(k))) {
                        list.add(profile(s, uid));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return AppServer.ok(data);
            }
        });
        s.route("/api2/addFirendApply", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String uid = uid(c, "uid");
                String fid = c.get("fid");
                if (student(s, fid) == null) {
                    return AppServer.fail(1, "用户不存在");
                }
                if (friendRow(s, uid, fid) != null) {
                    return AppServer.fail(1, "已经是好友");
                }
                JsonObject apply = new JsonObject();
                apply.addProperty("uid", uid);
                apply.addProperty("fid", fid);
                apply.addProperty("reason", c.get("reason") == null ? "" : c.get("reason"));
                apply.addProperty("state", "0");
                s.table("chat_applies").add(apply);
                JsonObject content = profile(s, uid);
                content.addProperty("reason", apply.get("reason").getAsString());
                push(s, fid, 301, uid, content.toString(), null);
                return AppServer.ok();
            }
        });
        s.route("/api2/processFirendApply", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String me = uid(c, "uid");
                String from = c.get("fid");
                JsonObject apply = null;
                for (JsonElement e : s.table("chat_applies")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("uid").getAsString().equals(from) && a.get("fid").getAsString().equals(me)
                            && "0".equals(a.get("state").getAsString())) {
                        apply = a;
                    }
                }
                if (apply == null) {
                    return AppServer.fail(1, "没有该好友申请");
                }
                int state = c.getInt("state", 0);
                long time = now();
                if (state == 1) {
                    apply.addProperty("state", "1");
                    addFriend(s, me, from, c.get("markname"));
                    addFriend(s, from, me, "");
                    push(s, from, 302, me, profile(s, me).toString(), null);
                    JsonObject data = profile(s, from);
                    data.addProperty("time", time);
                    return AppServer.ok(data);
                } else if (state == 2) {
                    apply.addProperty("state", "2");
                    JsonObject content = profile(s, me);
                    content.addProperty("reason", c.get("reason") == null ? "" : c.get("reason"));
                    push(s, from, 303, me, content.toString(), null);
                    JsonObject data = new JsonObject();
                    data.addProperty("state", 2);
                    data.addProperty("time", time);
                    return AppServer.ok(data);
                }
                return AppServer.fail(1, "参数错误");
            }
        });
        s.route("/api2/removeFirend", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String uid = uid(c, "uid");
                String fid = c.get("fid");
                JsonObject a = friendRow(s, uid, fid);
                if (a == null) {
                    return AppServer.fail(1, "对方不是你的好友");
                }
                s.table("chat_friends").remove(a);
                JsonObject b = friendRow(s, fid, uid);
                if (b != null) {
                    s.table("chat_friends").remove(b);
                }
                push(s, fid, 304, uid, profile(s, uid).toString(), null);
                return AppServer.ok();
            }
        });
        s.route("/api2/setFriendMarkname", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject f = friendRow(s, uid(c, "uid"), c.get("fid"));
                if (f == null) {
                    return AppServer.fail(1, "对方不是你的好友");
                }
                f.addProperty("markname", c.get("markname") == null ? "" : c.get("markname"));
                return AppServer.ok();
            }
        });
        s.route("/api2/sendMessage", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String uid = uid(c, "uid");
                String fid = c.get("fid");
                if (friendRow(s, uid, fid) == null) {
                    return AppServer.fail(500, "对方不是你的好友");
                }
                return sent(push(s, fid, 400, uid, c.get("content"), null));
            }
        });
        s.route("/api2/sendMsgToDiscussion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String uid = uid(c, null);
                JsonObject d = s.find("chat_discussions", "id", c.get("disc_id"));
                if (d == null || member(d, uid) == null || "1".equals(member(d, uid).get("del").getAsString())) {
                    return AppServer.fail(500, "非群组成员");
                }
                JsonObject msg = null;
                int msgid = s.nextId();
                for (JsonElement e : d.getAsJsonArray("members")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!"1".equals(m.get("del").getAsString()) && !m.get("uid").getAsString().equals(uid)) {
                        msg = push(s, m.get("uid").getAsString(), 500, uid, c.get("content"), d.get("id").getAsString(), msgid);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("time", msg == null ? now() : msg.get("time").getAsLong());
                data.addProperty("msgid", msgid);
                return AppServer.ok(data);
            }
        });
        s.route("/api2/getDiscusstionList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String uid = uid(c, "uid");
                long since = c.getInt("time", 0);
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("chat_discussions")) {
                    JsonObject d = e.getAsJsonObject();
                    if (member(d, uid) != null && Long.parseLong(d.get("update_time").getAsString()) > since) {
                        list.add(detail(s, d));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("time", now());
                data.add("list", list);
                return AppServer.ok(data);
            }
        });
        s.route("/api2/getDiscussionDetail", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject d = s.find("chat_discussions", "id", c.get("disc_id"));
                if (d == null) {
                    return AppServer.fail(1, "群组不存在");
                }
                return AppServer.ok(detail(s, d));
            }
        });
        s.route("/api2/exitDiscussion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject d = s.find("chat_discussions", "id", c.get("disc_id"));
                if (d == null) {
                    return AppServer.fail(1, "群组不存在");
                }
                String from = uid(c, null);
                List<String> uids = Arrays.asList(c.get("uids") == null ? new String[0] : c.get("uids").split(","));
                JsonArray exit = new JsonArray();
                for (String u : uids) {
                    JsonObject m = member(d, u.trim());
                    if (m != null) {
                        m.addProperty("del", "1");
                        exit.add(u.trim());
                    }
                }
                long time = now();
                d.addProperty("update_time", String.valueOf(time));
                JsonObject content = new JsonObject();
                content.add("exit", exit);
                JsonObject dis = new JsonObject();
                dis.addProperty("id", d.get("id").getAsInt());
                dis.addProperty("size", size(d));
                dis.addProperty("head", d.get("head").getAsString());
                content.add("discussion", dis);
                toMembers(s, d, from, 505, content, time);
                JsonObject data = new JsonObject();
                data.addProperty("time", time);
                return AppServer.ok(data);
            }
        });
        s.route("/api2/setDiscussion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject d = s.find("chat_discussions", "id", c.get("disc_id"));
                String from = uid(c, null);
                if (d == null || member(d, from) == null) {
                    return AppServer.fail(1, "非群组成员");
                }
                if (c.get("topic") == null || c.get("topic").trim().isEmpty()) {
                    return AppServer.fail(1, "群名称不能为空");
                }
                d.addProperty("topic", c.get("topic"));
                long time = now();
                d.addProperty("update_time", String.valueOf(time));
                JsonObject dis = new JsonObject();
                dis.addProperty("id", d.get("id").getAsInt());
                dis.addProperty("topic", c.get("topic"));
                dis.addProperty("is_classroom", d.get("is_classroom").getAsInt());
                dis.addProperty("is_open", d.get("is_open").getAsInt());
                dis.addProperty("update_time", String.valueOf(time));
                JsonObject content = new JsonObject();
                content.add("discussion", dis);
                toMembers(s, d, from, 503, content, time);
                return AppServer.ok();
            }
        });
        s.route("/api2/setDiscussionUser", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject d = s.find("chat_discussions", "id", c.get("disc_id"));
                String from = uid(c, "uid");
                JsonObject m = d == null ? null : member(d, from);
                if (m == null) {
                    return AppServer.fail(1, "非群组成员");
                }
                m.addProperty("markname", c.get("markname") == null ? "" : c.get("markname"));
                JsonObject content = new JsonObject();
                JsonObject dis = new JsonObject();
                dis.addProperty("id", d.get("id").getAsInt());
                content.add("discussion", dis);
                JsonObject user = new JsonObject();
                user.addProperty("uid", Integer.parseInt(from));
                user.addProperty("markname", m.get("markname").getAsString());
                content.add("user", user);
                toMembers(s, d, from, 506, content, now());
                return AppServer.ok();
            }
        });
        s.route("/api2/addDiscussionUser", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject d = s.find("chat_discussions", "id", c.get("disc_id"));
                String from = uid(c, null);
                if (d == null || member(d, from) == null) {
                    return AppServer.fail(1, "非群组成员");
                }
                JsonArray users = new JsonArray();
                for (String u : (c.get("uids") == null ? "" : c.get("uids")).split(",")) {
                    if (student(s, u.trim()) == null) {
                        continue;
                    }
                    JsonObject m = member(d, u.trim());
                    if (m == null) {
                        m = new JsonObject();
                        m.addProperty("uid", u.trim());
                        m.addProperty("markname", "");
                        d.getAsJsonArray("members").add(m);
                    }
                    m.addProperty("del", "0");
                    JsonObject p = profile(s, u.trim());
                    JsonObject user = new JsonObject();
                    user.addProperty("uid", u.trim());
                    user.addProperty("sex", p.get("sex").getAsString());
                    user.addProperty("head_img", p.get("head_img").getAsString());
                    user.addProperty("name", p.get("name").getAsString());
                    users.add(user);
                }
                long time = now();
                d.addProperty("update_time", String.valueOf(time));
                JsonObject dis = new JsonObject();
                for (String k : new String[]{"head", "uid", "create_time", "del", "topic", "is_open", "update_time", "is_classroom"}) {
                    dis.addProperty(k, d.get(k).getAsString());
                }
                dis.addProperty("size", String.valueOf(size(d)));
                dis.addProperty("classroom_id", d.get("classroom_id").getAsInt());
                JsonObject content = new JsonObject();
                content.add("discussion", dis);
                content.add("user", users);
                toMembers(s, d, from, 504, content, time);
                return AppServer.ok();
            }
        });

        // face packs: each face a gif file, each pack also one zip of its faces
        final JsonArray packs = new JsonArray();
        final JsonObject filePath = new JsonObject();
        final JsonObject fileName = new JsonObject();
        for (JsonElement e : s.table("chat_face_packs")) {
            JsonObject p = e.getAsJsonObject();
            String tag = p.get("tag").getAsString();
            JsonObject paths = new JsonObject();
            JsonObject names = new JsonObject();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try {
                ZipOutputStream zip = new ZipOutputStream(zipped);
                JsonArray faces = p.getAsJsonArray("faces");
                for (int i = 0; i < faces.size(); i++) {
                    String face = tag + "_" + (i + 1);
                    s.putFile("/faces/" + tag + "/" + face + ".gif", GIF);
                    paths.addProperty(face, s.base() + "/faces/" + tag + "/" + face + ".gif");
                    names.addProperty(face, faces.get(i).getAsString());
                    zip.putNextEntry(new ZipEntry(face + ".gif"));
                    zip.write(GIF);
                    zip.closeEntry();
                }
                zip.close();
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
            s.putFile("/faces/" + tag + ".zip", zipped.toByteArray());
            JsonObject pack = new JsonObject();
            pack.addProperty("name", p.get("name").getAsString());
            pack.addProperty("tag", tag);
            JsonObject png = new JsonObject();
            png.addProperty("yes", s.base() + "/faces/" + tag + "/" + tag + "_1.gif");
            png.addProperty("no", s.base() + "/faces/" + tag + "/" + tag + "_1.gif");
            pack.add("png", png);
            packs.add(pack);
            filePath.add(tag, paths);
            fileName.add(tag, names);
        }
        s.route("/api2/getExpressionPackage", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("package", packs);
                data.add("file_path", filePath);
                data.add("file_name", fileName);
                return AppServer.ok(data);
            }
        });
    }

    /** The caller: the account of the request, else the named parameter */
    private static String uid(AppServer.Call c, String param) {
        if (c.user != null && c.user.has("uid")) {
            return c.user.get("uid").getAsString();
        }
        return param == null ? null : c.get(param);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static JsonObject student(AppServer s, String uid) {
        return uid == null ? null : s.find("students", "uid", uid);
    }

    /** What others see of an account */
    private static JsonObject profile(AppServer s, String uid) {
        JsonObject st = student(s, uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        for (String k : new String[]{"name", "sex", "head_img", "grade", "school_name"}) {
            o.addProperty(k, st == null || !st.has(k) ? "" : st.get(k).getAsString());
        }
        o.addProperty("vip_id", st != null && st.has("vip_id") ? st.get("vip_id").getAsString() : "0");
        return o;
    }

    private static JsonObject friendRow(AppServer s, String uid, String fid) {
        for (JsonElement e : s.table("chat_friends")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("uid").getAsString().equals(uid) && f.get("fid").getAsString().equals(fid)) {
                return f;
            }
        }
        return null;
    }

    private static void addFriend(AppServer s, String uid, String fid, String markname) {
        if (friendRow(s, uid, fid) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("fid", fid);
            f.addProperty("markname", markname == null ? "" : markname);
            f.addProperty("is_shield", "0");
            s.table("chat_friends").add(f);
        }
    }

    private static JsonObject member(JsonObject d, String uid) {
        for (JsonElement e : d.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int size(JsonObject d) {
        int n = 0;
        for (JsonElement e : d.getAsJsonArray("members")) {
            if (!"1".equals(e.getAsJsonObject().get("del").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** A discussion as the lists and the detail send it: fields as text, with its users */
    private static JsonObject detail(AppServer s, JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "uid", "topic", "head", "create_time", "update_time", "del", "is_open", "is_classroom"}) {
            o.addProperty(k, d.get(k).getAsString());
        }
        o.addProperty("is_shield", "0");
        o.addProperty("size", String.valueOf(size(d)));
        o.addProperty("classroom_id", d.get("classroom_id").getAsInt());
        JsonArray users = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject p = profile(s, m.get("uid").getAsString());
            JsonObject u = new JsonObject();
            u.addProperty("uid", m.get("uid").getAsInt());
            u.addProperty("sex", p.get("sex").getAsString().isEmpty() ? 0 : Integer.parseInt(p.get("sex").getAsString()));
            u.addProperty("name", p.get("name").getAsString());
            u.addProperty("head_img", p.get("head_img").getAsString());
            u.addProperty("markname", m.get("markname").getAsString());
            u.addProperty("del", m.get("del").getAsString());
            users.add(u);
        }
        o.add("user", users);
        return o;
    }

    /** A group event (503-506) to every member still in, except the one who made it */
    private static void toMembers(AppServer s, JsonObject d, String from, int code, JsonObject content, long time) {
        for (JsonElement e : d.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            String uid = m.get("uid").getAsString();
            if (!uid.equals(from) && !"1".equals(m.get("del").getAsString())) {
                JsonObject st = student(s, uid);
                if (st == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", code);
                o.addProperty("uid", Integer.parseInt(uid));
                o.addProperty("from", from == null ? 0 : Integer.parseInt(from));
                o.addProperty("disc_id", d.get("id").getAsInt());
                o.addProperty("time", time);
                o.addProperty("content", content.toString());
                s.udp.push(st.get("mobile").getAsString(), 10, o);
            }
        }
    }

    private static JsonObject push(AppServer s, String to, int code, String from, String content, String discId) {
        return push(s, to, code, from, content, discId, s.nextId());
    }

    /** A UDPMessage to the account with uid `to` (kept offline when it is not logged in) */
    private static JsonObject push(AppServer s, String to, int code, String from, String content, String discId, int msgid) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("uid", Integer.parseInt(to));
        o.addProperty("from", Integer.parseInt(from));
        o.addProperty("msgid", msgid);
        o.addProperty("time", now());
        o.addProperty("content", content == null ? "" : content);
        if (discId != null) {
            o.addProperty("disc_id", Integer.parseInt(discId));
        }
        JsonObject st = student(s, to);
        if (st != null) {
            s.udp.push(st.get("mobile").getAsString(), 10, o);
        }
        return o;
    }

    /** The answer to a sent message: its server time and id */
    private static JsonObject sent(JsonObject msg) {
        JsonObject data = new JsonObject();
        data.addProperty("time", msg.get("time").getAsLong());
        data.addProperty("msgid", msg.get("msgid").getAsInt());
        return AppServer.ok(data);
    }
}
