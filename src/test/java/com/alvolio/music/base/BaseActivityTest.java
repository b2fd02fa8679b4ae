/*
 * Checks BaseActivity's contract with a minimal HookActivity subclass: onCreate calls five hooks
 * in a fixed order with views bound before initData, and the presenter's initModel runs without a
 * call from the test. It also checks that toActivity puts a bundle under the "bundle" extra. A
 * third test checks that AppManager follows the resumed activity as screens pause, resume and are
 * destroyed. HookActivity records each hook call in a list and carries its own ButterKnife binder
 * for text1.
 */
package com.alvolio.music.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvolio.music.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void onCreateRunsTheHooksInOrderAfterBindingAndTheModelWithThePresenter() {
        // Only create() runs, so the recorded calls are those of onCreate alone.
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).create().get();

        assertEquals(Arrays.asList("initContentView", "initPresenter", "initData bound", "initView", "initEvent"),
                activity.calls);
        // A non-null model shows initModel ran during onCreate, though the test never calls it.
        assertNotNull(activity.presenter.model);
    }

    @Test
    public void toActivityWithBundlePutsItUnderTheExtraBundle() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginSuccess", true);

        activity.toActivity(HookActivity.class, bundle);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getBundleExtra("bundle").getBoolean("loginSuccess"));
    }

    @Test
    public void appManagerTracksTheResumedScreen() {
        // The manager is emptied first so activities left from earlier tests cannot be current.
        AppManager.getAppManager().finishAllActivity();
        ActivityController<HookActivity> first = Robolectric.buildActivity(HookActivity.class).setup();
        // The first is paused before the second is set up, the order of a forward navigation.
        first.pause();
        ActivityController<HookActivity> second = Robolectric.buildActivity(HookActivity.class).setup();
        assertSame(second.get(), AppManager.getAppManager().currentActivity());

        // back from the second screen: the first resumes before the second is destroyed
        second.pause();
        // The first becomes current as soon as it resumes, while the second still exists.
        first.resume();
        assertSame(first.get(), AppManager.getAppManager().currentActivity());
        assertTrue(AppManager.isTopActivity());

        second.stop().destroy();
        first.pause();
        // With the remaining screen paused, isTopActivity turns false.
        assertFalse(AppManager.isTopActivity());
        first.stop().destroy();
        // With both destroyed no activity is current, and currentActivity answers null.
        assertNull(AppManager.getAppManager().currentActivity());
    }

    /**
     * A BaseActivity that appends each hook it receives to calls, sets a platform layout that
     * holds android.R.id.text1, and builds a HookPresenter.
     */
    public static class HookActivity extends BaseActivity {
        @Bind(android.R.id.text1)
        TextView text1;
        final List<String> calls = new ArrayList<>();
        HookPresenter presenter;

        @Override
        protected void initContentView() {
            calls.add("initContentView");
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        public void initPresenter() {
            calls.add("initPresenter");
            presenter = new HookPresenter(this);
        }

        @Override
        protected void initData() {
            // The entry records whether text1 was already bound when initData ran, which the first
            // test expects.
            calls.add(text1 != null ? "initData bound" : "initData");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initEvent() {
            calls.add("initEvent");
        }

        /** The binder ButterKnife looks up as HookActivity$$ViewBinder */
        public static class $ViewBinder implements ButterKnife.ViewBinder<HookActivity> {
            @Override
            public void bind(ButterKnife.Finder finder, HookActivity target, Object source) {
                // The finder's required lookup raises an error when the view is absent, so a
                // layout without text1 fails binding instead of leaving the field null.
                target.text1 = finder.castView(finder.findRequiredView(source, android.R.id.text1, "field 'text1'"),
                        android.R.id.text1, "field 'text1'");
            }

            @Override
            public void unbind(HookActivity target) {
                target.text1 = null;
            }
        }
    }

    /**
     * Presenter whose initModel only sets a marker object, so a test can see that it ran.
     */
    static class HookPresenter extends BasePresenter<IBaseView> {
        Object model;

        HookPresenter(IBaseView view) {
            super(view);
        }

        @Override
        public void initModel() {
            model = new Object();
        }
    }
}
