/*
 * Builds AboutActivity without a login or server, checks the version label, then checks the toast
 * that the share button produces.
 */
package com.alvolio.music.modules.personal.widget;

import android.widget.TextView;

import com.alvolio.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * About: the version and the share of the download link (ShareSDK stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndSharesTheDownloadLink() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本号：v1.4.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());

        // The toast is read with no await, so it is expected to be shown within the click itself.
        screen.findViewById(R.id.share_btn).performClick();
        assertEquals("分享（未接入分享服务）：乐音+家长版", ShadowToast.getTextOfLatestToast());
    }
}
