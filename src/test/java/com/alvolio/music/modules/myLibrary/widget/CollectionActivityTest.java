package com.alvolio.music.modules.myLibrary.widget;

import android.support.v7.widget.RecyclerView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.modules.practice.widget.TestingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The favourites: a collected question redone in TestingActivity and un-collected there leaves
 * the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void uncollectingRemovesFromFavourites() {
        ts.login("13900000001");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = LibraryActivityTest.list(activity, 2);
        TestingActivity testing = LibraryActivityTest.redo(activity, list, 0, ComeInTypeConstants.COLLECTION);
        testing.findViewById(R.id.ll_collect).performClick();
        LibraryActivityTest.list(activity, 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ts.server.find("study_favorites", "qid", "1303"));
    }
}
