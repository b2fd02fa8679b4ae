/**
 * Stand-in for ShareSDK's QZone platform, not the real service: only its NAME, which the app
 * passes to OnekeyShare.addHiddenPlatform.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
