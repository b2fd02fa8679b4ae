package cn.sharesdk.system.text;

/**
 * Stand-in for ShareSDK's ShortMessage platform, not the real service: only its NAME, which the app
 * passes to OnekeyShare.addHiddenPlatform.
 */
public class ShortMessage {

    public static final String NAME = "ShortMessage";
}
