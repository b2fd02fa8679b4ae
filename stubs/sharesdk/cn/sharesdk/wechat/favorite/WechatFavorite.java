/**
 * Stand-in for ShareSDK's WechatFavorite platform, not the real service: only its NAME, which the app
 * passes to OnekeyShare.addHiddenPlatform.
 */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
