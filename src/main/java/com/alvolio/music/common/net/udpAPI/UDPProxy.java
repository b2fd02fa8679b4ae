/*
 * Static facade over a UDP connection: initUDP registers a handler with the native library and
 * sends it request 30 carrying the configured server address, while login, getOfflineMsg and
 * logout send numbered native requests with comma-separated text payloads. The remaining calls
 * forward to the shared static udp object, which this class never assigns, so it must be set
 * elsewhere before init, connect, reconnect, isconnect, close or setCallBack run; getState alone
 * tolerates it being null.
 */
package com.alvolio.music.common.net.udpAPI;

import android.os.Handler;

import com.example.udpsocket.udpSocketApi;
import com.lkskt.frame.jni.Liblksjni;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.TDevice;
import com.zdj.utils.MyLogUtil;

public class UDPProxy {
    public static final int IS_CONNECT = 1;
    public static final int IS_LOGIN = 2;
    public static final int IS_UNCONNECT = 0;
    private static final String TAG = "UDPProxy";
    private static final int MSG = 0x1;
    public static udpSocketApi udp;

    public static void initUDP(Handler handler) {

        initSocket(handler);

    }

     public static void init( String ip, int port, String flagStr)
    {
        udp.init(ip, port, flagStr);
    }
    public static boolean connect()
    {
        return udp.connect();
    }
    public static int login(String name, String pwd, String ms)
    {
        StringBuffer stringBuffer = new StringBuffer();
        // Payload is name,pwd,ms,IMEI,4, with a trailing comma; for example "a","b","c" gives
        // "a,b,c,<IMEI>,4,". Login type is fixed at 4 here, while the overload below takes it as a
        // parameter.
        stringBuffer.append(name).append(",").append(pwd).append(",").append(ms).append(",").append(TDevice.getIMEI()).append(",").append(4).append(",");
        return Liblksjni.getInstance().lksudprequest(1, stringBuffer.toString());

    }
    public static int login(String name, String pwd, String ms,int logtype)
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(name).append(",").append(pwd).append(",").append(ms).append(",").append(TDevice.getIMEI()).append(",").append(logtype).append(",");
        return Liblksjni.getInstance().lksudprequest(1, stringBuffer.toString());
    }
    public static void getOfflineMsg(int last)
    {
        Liblksjni.getInstance().lksudprequest(11, last + ",");
    }
    public static void logout()
    {
        Liblksjni.getInstance().lksudprequest(2,"");
    }

    public static boolean reconnect()
    {
        return udp.reconnect();
    }
    public static boolean isconnect()
    {
        return udp.isconnect();
    }
    public static boolean close()
    {
        // Sends the native logout request while the socket is still open, before closing it.
        logout();
        return udp.close();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        udp.close();
    }
    public static boolean setCallBack(Object object)
    {
        return udp.setCallBack(object);
    }
    public static int getState()
    {
        // Returns -1 when udp is still null instead of throwing.
        return udp != null ? udp.getState() : -1;
    }

    private static  void initSocket(Handler handler) {

        Liblksjni.getInstance().setHandler(handler);
        String ip = BaseApplication.getInstance().getResources().getString(R.string.udp_ip);
        // Request 30 carries the server IP from resources and port 7777, in the same
        // trailing-comma format as the other requests.
        int re = Liblksjni.getInstance().lksudprequest(30, ip + ",7777,");
        MyLogUtil.d(TAG, "initSocket: \n" + re);

    }
}
