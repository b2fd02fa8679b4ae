/*
 * Builds an HTTP Basic Authorization value and sets it as a header on the OkHttpNetCenter
 * instance.
 */
package com.alvolio.music.base;

import android.util.Base64;

import com.alvolio.music.common.net.OkHttpNetCenter;

public class BaseRequestHeader extends BaseRequest
{
    public static void createAuth(String username,String password)
    {
        OkHttpNetCenter.getInstance().setHeader("Authorization",createBasicValue(username,password));
    }

    public static String createBasicValue(String username,String password)
    {
        String authHeader = "Basic ";
        String userAndPasw = username+":"+password;
        // Example: "user" and "pw" become "user:pw", giving "Basic dXNlcjpwdw=="; NO_WRAP keeps
        // the value on one line.
        authHeader += Base64.encodeToString(userAndPasw.getBytes(),Base64.NO_WRAP);
        return authHeader;
    }

}
