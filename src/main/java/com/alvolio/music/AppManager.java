package com.alvolio.music;

import android.app.Activity;

import com.alvolio.music.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live screens, filled by BaseActivity. The current activity is the one most
 * recently created or resumed that is not yet destroyed.
 */
public class AppManager {

    private static AppManager instance;
    private final List<BaseActivity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈顶; an activity already in the stack moves to the top
     */
    public void addActivity(BaseActivity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /**
     * 当前Activity (栈顶), or null when no screen is alive
     */
    public BaseActivity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 移除栈顶Activity
     */
    public void removeActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.remove(activityStack.size() - 1);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 获取指定类的Activity, or null
     */
    public static Activity getActivity(Class<?> cls) {
        for (BaseActivity activity : getAppManager().activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Whether the app is in front: the current screen is resumed.
     */
    public static boolean isTopActivity() {
        BaseActivity current = getAppManager().currentActivity();
        return current != null && !current.isPaused;
    }
}
