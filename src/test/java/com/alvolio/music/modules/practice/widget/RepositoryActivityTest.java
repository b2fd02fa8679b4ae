package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The knowledge base: its page loads in the WebView once the location lookup ends; a page that
 * offers sharing shows the share button, which hands the page to the share stand-in; the screen
 * closes cleanly.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void pageLoadsAndSharesWhatThePageOffers() throws Exception {
        ts.login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<RepositoryActivity> c = Robolectric.buildActivity(RepositoryActivity.class).setup();
        RepositoryActivity r = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) r.findViewById(R.id.wv_repository);
        assertEquals("http://mobile.lessons.example/zhishi", shadowOf(web).getLastLoadedUrl());

        // The page opens an article and offers it for sharing through its bridge.
        String article = "http://mobile.lessons.example/zhishi/article/7";
        shadowOf(web).getWebViewClient().onPageStarted(web, article, null);
        Object bridge = shadowOf(web).getJavascriptInterface("showShare");
        Method share = bridge.getClass().getMethod("showShare", String.class, String.class, String.class, String.class);
        share.setAccessible(true);
        share.invoke(bridge, article, "", " 五线谱入门 ", "认识五线谱");
        shadowOf(Looper.getMainLooper()).idle();
        View forward = r.findViewById(R.id.image_forward);
        assertEquals(View.VISIBLE, forward.getVisibility());
        forward.performClick();
        assertEquals("分享（未接入分享服务）：五线谱入门", ShadowToast.getTextOfLatestToast());
        // Closing the screen releases its WebView.
        c.pause().stop().destroy();
    }
}
