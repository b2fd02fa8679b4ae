/*
 * A helper opens ModifyNameActivity with flag 2 under G.BUNDLE, types a student number and
 * confirms. Each test then waits for the screen to finish or for a toast, and reads the students
 * row for uid 103 and the local login record.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.G;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Binding a student number takes the name, class and teacher from the school's roster; a number
 * not on it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyNameActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Returns right after the tap; each test awaits the server's answer itself.
     */
    private ModifyNameActivity open(String number) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyNameActivity.class).putExtra(G.BUNDLE, bundle);
        ModifyNameActivity activity = Robolectric.buildActivity(ModifyNameActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_modify)).setText(number);
        activity.findViewById(R.id.tv_ensure).performClick();
        return activity;
    }

    @Test
    public void bindsStudentNumber() {
        ts.login("13900000003");
        final ModifyNameActivity activity = open("20260105");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Only the number was typed, yet the stored name is 赵小刚, taken from the roster entry for
        // 20260105.
        assertEquals("赵小刚", ts.server.find("students", "uid", "103").get("name").getAsString());
        assertEquals("20260105", AppContext.getInstance().getLoginInfoFromDb().student_no);
    }

    @Test
    public void numberNotOnRosterIsRefused() {
        ts.login("13900000003");
        open("99999999");
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "学号不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal, student_no keeps its earlier value 20260103.
        assertEquals("20260103", ts.server.find("students", "uid", "103").get("student_no").getAsString());
    }
}
