package com.alvolio.music.modules.parents.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.PHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParentZoneFragmentTest {

    @Rule
    public TestServer ts = new TestServer();

    static ParentZoneFragment zoneOf(PHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParentZoneFragment) {
                return (ParentZoneFragment) f;
            }
        }
        throw new AssertionError("no zone tab");
    }

    @Test
    public void feedFromTheZoneTab() {
        ts.login("13800000001");
        final PHomeActivity home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        home.ll_parent_zone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ParentZoneFragment zone = zoneOf(home);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return zone.pZoneBeanList != null && zone.pZoneBeanList.size() == 10;
            }
        });
        assertEquals("推荐几首适合小学生的经典儿歌", zone.pZoneBeanList.get(0).getContext());
    }
}
