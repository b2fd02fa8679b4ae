/**
 * Replaces the udp socket library's MsgProcess (not available): the count of pushed messages
 * (what 10) that Liblksjni has delivered since the app last reset it (MainActivity sets 0 when the
 * user opens the messages).
 */
package com.example.udpsocket;

public class MsgProcess {
    public static int count = 0;
}
