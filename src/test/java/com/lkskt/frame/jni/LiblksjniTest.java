package com.lkskt.frame.jni;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The UDP exchange over loopback against a peer standing in for the server. */
@RunWith(RobolectricTestRunner.class)
public class LiblksjniTest {
    private final Gson gson = new Gson();
    private final List<Message> received = new ArrayList<>();
    private DatagramSocket peer;
    private Liblksjni lib;

    @Before
    public void setUp() throws Exception {
        peer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        peer.setSoTimeout(5000);
        lib = Liblksjni.getInstance();
        lib.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        });
        assertEquals(0, lib.lksudprequest(30, "127.0.0.1," + peer.getLocalPort() + ","));
    }

    @After
    public void tearDown() {
        Liblksjni.loginTimeoutMillis = 10000L;
        peer.close();
    }

    @Test
    public void loginIsAckedAndPushesArrive() throws Exception {
        int ack = lib.lksudprequest(1, "13800000000,secret,reg,imei,4,");

        DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
        peer.receive(p);
        JsonObject req = gson.fromJson(new String(p.getData(), 0, p.getLength(), "UTF-8"), JsonObject.class);
        assertEquals(1, req.get("req").getAsInt());
        assertEquals(ack, req.get("ack").getAsInt());
        assertEquals("13800000000", req.getAsJsonArray("args").get(0).getAsString());
        assertEquals("4", req.getAsJsonArray("args").get(4).getAsString());

        send(p.getSocketAddress(), "{\"what\":1,\"ack\":" + ack + ",\"data\":{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"7\"}}}");
        Object login = await(1).obj;
        assertEquals("com.alvolio.music.modules.login.vo.response.LoginResponse", login.getClass().getName());
        assertEquals(0, login.getClass().getField("code").getInt(login));

        send(p.getSocketAddress(), "{\"what\":10,\"ack\":0,\"data\":{\"code\":601,\"content\":\"答复\"}}");
        JsonObject pushed = gson.fromJson((String) await(10).obj, JsonObject.class);
        assertEquals(601, pushed.get("code").getAsInt());
        assertEquals("答复", pushed.get("content").getAsString());
    }

    @Test
    public void loginWithoutAnswerTimesOut() throws Exception {
        Liblksjni.loginTimeoutMillis = 200L;
        int ack = lib.lksudprequest(1, "13800000000,secret,reg,imei,4,");
        DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
        peer.receive(p);

        assertEquals(ack, await(3000).arg1);
        // An answer after the timeout is dropped.
        send(p.getSocketAddress(), "{\"what\":1,\"ack\":" + ack + ",\"data\":{\"code\":0}}");
        send(p.getSocketAddress(), "{\"what\":100001,\"ack\":0}");
        await(100001);
        for (Message m : received) {
            if (m.what == 1) {
                fail("late login answer delivered");
            }
        }
    }

    private void send(SocketAddress to, String json) throws Exception {
        byte[] b = json.getBytes("UTF-8");
        peer.send(new DatagramPacket(b, b.length, to));
    }

    /** Runs the main looper until a message with this what has arrived (at most 5 s). */
    private Message await(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : received) {
                if (m.what == what) {
                    return m;
                }
            }
            Thread.sleep(20);
        }
        fail("no message " + what);
        return null;
    }
}
