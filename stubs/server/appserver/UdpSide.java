/*
 * The UDP side of the server replacement (AppServer): the session that ParentService and
 * UdpService keep through Liblksjni (stubs/udp), in the wire format documented at the top of
 * Liblksjni.java. It logs accounts in, keeps where each one is, pushes messages to it, and keeps
 * the pushes of an account that is not online until it asks for its offline messages.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UdpSide {

    public static final int REQ_LOGIN = 1;
    public static final int REQ_LOGOUT = 2;
    public static final int REQ_OFFLINE = 11;
    public static final int WHAT_LOGIN = 1;
    public static final int WHAT_LOGIN_ELSEWHERE = 100001;

    /** One request: the account of the address it came from (null before a login) and its fields. */
    public interface Handler {
        void handle(String mobile, SocketAddress from, int ack, String[] args) throws Exception;
    }

    private final AppServer server;
    private final DatagramSocket socket;
    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    /** mobile -> where that account is logged in */
    private final Map<String, SocketAddress> online = new ConcurrentHashMap<>();
    /** mobile -> pushes kept while it was not online */
    private final Map<String, List<JsonObject>> offline = new ConcurrentHashMap<>();

    UdpSide(AppServer server, int port) throws IOException {
        this.server = server;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        }, "appserver-udp");
        t.setDaemon(true);
        t.start();
        handle(REQ_LOGIN, new Handler() {
            @Override
            public void handle(String mobile, SocketAddress from, int ack, String[] args) throws IOException {
                login(from, ack, args);
            }
        });
        handle(REQ_LOGOUT, new Handler() {
            @Override
            public void handle(String mobile, SocketAddress from, int ack, String[] args) {
                if (mobile != null) {
                    online.remove(mobile);
                }
            }
        });
        handle(REQ_OFFLINE, new Handler() {
            @Override
            public void handle(String mobile, SocketAddress from, int ack, String[] args) throws IOException {
                List<JsonObject> kept = mobile == null ? null : offline.remove(mobile);
                if (kept != null) {
                    for (JsonObject o : kept) {
                        send(from, o);
                    }
                }
            }
        });
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void handle(int req, Handler handler) {
        handlers.put(req, handler);
    }

    public boolean isOnline(String mobile) {
        return online.containsKey(mobile);
    }

    /** Sends a push (ack 0) to the account, or keeps it for its offline request. */
    public void push(String mobile, int what, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("what", what);
        o.addProperty("ack", 0);
        if (data != null) {
            o.add("data", data);
        }
        SocketAddress to = online.get(mobile);
        try {
            if (to != null) {
                send(to, o);
                return;
            }
        } catch (IOException e) {
            online.remove(mobile);
        }
        List<JsonObject> kept = offline.get(mobile);
        if (kept == null) {
            kept = new ArrayList<>();
            offline.put(mobile, kept);
        }
        kept.add(o);
    }

    /** Ends the account's session: it is told it logged in elsewhere. */
    public void kick(String mobile) {
        SocketAddress old = online.remove(mobile);
        if (old != null) {
            JsonObject o = new JsonObject();
            o.addProperty("what", WHAT_LOGIN_ELSEWHERE);
            o.addProperty("ack", 0);
            try {
                send(old, o);
            } catch (IOException ignored) {
                // the old address is gone anyway
            }
        }
    }

    /** args: name, password (MD5), regId, imei, logtype */
    private void login(SocketAddress from, int ack, String[] args) throws IOException {
        JsonObject account = args.length >= 2 ? server.account(args[0], args[1]) : null;
        JsonObject answer;
        if (account == null) {
            answer = AppServer.fail(1, "用户名或密码错误");
        } else {
            String mobile = account.get("mobile").getAsString();
            SocketAddress before = online.get(mobile);
            if (before != null && !before.equals(from)) {
                kick(mobile);
            }
            online.put(mobile, from);
            answer = AppServer.ok(account);
        }
        JsonObject o = new JsonObject();
        o.addProperty("what", WHAT_LOGIN);
        o.addProperty("ack", ack);
        o.add("data", answer);
        send(from, o);
    }

    private String accountAt(SocketAddress from) {
        for (Map.Entry<String, SocketAddress> e : online.entrySet()) {
            if (e.getValue().equals(from)) {
                return e.getKey();
            }
        }
        return null;
    }

    void send(SocketAddress to, JsonObject o) throws IOException {
        byte[] b = o.toString().getBytes(AppServer.UTF8);
        socket.send(new DatagramPacket(b, b.length, to));
    }

    private void receive() {
        byte[] buf = new byte[65507];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (IOException e) {
                return;
            }
            try {
                JsonObject o = new JsonParser().parse(new String(p.getData(), 0, p.getLength(), AppServer.UTF8)).getAsJsonObject();
                JsonArray a = o.has("args") ? o.getAsJsonArray("args") : new JsonArray();
                String[] args = new String[a.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = a.get(i).getAsString();
                }
                Handler h = handlers.get(o.get("req").getAsInt());
                if (h != null) {
                    synchronized (server.db) {
                        h.handle(accountAt(p.getSocketAddress()), p.getSocketAddress(), o.get("ack").getAsInt(), args);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void close() {
        socket.close();
    }
}
