/**
 * Replaces the native library liblksjni (JNI, not available) with a Java UDP client for this app.
 * It keeps the calls UDPProxy makes (getInstance, setHandler, lksudprequest) and talks to the
 * app's UDP server over a DatagramSocket; what arrives goes to the handler as the Messages that
 * ParentService and UdpService handle.
 *
 * Wire format: UTF-8, one JSON object per datagram.
 *
 * Client to server: {"req": request, "ack": ack id, "args": [fields]}, where args is the
 * caller's comma-terminated text split on ',' ("a,b," gives ["a","b"]).
 *   req 1   login: [name, pwd, regId, imei, logtype]; answered by what 1 with the same ack.
 *   req 2   logout: [].
 *   req 3   heartbeat: [], every HEARTBEAT_MILLIS after a successful login until the logout;
 *           answered by what 3 with the same ack (what 4 when the server holds no session).
 *   req 11  offline messages: [last msgid received]; answered by pushes (what 10 / what 11).
 *   (req 30 "host,port," only sets the server; nothing is sent.)
 *
 * Server to client: {"what": what, "ack": ack id answered (0 for a push), "data": JSON value}.
 *   what 1       data: the login result in the shape of the HTTP login body
 *                {code, msg, data: LoginInfo}; handed over as a LoginResponse in msg.obj.
 *                An answer to no pending login (e.g. after its timeout) is dropped.
 *   what 10      data: a UDPMessage object; handed over as its JSON text in msg.obj.
 *   what 11      data: a DisOfflineMessage {offlinemsg: [...]}; JSON text in msg.obj.
 *   what 3       heartbeat answer: taken here, not handed over.
 *   what 4       no data: the session is gone (log in again); ends the heartbeat.
 *   what 100001  no data: the account logged in elsewhere.
 *   other what   handed over with the data's JSON text (null when absent) in msg.obj.
 *
 * Made by the client: what 3000 (msg.arg1 = ack id) when no what 1 answers a login within
 * LOGIN_TIMEOUT_MILLIS; what 3003 when a heartbeat is still unanswered at the next one (the
 * heartbeat then stops).
 */
package com.lkskt.frame.jni;

import android.os.Handler;
import android.util.Log;

