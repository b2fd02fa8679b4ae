package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer sheet submits "id:time:select" of every question (UPLOADPRACTICERESULT), as the
 * student answered them; the server scores them, counts the unanswered ones and fills the error
 * book.
 */
@RunWith(RobolectricTestRunner.class)
public class ScantronActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void answersGivenOnTheScreensAreScoredAndTheRestAskedAbout() {
        // a staged practice of 三年级上 (eight questions, every type): 1301 sung on entry
        PracticeTestSupport.sing(8000);
        ts.login("13900000001");
        PrimaryPracticeActivity p = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        shadowOf((ListView) p.findViewById(R.id.lv_stage)).performItemClick(4);
        Intent intent = PracticeTestSupport.awaitStarted(p);
        TestingActivity a = PracticeTestSupport.open(intent);
        PracticeTestSupport.awaitAnswered(PracticeTestSupport.question(intent, "1301"));
        // its score shows on its page only: the unsung 1302 beside it shows no result
        PracticeTestSupport.awaitText((TextView) PracticeTestSupport.page(a, 0).findViewById(R.id.tv_result), "正确率:  100%");
        assertFalse(PracticeTestSupport.page(a, 1).findViewById(R.id.ll_result).isShown());

        // 1308's blanks typed; away and back, the question shows them again
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        pager.setCurrentItem(7);
        PracticeTestSupport.type(a, "红", "黄", "蓝");
        pager.setCurrentItem(4);
        pager.setCurrentItem(7);
        List<EditText> blanks = PracticeTestSupport.blanks(a, 3);
        assertEquals("蓝", blanks.get(2).getText().toString());

        PracticeTestSupport.submit(PracticeTestSupport.toSheet(a), "您还有6题未答，确定要提交成绩吗？");
        JsonObject r = ts.server.table("study_results").get(ts.server.table("study_results").size() - 1).getAsJsonObject();
        assertEquals("101", r.get("uid").getAsString());
        assertEquals(20.0, r.get("score").getAsDouble(), 0.001);
        assertEquals(2, r.get("right_num").getAsInt());
        assertEquals(6, r.get("unanswered").getAsInt());
        // the unanswered go to the error book
        assertEquals(6, ts.server.table("study_errors").size());
        assertNotNull(ts.server.find("study_errors", "qid", "1302"));
    }
}
