/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which can't be had here. It
 * takes no money and shows no payment screen: every payment answers UNPAID (resultStatus 6001,
 * cancelled). Nothing in the app can switch it to paid; only a test may, by setting the private
 * flag from the test code. A paid answer then sends the payment service's notice to the order's
 * notify_url, as the real service would notify the server.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {

    public static final String PAID = "9000";
    public static final String UNPAID = "6001";

    private static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order described by orderInfo ("key=value&..." with out_trade_no, total_fee,
     * subject, notify_url); blocks, so call it off the main thread. Answers
     * "resultStatus={code};memo={...};result={...}".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (!paid) {
            return "resultStatus={" + UNPAID + "};memo={用户取消};result={}";
        }
        Map<String, String> order = parse(orderInfo);
        try {
            String notice = "out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(order.get("total_fee"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url") + "?" + notice).openConnection();
            InputStream in = conn.getInputStream();
            while (in.read() >= 0) {
                // drain
            }
            in.close();
        } catch (Exception e) {
            return "resultStatus={6002};memo={网络连接出错};result={}";
        }
        return "resultStatus={" + PAID + "};memo={};result={" + orderInfo + "}";
    }

    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    out.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return out;
    }
}