import com.example.udpsocket.MsgProcess;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Liblksjni {
    private static final String TAG = "Liblksjni";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    // The native library built the app's LoginResponse by class name; so does this one.
    private static final String LOGIN_RESPONSE = "com.alvolio.music.modules.login.vo.response.LoginResponse";
    private static final int REQ_LOGIN = 1;
    private static final int REQ_LOGOUT = 2;
    private static final int REQ_HEARTBEAT = 3;
    private static final int REQ_SET_SERVER = 30;
    private static final int WHAT_LOGIN = 1;
    private static final int WHAT_HEARTBEAT = 3;
    private static final int WHAT_SESSION_GONE = 4;
    private static final int WHAT_HEARTBEAT_TIMEOUT = 3003;
    private static final int WHAT_PUSH = 10;
    private static final int WHAT_LOGIN_TIMEOUT = 3000;

    /** How long a login waits for its what 1 before what 3000 is sent. */
    private static final long LOGIN_TIMEOUT_MILLIS = 10000L;
    /** Time between heartbeats. */
    private static final long HEARTBEAT_MILLIS = 30000L;

    private static Liblksjni instance;

    private final Gson gson = new Gson();
    private final AtomicInteger lastAck = new AtomicInteger();
    private final Set<Integer> pendingLogins = Collections.synchronizedSet(new HashSet<Integer>());
    // Sends and timeouts run on one background thread, never on the caller's (main) thread.
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "lksudp-send");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile Handler handler;
    private volatile String host;
    private volatile int port;
    private volatile DatagramSocket socket;
    private ScheduledFuture<?> heartbeat;
    /** ack of the last heartbeat sent and not yet answered, 0 when none */
    private final AtomicInteger unanswered = new AtomicInteger();

    public static synchronized Liblksjni getInstance() {
        if (instance == null) {
            instance = new Liblksjni();
        }
        return instance;
    }

    /** Messages go to the last handler set; a new handler ends the heartbeat of the login before it. */
    public void setHandler(Handler handler) {
        if (handler != this.handler) {
            stopHeartbeat();
        }
        this.handler = handler;
    }

    /**
     * Request 30 sets the server ("host,port,") and opens the socket: 0, or -1 on a bad address.
     * Any other request is sent to that server: its ack id, or -1 when no server is set.
     */
    public int lksudprequest(int request, String args) {
        String[] fields = args == null || args.length() == 0 ? new String[0] : args.split(",");
        if (request == REQ_SET_SERVER) {
            return setServer(fields);
        }
        if (socket == null) {
            return -1;
        }
        final int ack = lastAck.incrementAndGet();
        JsonObject o = new JsonObject();
        o.addProperty("req", request);
        o.addProperty("ack", ack);
        JsonArray a = new JsonArray();
        for (String f : fields) {
            a.add(f);
        }
        o.add("args", a);
        final byte[] data = o.toString().getBytes(UTF8);
        final String toHost = host;
        final int toPort = port;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(toHost), toPort));
                } catch (IOException e) {
                    // A lost login shows up as its timeout.
                    Log.w(TAG, "send failed: " + e);
                }
            }
        });
        if (request == REQ_LOGOUT) {
            stopHeartbeat();
        }
        if (request == REQ_LOGIN) {
            pendingLogins.add(ack);
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    Handler h = handler;
                    if (pendingLogins.remove(ack) && h != null) {
                        h.sendMessage(h.obtainMessage(WHAT_LOGIN_TIMEOUT, ack, 0));
                    }
                }
            }, LOGIN_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        }
        return ack;
    }

    private synchronized int setServer(String[] fields) {
        if (fields.length < 2) {
            return -1;
        }
        try {
            port = Integer.parseInt(fields[1].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
        host = fields[0].trim();
        if (socket == null) {
            final DatagramSocket s;
            try {
                s = new DatagramSocket();
            } catch (IOException e) {
                Log.w(TAG, "no socket: " + e);
                return -1;
            }
            Thread receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(s);
                }
            }, "lksudp-receive");
            receiver.setDaemon(true);
            receiver.start();
            socket = s;
        }
        return 0;
    }

    private void receive(DatagramSocket s) {
        byte[] buf = new byte[65507];
        while (!s.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
            } catch (IOException e) {
                return;
            }
            try {
                deliver(new String(p.getData(), 0, p.getLength(), UTF8));
            } catch (RuntimeException | ClassNotFoundException e) {
                // A malformed datagram is skipped.
                Log.w(TAG, "bad datagram: " + e);
            }
        }
    }

    private void deliver(String text) throws ClassNotFoundException {
        JsonObject o = gson.fromJson(text, JsonObject.class);
        int what = o.get("what").getAsInt();
        int ack = o.has("ack") ? o.get("ack").getAsInt() : 0;
        JsonElement data = o.get("data");
        Object obj;
        if (what == WHAT_HEARTBEAT) {
            unanswered.compareAndSet(ack, 0);
            return;
        }
        if (what == WHAT_SESSION_GONE) {
            stopHeartbeat();
        }
        if (what == WHAT_LOGIN) {
            if (!pendingLogins.remove(ack)) {
                return;
            }
            obj = gson.fromJson(data, Class.forName(LOGIN_RESPONSE));
            JsonElement code = data != null && data.isJsonObject() ? data.getAsJsonObject().get("code") : null;
            if (code != null && code.getAsInt() == 0) {
                startHeartbeat();
            }
        } else {
            obj = data == null || data.isJsonNull() ? null : data.toString();
        }
        if (what == WHAT_PUSH) {
            MsgProcess.count++;
        }
        Handler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }

    private synchronized void startHeartbeat() {
        stopHeartbeat();
        heartbeat = worker.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (unanswered.get() != 0) {
                    Handler h = handler;
                    stopHeartbeat();
                    if (h != null) {
                        h.sendMessage(h.obtainMessage(WHAT_HEARTBEAT_TIMEOUT));
                    }
                    return;
                }
                unanswered.set(lksudprequest(REQ_HEARTBEAT, ""));
            }
        }, 0, HEARTBEAT_MILLIS, TimeUnit.MILLISECONDS);
    }

    private synchronized void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
        unanswered.set(0);
    }
}
