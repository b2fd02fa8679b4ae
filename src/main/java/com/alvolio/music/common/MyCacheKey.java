/*
 * Fresco cache key that compares only by url string, so any two keys with the same url are equal.
 */
package com.alvolio.music.common;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;

/**
 * 只按 url 区分的 Fresco 缓存键(后处理结果按 url 复用)
 */
public class MyCacheKey implements CacheKey {

    private final String url;

    public MyCacheKey(String url) {
        // A null url becomes "", so equals and hashCode never meet null.
        this.url = url == null ? "" : url;
    }

    @Override
    public String toString() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MyCacheKey && url.equals(((MyCacheKey) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public boolean containsUri(Uri uri) {
        // Substring test: a url that contains the uri's text matches.
        return uri != null && url.contains(uri.toString());
    }
}
