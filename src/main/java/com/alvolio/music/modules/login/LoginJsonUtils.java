/*
 * Turns the student registration answer's JSON into a RegistResponse by handing it straight to
 * JsonUtils.deserialize.
 */
package com.alvolio.music.modules.login;

import com.alvolio.music.modules.login.vo.response.RegistResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 登录模块的解析
 */
public class LoginJsonUtils {

    /** The student registration answer */
    public static RegistResponse readRegistResponse(String results) {
        return JsonUtils.deserialize(results, RegistResponse.class);
    }
}
