package com.alvolio.music.modules.myLibrary.widget;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error book lists the student's wrong music questions; a tapped one is redone in
 * TestingActivity, where it can be removed from the book.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /** The first tab's list once it holds count rows */
    static RecyclerView list(Activity activity, final int count) {
        final RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.viewpager)
                .findViewById(R.id.recyclerView)).getmRecycler();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ((RecyclerArrayAdapter) list.getAdapter()).getCount() == count && list.getChildCount() >= count;
            }
        });
        return list;
    }

    /** Taps row index and opens the TestingActivity it starts */
    static TestingActivity redo(Activity activity, RecyclerView list, int index, int type) {
        list.getChildAt(index).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type, next.getBundleExtra(G.BUNDLE).getInt("type"));
        // the question audio plays through TestingService
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TestingService.class),
                Robolectric.setupService(TestingService.class).onBind(new Intent()));
        return Robolectric.buildActivity(TestingActivity.class, next).setup().get();
    }

    @Test
    public void listsWrongQuestionsAndRedoesOne() {
        ts.login("13900000001");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        RecyclerView list = list(activity, 2);
        assertEquals("听一段旋律，唱出其中的片段", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        TestingActivity testing = redo(activity, list, 1, ComeInTypeConstants.ERRORLIBRARY);
        assertEquals("错题库", ((TextView) testing.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("1/1", ((TextView) testing.findViewById(R.id.practice_num)).getText().toString());
    }

    @Test
    public void removingFromTheErrorBookReloadsIt() {
        ts.login("13900000001");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        TestingActivity testing = redo(activity, list(activity, 2), 0, ComeInTypeConstants.ERRORLIBRARY);
        testing.findViewById(R.id.ll_collect).performClick();
        RecyclerView list = list(activity, 1);
        assertEquals("已从错题本删除", ShadowToast.getTextOfLatestToast());
        assertEquals("听音乐拍出节奏", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
