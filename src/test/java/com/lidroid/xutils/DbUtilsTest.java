package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    /** Keyed by a text id, as the app's beans mostly are. */
    public static class Note {
        @Id
        public String code;
        public String owner;
        public int rank;
        @Column(defaultValue = "0")
        public String state;
    }

    /** An int id without @Id: auto-increment. */
    public static class Counter {
        public int id;
        public String name;
    }

    private static Note note(String code, String owner, int rank) {
        Note n = new Note();
        n.code = code;
        n.owner = owner;
        n.rank = rank;
        return n;
    }

    private DbUtils open(String name, int version, DbUtils.DbUpgradeListener listener) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DbUtils db = DbUtils.create(context, name, version, listener);
        db.createTableIfNotExist(Note.class);
        db.createTableIfNotExist(Counter.class);
        return db;
    }

    @Test
    public void saveOrUpdateKeepsOneRowAndQueriesBindValues() throws Exception {
        DbUtils db = open("t1", 1, null);
        db.saveOrUpdate(note("a", "x", 1));
        Note changed = note("a", "O'Brien", 5);
        db.saveOrUpdate(changed);
        db.saveOrUpdateAll(Arrays.asList(note("b", "O'Brien", 3), note("c", "O'Brien", 9), note("d", "y", 7)));

        Note a = db.findById(Note.class, "a");
        assertEquals("O'Brien", a.owner);
        assertEquals(5, a.rank);
        assertEquals("0", a.state);
        assertEquals(4, db.findAll(Selector.from(Note.class)).size());

        // the quote is bound, not spliced into the SQL
        List<Note> page = db.findAll(Selector.from(Note.class).where("owner", "=", "O'Brien")
                .orderBy("rank", true).limit(2).offset(1));
        assertEquals(2, page.size());
        assertEquals("a", page.get(0).code);
        assertEquals("b", page.get(1).code);
        Note top = db.findFirst(Selector.from(Note.class).where("owner", "=", "O'Brien").and("rank", "<", 9)
                .orderBy("rank", true));
        assertEquals("a", top.code);

        db.update(note("d", "z", 100), "rank");
        Note d = db.findById(Note.class, "d");
        assertEquals("y", d.owner);
        assertEquals(100, d.rank);

        db.delete(Note.class, WhereBuilder.b("owner", "=", "O'Brien").and("rank", ">", 4));
        assertNull(db.findById(Note.class, "a"));
        assertEquals(2, db.findAll(Selector.from(Note.class)).size());
    }

    @Test
    public void autoIncrementIdIsBoundAndThenUpdates() throws Exception {
        DbUtils db = open("t2", 1, null);
        Counter c = new Counter();
        c.name = "one";
        db.saveOrUpdate(c);
        assertTrue(c.id > 0);
        c.name = "two";
        db.saveOrUpdate(c);
        List<Counter> all = db.findAll(Selector.from(Counter.class));
        assertEquals(1, all.size());
        assertEquals("two", all.get(0).name);
        db.deleteById(Counter.class, c.id);
        assertNull(db.findFirst(Counter.class));
    }

    @Test
    public void newVersionRunsListenerWhichCanRebuildTable() throws Exception {
        DbUtils db = open("t3", 1, null);
        db.saveOrUpdate(note("k", "me", 2));
        final List<Integer> seen = new ArrayList<Integer>();
        // the app's DBUtil rebuild: rename, create the table again, copy rows back
        DbUtils again = open("t3", 2, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                seen.add(oldVersion);
                seen.add(newVersion);
                try {
                    String t = com.lidroid.xutils.db.table.TableUtils.getTableName(Note.class);
                    db.execNonQuery("ALTER TABLE \"" + t + "\" RENAME TO \"temp_" + t + "\"");
                    db.createTableIfNotExist(Note.class);
                    db.execNonQuery("INSERT INTO \"" + t + "\" (code,owner) SELECT code,owner FROM \"temp_" + t + "\"");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(Arrays.asList(1, 2), seen);
        Note k = again.findById(Note.class, "k");
        assertEquals("me", k.owner);
        assertEquals(0, k.rank);
        assertEquals("0", k.state);
    }

    @Test
    public void downloadWritesFileOrFails() throws Exception {
        final byte[] body = "hello xutils".getBytes(Charset.forName("UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                boolean found = ex.getRequestURI().getPath().equals("/f.bin");
                ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                OutputStream out = ex.getResponseBody();
                if (found) {
                    out.write(body);
                }
                out.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Context context = RuntimeEnvironment.getApplication();
            File target = new File(context.getCacheDir(), "sub/f.bin");
            final List<Object> results = new ArrayList<Object>();
            RequestCallBack<File> callBack = new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    results.add(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    results.add(error.getExceptionCode());
                }
            };
            new HttpUtils().download(base + "/f.bin", target.getPath(), callBack);
            new HttpUtils().download(base + "/none", new File(context.getCacheDir(), "n").getPath(), true, callBack);
            long end = System.currentTimeMillis() + 10000;
            while (results.size() < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(results.contains(404));
            assertTrue(results.contains(target));
            assertEquals("hello xutils", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }
}
