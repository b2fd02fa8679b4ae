package com.alvolio.music.utils;

import com.alvolio.music.modules.parents.vo.GetSplashAdResponse;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The parse rules the presenters and the string handler rely on.
 */
public class JsonUtilsTest {

    @Test
    public void deserializeReadsCommittedResponse() {
        GetSplashAdResponse r = JsonUtils.deserialize(
                "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"3\",\"image1\":\"http://h/a.png\",\"end_time\":99}]}",
                GetSplashAdResponse.class);
        assertEquals(200, r.code);
        assertEquals("ok", r.msg);
        assertEquals(1, r.data.size());
        assertEquals("http://h/a.png", r.data.get(0).image1);
        assertEquals(99L, r.data.get(0).end_time);
    }

    @Test(expected = JsonSyntaxException.class)
    public void deserializeThrowsOnMalformedBody() {
        // TransactionOkHttpStringHandler turns this exception into error code -3
        JsonUtils.deserialize("{\"code\":", GetSplashAdResponse.class);
    }

    @Test
    public void deserializeWithNullGivesNullOnMalformedBody() {
        assertNull(JsonUtils.deserializeWithNull("<html>", GetSplashAdResponse.class));
    }

    @Test
    public void readResponseFillsTheGivenInstance() {
        PlayWordGameResponse instance = new PlayWordGameResponse();
        PlayWordGameResponse r = JsonUtils.readResponse(instance,
                "{\"code\":200,\"data\":{\"max_level\":\"12\",\"over_rate\":\"80\"}}");
        assertSame(instance, r);
        assertEquals(200, instance.code);
        assertEquals("12", instance.data.max_level);
    }
}
