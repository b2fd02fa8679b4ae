/*
 * Shows short toasts and loads the logged-in user's photo into an ImageView.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.widget.ImageView;

import com.alvolio.music.AppContext;
import com.alvolio.music.modules.login.beans.LoginInfo;

/**
 * 界面小工具
 */
public class UIHelper {

    public static void showToast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示当前登录用户的头像(无头像时按性别显示默认图)
     */
    public static void updatePhoto(Context context, ImageView photo) {
        // Login info is fetched from AppContext on every call, and nothing is loaded when either
        // the info or the view is null.
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        if (loginInfo != null && photo != null) {
            ImageLoaderUtils.displayPhotoByGlide(context, loginInfo.head_img, loginInfo.sex, photo);
        }
    }
}
