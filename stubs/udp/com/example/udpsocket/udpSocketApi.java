/**
 * Replaces the udp socket library's udpSocketApi (not available). The app declares a field of this
 * type (UDPProxy.udp) but never assigns one, so only the calls UDPProxy makes are declared here;
 * the UDP session itself goes through com.lkskt.frame.jni.Liblksjni.
 */
package com.example.udpsocket;

public interface udpSocketApi {

    void init(String ip, int port, String flagStr);

    boolean connect();

    boolean reconnect();

    boolean isconnect();

    boolean close();

    boolean setCallBack(Object object);

    /** 0 unconnected, 1 connected, 2 logged in (UDPProxy.IS_*). */
    int getState();
}
