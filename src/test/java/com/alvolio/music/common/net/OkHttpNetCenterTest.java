/*
 * Checks what a GET through the network center actually sends, using a loopback HTTP server that
 * records the raw query and three request headers from the last request it handled. Each
 * `getAndWait` call blocks until the client's callback fires, and only then are the recorded
 * fields read. So the assertions always see the request that call produced, and never an earlier
 * one.
 */
package com.alvolio.music.common.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What a GET through OkHttpNetCenter puts on the wire: the signed query and the base headers.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpNetCenterTest {

    /**
     * Rebuilt before each test and stopped after it, so every test gets a fresh port and handler.
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile; it holds
     * the last request's values until the next request replaces them.
     */
    private volatile String query;
    private volatile String client;
    private volatile String version;
    private volatile String usertype;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS pick a free port, which the test reads back through `getAddress()` to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only requests under this path are recorded, so the URL built in the test must match it
        // exactly.
        server.createContext("/api2/x", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                query = ex.getRequestURI().getRawQuery();
                client = ex.getRequestHeaders().getFirst("client");
                version = ex.getRequestHeaders().getFirst("version");
                usertype = ex.getRequestHeaders().getFirst("usertype");
                // A minimal JSON body with an explicit length, so the client reads a complete 200
                // response before its callback runs.
                byte[] body = "{\"code\":200}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Zero delay ends the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Both callbacks count down the latch, so a failure still ends the wait; the assertions that
     * follow then fail on missing or stale values.
     */
    private void getAndWait(String url, Map<String, String> params) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        OkHttpNetCenter.getInstance().get(url, params, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
                done.countDown();
            }
        });
        // A false result means neither callback ran within 10 seconds, and the test fails there.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void getSignsTheParametersInOrderAndSendsBaseHeaders() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api2/x";
        // A LinkedHashMap keeps insertion order, and the expected signature depends on `a`
        // preceding `b`.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        getAndWait(url, params);

        // md5("a=1&b=2" + "www.vendor.example")
        assertEquals("a=1&b=2&signature=908e297a3e9bb5d90f4d9b35e44ef0fe", query);
        assertEquals("android", client);
        assertEquals("1.4.0", version);
        assertEquals("parent", usertype);

        // no parameters: the fixed suffix alone is signed
        getAndWait(url, new LinkedHashMap<String, String>());
        // An empty map still produces a `signature` parameter, with no leading `&`.
        assertEquals("signature=1d31172f3ceffa8476e819baa06a9b68", query);
    }
}
