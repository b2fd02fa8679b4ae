package com.alvolio.music.modules.practice.widget;

import android.app.Activity;
import android.content.Intent;

import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Waits for the screen to open TestingActivity and lists the questions it was given. */
class PracticeTestSupport {

    static Intent awaitStarted(final Activity a) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    static List<PracticeBean> questions(Intent testing) {
        LoadPracticesResponse.Data data = testing.getBundleExtra("bundle").getParcelable("questions");
        List<PracticeBean> out = new ArrayList<>();
        for (java.util.LinkedHashMap<Integer, ArrayList<PracticeBean>> byType : data.questions.values()) {
            for (ArrayList<PracticeBean> list : byType.values()) {
                out.addAll(list);
            }
        }
        return out;
    }
}
