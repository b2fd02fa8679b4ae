package com.alvolio.music.base;

import android.content.Context;

import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the HTTP centre: the headers sent with every request and the pending requests, keyed by
 * Request.toString(), that keep a request from going out twice. The handlers drop a key when its
 * answer or failure arrives.
 */
public abstract class BaseNetCenter {

    public static final ConcurrentHashMap<String, Request> reqs = new ConcurrentHashMap<>();

    protected Map<String, String> baseHeader = new LinkedHashMap<>();

    public BaseNetCenter() {
        initHttpClient();
    }

    protected abstract void initHttpClient();

    public abstract void removeAllHeaders();

    /** Cancels the requests tagged with this context */
    public abstract void clearRequestQueue(Context context);

    public void setHeader(String name, String value) {
        baseHeader.put(name, value);
    }

    /**
     * True when the same request is still pending; otherwise records it as pending.
     */
    protected boolean existReq(Request request) {
        return reqs.putIfAbsent(request.toString(), request) != null;
    }
}
