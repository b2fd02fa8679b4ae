/*
 * Wraps Gson in three parse styles: one throws on malformed json, one returns null on it, and one
 * fills an existing object. The first two share the static Gson, while readResponse builds its own
 * for each call.
 */
package com.alvolio.music.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson 解析工具
 */
public class JsonUtils {

    static final Gson GSON = new Gson();

    /**
     * 解析失败时抛出 JsonSyntaxException(网络回调据此报 -3)
     */
    public static <T> T deserialize(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 解析失败时返回 null
     */
    public static <T> T deserializeWithNull(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 把 json 读进给定的对象并返回它
     */
    @SuppressWarnings("unchecked")
    public static <T> T readResponse(final T instance, String json) {
        // The creator hands Gson the caller's instance, so fields present in the json are written
        // into it and absent fields keep their current values.
        Gson gson = new GsonBuilder().registerTypeAdapter(instance.getClass(), new InstanceCreator<T>() {
            @Override
            public T createInstance(Type type) {
                return instance;
            }
        }).create();
        T result = (T) gson.fromJson(json, instance.getClass());
        // Gson returns null for null or empty json, and in that case the untouched instance is
        // returned.
        return result == null ? instance : result;
    }
}
