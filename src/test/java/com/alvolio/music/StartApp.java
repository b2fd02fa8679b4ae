/*
 * Runs the app as a scripted session instead of an assertion suite. main hands the nested Run
 * class to JUnit, which puts it under the Robolectric runner, then prints failure traces and exits
 * with 0 or 1. Run starts AppServer on fixed ports, grants permissions up front and walks from
 * screen to screen. follow waits for the activity the current one started and builds it; show lets
 * it settle, prints it and dismisses a new dialog; click taps a shown text. lastDialog is the only
 * state these steps share.
 */
package com.alvolio.music;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.music.modules.login.widget.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): starts the server replacement on 127.0.0.1:8080/7777 and runs the app
 * from AppStart under Robolectric, its host, printing each screen it reaches. A first run goes
 * through the guide to login; the seeded parent logs in and reaches the parent home.
 * Run: see the README's "Start" section.
 */
public class StartApp {

    public static void main(String[] args) {
        // Going through JUnitCore lets Run's @RunWith annotation put it in Robolectric's sandbox,
        // which plain main code does not have.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // The exit code is 0 only when the run succeeded, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        /**
         * The dialog last printed, so a dialog still reported as the latest on a later screen is
         * not printed and dismissed again.
         */
        private Dialog lastDialog;

        @Test
        public void start() throws Exception {
            // Fixed ports, unlike TestServer's free ones, so the app reaches the server at the
            // addresses it names itself.
            AppServer server = AppServer.start(8080, 7777);
            System.out.println("server replacement on " + server.base() + ", udp " + server.udp.port());
            // the host's part: the user grants the permissions asked for (TestAppContext mounts storage)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            try {
                // AppStart is set up first; on this fresh run its next screen is expected to be
                // the guide.
                Activity screen = show(Robolectric.buildActivity(AppStart.class).setup().get());
                screen = show(follow(screen));                    // the guide
                // Three "下一页" taps and then "完成"; click throws if the text is not shown, so the
                // run ends as a failure.
                for (int i = 0; i < 3; i++) {
                    click(screen, "下一页");
                }
                click(screen, "完成");
                screen = show(follow(screen));                    // login
                // Login is filled in only if the guide led to LoginActivity; otherwise the run
                // ends after printing that screen.
                if (screen instanceof LoginActivity) {
                    System.out.println("> 输入 13800000001 / 123456, 点击登录");
                    ((EditText) screen.findViewById(R.id.et_name)).setText("13800000001");
                    ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
                    screen.findViewById(R.id.tv_login).performClick();
                    show(follow(screen));                         // the parent home
                }
            } finally {
                // The server is stopped even when a step throws, so its ports are released before
                // the process exits.
                server.stop();
            }
        }

        /** Lets the app run (answers come from the server's threads) for a while. */
        private static void settle(long millis) throws InterruptedException {
            // Each 100 ms of looper time is paired with 50 ms of real sleep, so settle(3000) takes
            // 30 steps and gives server threads about 1.5 s of wall time.
            for (long t = 0; t < millis; t += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        }

        /** Waits for the screen the given one starts, and opens it. */
        private static Activity follow(Activity from) throws Exception {
            // Up to 150 polls of settle(100), about 15 s of looper time, before giving up.
            for (int i = 0; i < 150; i++) {
                Intent next = shadowOf(from).getNextStartedActivity();
                if (next != null) {
                    // The intent names the class only, so the class is loaded by name and built
                    // with that same intent, keeping its extras.
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    return Robolectric.buildActivity(cls, next).setup().get();
                }
                settle(100);
            }
            throw new IllegalStateException(from.getClass().getSimpleName() + " started no screen");
        }

        /** Prints the screen (class, title, visible texts) and any new dialog over it. */
        private Activity show(Activity a) throws InterruptedException {
            settle(3000);
            System.out.println();
            System.out.println("== " + a.getClass().getName() + "  [" + title(a) + "]");
            System.out.println("   " + texts(a.getWindow().getDecorView()));
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog is reported only while showing and only if it is not the last one seen,
            // then dismissed so later steps act on the screen beneath it.
            if (d != null && d != lastDialog && d.isShowing()) {
                lastDialog = d;
                System.out.println("   dialog: " + texts(d.getWindow().getDecorView()));
                d.dismiss();
                System.out.println("   (dialog closed)");
            }
            return a;
        }

        private static String title(Activity a) {
            View t = a.findViewById(R.id.toolbar_title);
            // Uses the toolbar_title text when the layout has such a TextView, else the activity's
            // title; String.valueOf turns a null title into "null".
            return t instanceof TextView ? ((TextView) t).getText().toString() : String.valueOf(a.getTitle());
        }

        private static List<String> texts(View v) {
            List<String> out = new ArrayList<>();
            collect(v, out);
            return out;
        }

        private static void collect(View v, List<String> out) {
            // A hidden view and its whole subtree are skipped, since isShown is false whenever the
            // view or any ancestor is not visible.
            if (!v.isShown()) {
                return;
            }
            if (v instanceof TextView) {
                String s = ((TextView) v).getText().toString().trim();
                // An empty EditText is listed by its hint in parentheses, so a hint "name" gives
                // "(name)".
                if (s.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
                    s = "(" + ((EditText) v).getHint() + ")";
                }
                if (!s.isEmpty()) {
                    // Line breaks become spaces so each text stays on one printed line.
                    out.add(s.replace('\n', ' '));
                }
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }

        /** Clicks the shown view with this text, as the user does. */
        private static void click(Activity a, String text) throws InterruptedException {
            // Taps.find matches the exact trimmed text, and the found view itself is clicked, not
            // its nearest clickable parent as in Taps.tap.
            View v = Taps.find(a.getWindow().getDecorView(), text);
            if (v == null) {
                throw new IllegalStateException("no \"" + text + "\" on " + a.getClass().getSimpleName());
            }
            System.out.println("> 点击 " + text);
            v.performClick();
            // 300 ms of settling lets the click's effect, such as a page change, run before the
            // next step.
            settle(300);
        }
    }
}
