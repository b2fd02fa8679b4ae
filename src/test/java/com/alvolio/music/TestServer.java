package com.alvolio.music;

import android.os.Looper;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.utils.JsonUtils;
import com.google.gson.JsonObject;
import com.squareup.okhttp.ConnectionPool;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import appserver.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: a fresh server replacement (stubs/server) on a free port for each test, with URLs
 * pointed at it; helpers to log an account in and to wait for the in-process answers.
 */
public class TestServer extends ExternalResource {

    public interface Condition {
        boolean holds();
    }

    private final int httpPort;
    private final int udpPort;
    public AppServer server;

    /** Both sides on free ports. */
    public TestServer() {
        this(0, 0);
    }

    /**
     * On the given ports (0 takes a free one): 7777 is the UDP port that UDPProxy names, 8080 the
     * HTTP port of assets/config.xml's update check.
     */
    public TestServer(int httpPort, int udpPort) {
        this.httpPort = httpPort;
        this.udpPort = udpPort;
    }

    @Override
    protected void before() throws Throwable {
        server = AppServer.start(httpPort, udpPort);
        URLs.setHost(server.base());
        URLs.setHost_parent(server.base() + "/api2/");
        URLs.setUpload(server.base() + "/upload");
        URLs.setCheck_update_url(server.base() + "/api/getClientVersion");
        OkHttpNetCenter.getInstance().removeAllHeaders();
        enableClicks();
    }

    /**
     * Each test is a fresh start of the app: ButterKnife's click debounce is a static that a click
     * on a view outside a window (its re-enabling post never runs) would leave off for every later
     * test in the same sandbox.
     */
    private static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
        server.stop();
        // the next test's server may get this port again: no pooled connection to this one stays
        ConnectionPool.getDefault().evictAll();
    }

    /** Stores the seeded account with this mobile as the logged-in one, as a login does. */
    public LoginInfo login(String mobile) {
        JsonObject account = server.find("parents", "mobile", mobile);
        if (account == null) {
            account = server.find("students", "mobile", mobile);
        }
        LoginInfo info = JsonUtils.deserialize(account.toString(), LoginInfo.class);
        AppContext.getInstance().loginSuccess(info);
        OkHttpNetCenter.getInstance().removeAllHeaders();
        return info;
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(Condition condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 30 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
