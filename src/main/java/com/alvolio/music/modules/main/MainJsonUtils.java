package com.alvolio.music.modules.main;

import android.text.TextUtils;

import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.utils.JsonUtils;

/**
 * JSON parsing for the main module.
 */
public class MainJsonUtils {

    /**
     * Reads {number, contents, url}; null when the body is empty, not JSON or has no number.
     */
    public static UpdateInfo readUpdateInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        UpdateInfo info;
        try {
            info = JsonUtils.deserialize(json, UpdateInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (info == null || TextUtils.isEmpty(info.number)) {
            return null;
        }
        return info;
    }
}
