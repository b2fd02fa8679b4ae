package com.alvolio.music;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.event.BusProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application of every test (Robolectric takes "Test" + the manifest's application class):
 * the tests share one JVM, so each starts from the state a new process has. The app's statics
 * outlive a test: the activity stack, the bus's subscribers, the pending-request set (a request
 * still pending when its test ended would drop the same request later), the auth header, and
 * ButterKnife's click debounce, which re-enables itself on a main-looper post that a test's end
 * drops, and FileProvider's roots, read in an earlier test's storage folder.
 * It is the start's application too. Like a phone it has its external storage mounted, before
 * AppContext first reads G (whose paths are fixed at class load), so the app's files stay in
 * Robolectric's own folders.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
        try {
            set(AppManager.class, null, "instance", null);
            set(DebouncingOnClickListener.class, null, "enabled", true);
            Field handlers = BusProvider.getBusInstance().getClass().getDeclaredField("handlersByType");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(BusProvider.getBusInstance())).clear();
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BaseNetCenter.reqs.clear();
        OkHttpNetCenter.getInstance().removeAllHeaders();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
