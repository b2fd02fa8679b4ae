package cn.sharesdk.wechat.favorite;

/**
 * Stand-in for ShareSDK's WechatFavorite platform, not the real service: only its NAME, which the app
 * passes to OnekeyShare.addHiddenPlatform.
 */
public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
