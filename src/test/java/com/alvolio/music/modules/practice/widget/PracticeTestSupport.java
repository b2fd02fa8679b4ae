/*
 * Drives a practice as a student would, in the order the tests call it. awaitStarted takes the
 * intent a screen starts, and questions reads what it hands on. open sets up TestingService and
 * media so TestingActivity can run. Then type, sing or awaitAnswered fill in answers, toSheet
 * reaches the answer sheet, and submit sends the answers and checks that the result screen
 * follows. The PracticeBean objects returned by questions are those TestingActivity answers, so
 * their select field shows progress.
 */
package com.alvolio.music.modules.practice.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answering as a student does: waits for a screen to open TestingActivity, opens it with its
 * audio (one-second files) and a microphone, types into blanks, waits for a recorded answer, and
 * submits on the answer sheet.
 */
public class PracticeTestSupport {

    /**
     * Polls with peek, which leaves the intent queued, then takes it with get, which removes it,
     * so a later call waits for a new start.
     */
    public static Intent awaitStarted(final Activity a) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** The questions handed to TestingActivity: the same objects it answers */
    public static List<PracticeBean> questions(Intent testing) {
        // The questions travel as one parcelable LoadPracticesResponse.Data under "questions" in
        // the "bundle" extra.
        LoadPracticesResponse.Data data = testing.getBundleExtra("bundle").getParcelable("questions");
        List<PracticeBean> out = new ArrayList<>();
        // Questions are grouped twice, by an outer key and then by type; the result follows the
        // maps' own order, inner LinkedHashMaps in insertion order.
        for (java.util.LinkedHashMap<Integer, ArrayList<PracticeBean>> byType : data.questions.values()) {
            for (ArrayList<PracticeBean> list : byType.values()) {
                out.addAll(list);
            }
        }
        return out;
    }

    /** The question with this id among those handed to TestingActivity */
    public static PracticeBean question(Intent testing, String id) {
        for (PracticeBean q : questions(testing)) {
            if (id.equals(q.id)) {
                return q;
            }
        }
        // A missing id fails the test with that id, rather than returning null.
        throw new AssertionError("no question " + id);
    }

    /** The microphone hears a 440 Hz tone of this amplitude (0 is silence) */
    public static void sing(final int amplitude) {
        // Each read fills the buffer with 16-bit little-endian PCM: low byte first, then high
        // byte. Sample n is amplitude·sin(2π·440·n/44100), so n=0 is 0, and about 100 samples make
        // one 440 Hz period. The phase starts again at 0 on each read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // i + 1 < sizeInBytes keeps a trailing odd byte from being written past the pair.
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    int sample = (int) (amplitude * Math.sin(2 * Math.PI * 440 * (i / 2) / 44100.0));
                    audioData[offsetInBytes + i] = (byte) sample;
                    audioData[offsetInBytes + i + 1] = (byte) (sample >> 8);
                }
                // Reports the whole request as read, so a recorder never waits on the microphone.
                return sizeInBytes;
            }
        });
    }

    /** Opens the answering screen of this intent, its audio played by the bound TestingService */
    public static TestingActivity open(Intent testing) {
        // Every data source gets 1000 ms with no preparation delay, so any audio the screen opens
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        TestingService service = Robolectric.buildService(TestingService.class).create().get();
        // Binds TestingService to this instance's binder, so the activity's bind succeeds without
        // a running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TestingService.class), service.binder);
        TestingActivity a = Robolectric.buildActivity(TestingActivity.class, testing).setup().get();
        // Runs the bind callback and the first page's posted setup before the screen is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The blanks of the fill-in question on screen */
    public static List<EditText> blanks(TestingActivity a, final int count) {
        final List<EditText> found = new ArrayList<>();
        final View root = a.findViewById(R.id.viewpager);
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Found fields are cleared on each poll, so a field seen in an earlier pass is not
                // counted twice.
                found.clear();
                collect(root, found);
                // At least count, since extra blanks may already be shown.
                return found.size() >= count;
            }
        });
        return found;
    }

    private static void collect(View v, List<EditText> into) {
        // Only fill-in fields that are on screen count, so blanks of other pages are skipped; a
        // matched field's children are not searched.
        if (v.getId() == R.id.et_fill_in && v.isShown()) {
            into.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** Types these texts into the blanks of the fill-in question on screen */
    public static void type(TestingActivity a, String... texts) {
        // Waits until as many blanks are shown as texts are given, then fills them in screen
        // order.
        List<EditText> blanks = blanks(a, texts.length);
        for (int i = 0; i < texts.length; i++) {
            blanks.get(i).setText(texts[i]);
        }
    }

    /** Waits until the question has its answer (a recording is scored meanwhile) */
    public static void awaitAnswered(final PracticeBean q) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // "-1" in select marks a question still unanswered; any other value means an
                // answer was recorded.
                return !"-1".equals(q.select);
            }
        });
    }

    /** 答题卡: the answer sheet with what TestingActivity hands on */
    public static ScantronActivity toSheet(TestingActivity a) {
        a.findViewById(R.id.ll_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer sheet is built from the intent ll_finish started, so it gets exactly what
        // TestingActivity passed on.
        return Robolectric.buildActivity(ScantronActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** Submits on the answer sheet, which first asks this question, and goes on to the result */
    public static void submit(final ScantronActivity sheet, String expectedQuestion) {
        sheet.findViewById(R.id.tv_finish_for_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a DialogFragment added under the tag "yes"; tv_message holds its
        // question and tv_right confirms.
        DialogFragment dialog = (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("yes");
        assertEquals(expectedQuestion, ((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString());
        dialog.getView().findViewById(R.id.tv_right).performClick();
        // The submission is asynchronous; the result screen starts only once it succeeds.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(sheet).peekNextStartedActivity() != null;
            }
        });
        assertEquals("答案提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UploadPerformanceActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    public static View page(TestingActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages are fragments of TestingActivity; the match is by getIndex, not by position in
            // the fragment list.
            if (f instanceof BaseTestingFragment && ((BaseTestingFragment) f).getIndex() == index) {
                return f.getView();
            }
        }
        // No page with that index fails the test.
        throw new AssertionError("no page " + index);
    }

    public static void awaitText(final TextView tv, final String text) {
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                // Waits until the view shows exactly this text.
                return text.equals(tv.getText().toString());
            }
        });
    }
}
