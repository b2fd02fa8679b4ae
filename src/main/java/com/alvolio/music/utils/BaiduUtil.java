package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's city for the knowledge base and the shop map. The Baidu location SDK is not
 * in the build (BDLocation is a stand-in, passed along empty); this takes the latest fix the
 * system's LocationManager knows and names its city with Geocoder off the main thread. Results
 * come back on the main thread.
 */
public class BaiduUtil {

    public interface LocationListener {
        void getLocation(String city, String longitude, String latitude, BDLocation bDlocation);

        void getLocationError(String info);
    }

    private static BaiduUtil instance;

    private Context context;
    private LocationListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized BaiduUtil getInstance() {
        if (instance == null) {
            instance = new BaiduUtil();
        }
        return instance;
    }

    public void initClient(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /** Looks the location up once and reports it to the listener set last. */
    public void start() {
        final LocationListener target = listener;
        if (target == null) {
            return;
        }
        final Location location = lastKnownLocation();
        if (location == null) {
            target.getLocationError("获取地理位置失败");
            return;
        }
        final Context appContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String city = cityOf(appContext, location);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.getLocation(city, String.valueOf(location.getLongitude()),
                                String.valueOf(location.getLatitude()), new BDLocation());
                    }
                });
            }
        }).start();
    }

    /** The newest fix of any provider, or null without a client, permission or fix. */
    private Location lastKnownLocation() {
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** The city name of a fix, or null when Geocoder has none. */
    private static String cityOf(Context context, Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                return list.get(0).getLocality();
            }
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
