/*
 * Opens the one-click share panel of the ShareSDK library. Each method initializes MobSDK with the
 * given context and fills an OnekeyShare with text, title, image and link as its variant needs. It
 * then hides some platforms and shows the panel. The variants differ only in remote image URL
 * versus local image path, which link fields are set, and which of QZone, WeChat favorites and SMS
 * are removed from the list.
 */
package com.alvolio.music.utils;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.mob.MobSDK;
import com.sharesdk.onekeyshare.OnekeyShare;

/**
 * 社会化分享工具类
 */
public class ShareUtil {
    /**
     * 分享图片或者文字
     */
    public static void shareImage(Context context, String content, String title, String imagePath) {
        // Initialization runs again on every call, before the share object is built.
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setText(content);
        oks.setTitle(title);
        // The image is given as a URL; shareNativeImage and shareAnalysisScore pass a local file
        // path instead.
        oks.setImageUrl(imagePath);
        oks.show(context);
    }

    /**
     * 分享本地图片
     */
    public static void shareNativeImage(Context context, String path) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        // Only the image path is set, with no text, title or link, and no platform is hidden.
        oks.setImagePath(path);
        oks.show(context);

    }

    /**
     * 分享图片或者文字,隐藏短信平台
     */
    public static void shareImageWithSMS(Context context, String content, String title, String imagePath) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setText(content);
        oks.setTitle(title);
        oks.setImageUrl(imagePath);
        // The SMS platform is removed from the panel.
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.show(context);
    }

    /**
     * 分享图片或者文字
     */
    public static void shareImageAndUrl(Context context, String content, String title, String imagePath, String url) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setText(content);
        oks.setTitle(title);
        oks.setImageUrl(imagePath);
        // The same url fills the link, site and title link fields.
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.setTitleUrl(url);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.show(context);
    }

    /**
     * 分享图片或者文字
     */
    public static void shareImageAndUrlWithoutSMS(Context context, String content, String title, String imagePath, String url) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setText(content);
        oks.setTitle(title);
        oks.setImageUrl(imagePath);
        oks.setUrl(url);
        // Only the link field is set here, not the site or title link, and only SMS is hidden.
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.show(context);
    }

    /**
     * 分享成绩卡片
     */
    public static void shareAnalysisScore(Context context, String content, String title, String imagePath, String url) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setText(content);
        oks.setTitle(title);
        // Unlike the other variants that also set a link, the image here comes from a local file
        // path.
        oks.setImagePath(imagePath);
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.setTitleUrl(url);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.show(context);
    }

    /**
     * 分享作业动态
     */
    public static void shareHomeAction(Context context, String content, String title, String imagePath, String url) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setText(content);
        oks.setTitle(title);
        oks.setImageUrl(imagePath);
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.setTitleUrl(url);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.show(context);
    }
}
