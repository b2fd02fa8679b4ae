package com.alvolio.music.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;

import com.alvolio.music.BuildConfig;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Application base: the process-wide instance, preferences, and the state shared by the login,
 * UDP and chat code.
 */
public class BaseApplication extends Application {

    /** Number of static faces, face_1 ... face_87 */
    private static final int FACE_COUNT = 87;

    private static BaseApplication instance;
    public static Context _context;

    /** Logged out. A Boolean object: callers lock on it with synchronized. */
    public static Boolean isLogOut = false;
    /** UDP login ack id -> login state (1 sent, 2 answered) */
    public static Map<Integer, Integer> loginMap = new ConcurrentHashMap<>();
    /** Push registration id handed to the UDP login */
    public static String regId;
    /** Friends and discussions are synced, so offline messages may be fetched */
    public static boolean isDisAndFriOk = false;
    public static int screenWidth;
    public static boolean isNeedRemindHeadset = true;
    /** The "logged in elsewhere" dialog while one is shown */
    public static DialogFragment dialogFragmentWithSingleConfirm;

    /** "[face_N]" -> the text sent for that face, and back */
    public static Map<String, String> fileName2ZhMap = new HashMap<>();
    public static Map<String, String> zh2FileNameMap = new HashMap<>();

    static {
        for (int i = 1; i <= FACE_COUNT; i++) {
            String fileName = "[face_" + i + "]";
            String zh = "[表情" + i + "]";
            fileName2ZhMap.put(fileName, zh);
            zh2FileNameMap.put(zh, fileName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        _context = getApplicationContext();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // SimpleDraweeView needs Fresco before any layout holding one is inflated
        Fresco.initialize(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static SharedPreferences getPreferences(String name) {
        return instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 当前版本名
     */
    public static String getVersion() {
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return BuildConfig.VERSION_NAME;
    }
}
