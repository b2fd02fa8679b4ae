package com.alvolio.music.common.views;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.views.TagFlow.FlowLayout1;
import com.alvolio.music.common.views.TagFlow.TagAdapter;
import com.alvolio.music.common.views.TagFlow.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsBehaviourTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void customeEditTextClearButtonEmptiesAndCallsBack() {
        CustomeEditText et = new CustomeEditText(activity);
        final int[] cleared = {0};
        et.setOnClearCallback(new CustomeEditText.OnClearCallback() {
            @Override
            public void onClear() {
                cleared[0]++;
            }
        });
        activity.setContentView(et);
        et.requestFocus();
        et.setText("13800000000");
        assertNotNull(et.getCompoundDrawables()[2]);
        et.layout(0, 0, 400, 80);

        // A release away from the button leaves the text.
        et.onTouchEvent(up(10));
        assertEquals("13800000000", et.getText().toString());
        assertEquals(0, cleared[0]);

        et.onTouchEvent(up(395));
        assertEquals("", et.getText().toString());
        assertEquals(1, cleared[0]);
        assertNull(et.getCompoundDrawables()[2]);
    }

    @Test
    public void tagFlowReportsTapAndRebuildsOnNotify() {
        TagFlowLayout layout = new TagFlowLayout(activity);
        final List<String> names = new ArrayList<String>(Arrays.asList("全部", "声乐", "器乐"));
        final String[] selected = {"全部"};
        final TagAdapter<String> adapter = new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout1 parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s.equals(selected[0]) ? "[" + s + "]" : s);
                return tv;
            }
        };
        layout.setAdapter(adapter);
        final List<Integer> taps = new ArrayList<Integer>();
        layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                taps.add(position);
                selected[0] = names.get(position);
                adapter.notifyDataChanged();
            }
        });
        assertEquals(3, layout.getChildCount());

        layout.getChildAt(2).performClick();

        assertEquals(Arrays.asList(2), taps);
        assertEquals("全部", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("[器乐]", ((TextView) layout.getChildAt(2)).getText().toString());
    }

    @Test
    public void myRadioGroupKeepsOneCheckedAcrossRows() {
        View root = LayoutInflater.from(activity).inflate(R.layout.grade_semester, null);
        MyRadioGroup group = (MyRadioGroup) root.findViewById(R.id.rg_grade_selector);
        final List<Integer> reported = new ArrayList<Integer>();
        group.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup g, int checkedId) {
                reported.add(checkedId);
            }
        });
        RadioButton first = (RadioButton) root.findViewById(R.id.rb_grade_1);
        RadioButton seventh = (RadioButton) root.findViewById(R.id.rb_grade_7);

        group.setCheckWithoutNotif(R.id.rb_grade_1);
        assertTrue(first.isChecked());
        assertTrue(reported.isEmpty());

        // rb_grade_7 sits in another row.
        seventh.performClick();
        assertTrue(seventh.isChecked());
        assertFalse(first.isChecked());
        assertEquals(Arrays.asList(R.id.rb_grade_7), reported);
    }

    @Test
    public void timeButtonCountsDownAndEnds() {
        TimeButton tb = new TimeButton(activity);
        final List<String> calls = new ArrayList<String>();
        tb.setTimeCallback(new TimeButton.TimeCallback() {
            @Override
            public void timeStart() {
                calls.add("start");
            }

            @Override
            public void timeEnd() {
                calls.add("end");
            }

            @Override
            public void timeGo(long ms) {
                calls.add("go" + ms);
            }
        });
        tb.setClickbefore("获取验证码");
        tb.setTimeafter("秒后重新获取");
        tb.setLength(3000).initText();
        assertEquals("获取验证码", tb.getText().toString());

        tb.initTimer();
        assertEquals("3秒后重新获取", tb.getText().toString());
        assertFalse(tb.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2秒后重新获取", tb.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("start", "go2000", "go1000", "end"), calls);
        assertTrue(tb.isEnabled());
    }

    @Test
    public void alignTextSpreadsShortNames() {
        assertEquals("音\u3000\u3000乐:", AlignTextView.align("音乐:"));
        assertEquals("音\u3000乐会:", AlignTextView.align("音乐会:"));
        assertEquals("\u3000\u3000\u3000歌:", AlignTextView.align("歌:"));
        assertEquals("乐器演奏:", AlignTextView.align("乐器演奏:"));
    }

    private static MotionEvent up(float x) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 20, 0);
    }
}
