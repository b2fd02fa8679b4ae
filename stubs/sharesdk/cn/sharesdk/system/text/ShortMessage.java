/**
 * Stand-in for ShareSDK's ShortMessage platform, not the real service: only its NAME, which the app
 * passes to OnekeyShare.addHiddenPlatform.
 */
package cn.sharesdk.system.text;

public class ShortMessage {

    public static final String NAME = "ShortMessage";
}
