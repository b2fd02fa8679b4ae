package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer sheet submits "id:time:select" of every question (UPLOADPRACTICERESULT); the server
 * scores each question type from its right answer, counts the unanswered ones and fills the error
 * book.
 */
@RunWith(RobolectricTestRunner.class)
public class ScantronActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /** A staged practice of 三年级上 (eight questions, every type), as TestingActivity hands it on */
    private Bundle practice(Map<String, String> answers) {
        ts.login("13900000001");
        PrimaryPracticeActivity p = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        shadowOf((ListView) p.findViewById(R.id.lv_stage)).performItemClick(4);
        Bundle testing = PracticeTestSupport.awaitStarted(p).getBundleExtra("bundle");
        LoadPracticesResponse.Data data = testing.getParcelable("questions");
        int unanswered = 0;
        for (java.util.LinkedHashMap<Integer, ArrayList<PracticeBean>> byType : data.questions.values()) {
            for (ArrayList<PracticeBean> list : byType.values()) {
                for (PracticeBean q : list) {
                    if (answers.containsKey(q.id)) {
                        q.select = answers.get(q.id);
                        q.time = 20;
                    } else {
                        unanswered++;
                    }
                }
            }
        }
        Bundle b = new Bundle();
        b.putParcelable("data", data);
        b.putInt("type", 1);
        b.putString("practice_id", testing.getString("practice_id"));
        b.putInt("sum", unanswered);
        return b;
    }

    private ScantronActivity submit(Bundle b, String expectedQuestion) {
        final ScantronActivity a = Robolectric.buildActivity(ScantronActivity.class,
                new Intent().putExtra("bundle", b)).setup().get();
        a.findViewById(R.id.tv_finish_for_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("yes");
        assertEquals(expectedQuestion, ((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString());
        dialog.getView().findViewById(R.id.tv_right).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        assertEquals("答案提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UploadPerformanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return a;
    }

    private JsonObject stored() {
        return ts.server.table("study_results").get(ts.server.table("study_results").size() - 1).getAsJsonObject();
    }

    private static String blanks(String... texts) {
        StringBuilder sb = new StringBuilder();
        for (String t : texts) {
            sb.append(sb.length() == 0 ? "" : "@").append(Base64.encodeToString(t.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        }
        return sb.toString();
    }

    @Test
    public void eachQuestionTypeIsScoredFromItsRightAnswer() {
        Map<String, String> answers = new HashMap<>();
        answers.put("1301", "80");                  // sung 80%: 8 of 10, right
        answers.put("1302", "40");                  // sung 40%: 4 of 10, wrong
        answers.put("1303", "100");
        answers.put("1304", "60");                  // rhythm at the pass mark: right
        answers.put("1305", "59");                  // just under: 5.9 points, wrong
        answers.put("1306", "http://127.0.0.1/files/upload/work.png"); // an uploaded work
        answers.put("1307", "2");                   // the wrong colour
        answers.put("1308", blanks("红", "黄", "蓝"));
        submit(practice(answers), "是否确定提交当前成绩？");
        JsonObject r = stored();
        assertEquals("101", r.get("uid").getAsString());
        assertEquals(8 + 4 + 10 + 6 + 5.9 + 10 + 0 + 10, r.get("score").getAsDouble(), 0.001);
        assertEquals(5, r.get("right_num").getAsInt());
        assertEquals(3, r.get("wrong_num").getAsInt());
        assertEquals(160, r.get("used_time").getAsInt());
    }

    @Test
    public void unansweredQuestionsAreAskedAboutAndScoredZero() {
        Map<String, String> answers = new HashMap<>();
        answers.put("1303", "90");
        answers.put("1308", blanks("红", "蓝", "黄"));  // blanks in the wrong order
        submit(practice(answers), "您还有6题未答，确定要提交成绩吗？");
        JsonObject r = stored();
        assertEquals(9.0, r.get("score").getAsDouble(), 0.001);
        assertEquals(6, r.get("unanswered").getAsInt());
        assertEquals(1, r.get("wrong_num").getAsInt());
        // the wrong and the unanswered go to the error book
        assertEquals(7, ts.server.table("study_errors").size());
        assertNotNull(ts.server.find("study_errors", "qid", "1308"));
    }
}
