package com.alvolio.music.modules.myLibrary.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.easyrecyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error book lists the student's wrong music questions; tapping one redoes it in
 * TestingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void listsWrongQuestionsAndRedoesOne() {
        ts.login("13900000001");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        final RecyclerView list = ((EasyRecyclerView) activity.findViewById(com.alvolio.music.R.id.viewpager)
                .findViewById(com.alvolio.music.R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2;
            }
        });
        assertEquals("听音频，选出正确的音名", ((TextView) list.getChildAt(0).findViewById(com.alvolio.music.R.id.tv_content)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra(G.BUNDLE);
        assertEquals(ComeInTypeConstants.ERRORLIBRARY, bundle.getInt("type"));
    }
}
