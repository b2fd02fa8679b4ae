/*
 * Bean that the push JSON is mapped onto; the ad URL is read through
 * getAps().getServer().getData().
 */
package com.alvolio.music.common.service;

/**
 * The apns_msg of an ad push (code 608): {"aps":{"server":{"data":"<url>"}}}.
 */
public class PushMessageBean {

    /**
     * Stays null unless the parser fills it, and each nested getter can likewise return null.
     */
    private ApsBean aps;

    public ApsBean getAps() {
        return aps;
    }

    public static class ApsBean {

        private ServerBean server;

        public ServerBean getServer() {
            return server;
        }
    }

    public static class ServerBean {

        /** 广告页地址 */
        private String data;

        public String getData() {
            return data;
        }
    }
}
