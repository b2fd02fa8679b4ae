/*
 * Replacement for the app's server (api2 endpoints, the parent endpoints of URLs.P_URLS, the
 * upload address, served files, and the UDP session on port 7777), which can't be had here.
 * It listens on 127.0.0.1 only. State lives in memory, seeded from seed.json beside this file;
 * every answer is computed from the request and that state. Each area registers its endpoints
 * from its own *Api class. Run as a program it listens on 8080/7777 and reads operator commands
 * from its console.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AppServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint: answers a call with an object that is sent as JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An operator command typed on the console: the words after the command's name. */
    public interface Command {
        String run(String[] words) throws Exception;
    }

    /** The in-memory state, seeded from seed.json; lock on it while reading or changing it. */
    public final JsonObject db;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;
    public final UdpSide udp;
    private int lastId = 100000;

    private AppServer(int httpPort, int udpPort) throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("seed.json");
        db = new JsonParser().parse(new InputStreamReader(in, UTF8)).getAsJsonObject();
        in.close();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        udp = new UdpSide(this, udpPort);
        route("/upload", new Handler() {
            @Override
            public Object handle(Call call) {
                if (call.fileBytes == null) {
                    return fail(1, "没有上传文件");
                }
                String path = "/files/upload/" + nextId() + "_" + call.fileName;
                files.put(path, call.fileBytes);
                JsonObject o = ok();
                o.addProperty("img_path", base() + path);
                return o;
            }
        });
        AccountApi.register(this);
        ChildApi.register(this);
        ZoneApi.register(this);
        MineApi.register(this);
        OldHomeApi.register(this);
        StudyApi.register(this);
        LibraryApi.register(this);
        GameApi.register(this);
        ChatApi.register(this);
        http.start();
    }

    /** Starts a server on the given ports (0 takes a free one). */
    public static AppServer start(int httpPort, int udpPort) throws IOException {
        return new AppServer(httpPort, udpPort);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the value of R.string.server for this server. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        udp.close();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void command(String name, Command command) {
        commands.put(name, command);
    }

    /** Serves bytes at base() + path. */
    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The bytes served at base() + path (an upload, say), or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** Runs one console line ("name word word ..."); answers what the command says. */
    public String console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        Command c = commands.get(words[0]);
        if (c == null) {
            return "unknown command: " + words[0] + " (known: " + commands.keySet() + ")";
        }
        String[] rest = new String[words.length - 1];
        System.arraycopy(words, 1, rest, 0, rest.length);
        return c.run(rest);
    }

    // ---- answers ----

    public static JsonObject ok() {
        return fail(0, "成功");
    }

    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- state helpers ----

    /** The array db[name], made when absent. */
    public JsonArray table(String name) {
        synchronized (db) {
            if (!db.has(name)) {
                db.add(name, new JsonArray());
            }
            return db.getAsJsonArray(name);
        }
    }

    /** The first row of db[table] whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        synchronized (db) {
            for (JsonElement e : table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                    return o;
                }
            }
            return null;
        }
    }

    /** The parent or student whose mobile and password (MD5) match, or null. */
    public JsonObject account(String mobile, String password) {
        for (String t : new String[]{"parents", "students"}) {
            JsonObject a = find(t, "mobile", mobile);
            if (a != null && a.get("password").getAsString().equalsIgnoreCase(password)) {
                return a;
            }
        }
        return null;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            byte[] file = files.get(path);
            if (file != null) {
                out = file;
                type = "application/octet-stream";
            } else {
                Handler h = routes.get(path);
                if (h == null) {
                    status = 404;
                    out = fail(404, "no such endpoint: " + path).toString().getBytes(UTF8);
                } else {
                    Call call = new Call(this, ex);
                    Object answer;
                    synchronized (db) {
                        answer = h.handle(call);
                    }
                    out = (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer)).getBytes(UTF8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail(500, String.valueOf(e)).toString().getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** One request: its parameters (query and form), the caller's account and an uploaded file. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The account named by the Authorization header (parent or student), or null. */
        public final JsonObject user;
        public String fileName;
        public byte[] fileBytes;

        Call(AppServer server, HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(body, UTF8), params);
            }
            user = authorized(server, ex.getRequestHeaders().getFirst("Authorization"));
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        private static JsonObject authorized(AppServer server, String header) {
            if (header == null || !header.startsWith("Basic ")) {
                return null;
            }
            String pair = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), UTF8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : server.account(pair.substring(0, colon), pair.substring(colon + 1));
        }

        private static void parseForm(String text, Map<String, String> into) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        /** Keeps the first file part (OkHttpNetCenter.upload sends one, named "another"). */
        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, Charset.forName("ISO-8859-1"));
            String[] parts = text.split("--" + boundary);
            for (String part : parts) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                int fn = headers.indexOf("filename=\"");
                if (fn >= 0 && fileBytes == null) {
                    fileName = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                    fileBytes = content.getBytes(Charset.forName("ISO-8859-1"));
                } else {
                    int n = headers.indexOf("name=\"");
                    if (n >= 0) {
                        params.put(headers.substring(n + 6, headers.indexOf('"', n + 6)), content);
                    }
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Listens on 127.0.0.1:8080 (HTTP) and 7777 (UDP), or the ports given, and reads commands. */
    public static void main(String[] args) throws Exception {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 7777);
        System.out.println("server on " + server.base() + ", udp " + server.udp.port());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, UTF8));
        String line;
        while ((line = console.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                System.out.println(server.console(line));
            }
        }
    }
}
