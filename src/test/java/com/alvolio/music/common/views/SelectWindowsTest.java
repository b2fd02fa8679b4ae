package com.alvolio.music.common.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChangeDateEvent;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectWindowsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static class DateListener {
        final List<ChangeDateEvent> events = new ArrayList<ChangeDateEvent>();

        @Subscribe
        public void onDate(ChangeDateEvent event) {
            events.add(event);
        }
    }

    @Test
    public void selectDateWindowPostsTheTurnedChoice() {
        SelectDateWindow window = new SelectDateWindow(activity, 0);
        window.type = 7;
        DateListener listener = new DateListener();
        BusProvider.getBusInstance().register(listener);
        try {
            wheel(window.getContentView(), 0).setCurrentItem(2);
            window.getContentView().findViewById(R.id.tv_ensure).performClick();
        } finally {
            BusProvider.getBusInstance().unregister(listener);
        }
        assertEquals(1, listener.events.size());
        assertEquals(2, listener.events.get(0).dateIndex);
        assertEquals(7, listener.events.get(0).type);
    }

    @Test
    public void selectPopupWindow1KeysValuesByTitleAndCallsOk() {
        final SelectPopupWindow1 window = new SelectPopupWindow1(activity);
        window.addWheelView("年级", new String[]{"一年级", "二年级", "三年级"}, 1);
        window.addWheelView("学期", new String[]{"上学期", "下学期"}, 0);
        final List<String> chosen = new ArrayList<String>();
        window.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                chosen.add(window.getValues().get("年级") + "/" + window.getValues().get("学期"));
            }
        });
        wheel(window.getContentView(), 1).setCurrentItem(1);
        window.getContentView().findViewById(R.id.tv_ensure).performClick();
        assertEquals(Collections.singletonList("1/1"), chosen);
    }

    @Test
    public void dayWheelFollowsYearAndMonth() {
        SelectPopupWindow window = new SelectPopupWindow(activity);
        String[] months = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        // 2024 (index 1), January, the 31st.
        window.addYMD(new String[]{"2023", "2024"}, months, 1, 0, 30);
        View root = window.getContentView();

        wheel(root, 1).setCurrentItem(1);
        assertEquals(28, (int) window.getValues().get("日"));

        wheel(root, 0).setCurrentItem(0);
        assertEquals(27, (int) window.getValues().get("日"));
        assertEquals(0, (int) window.getValues().get("年"));
        assertEquals(1, (int) window.getValues().get("月"));
    }

    @Test
    public void unitPopupStartsFromCheckedAndListsSelection() {
        List<SelectUnitPopupWindow.CheckBoxBean> checked = new ArrayList<SelectUnitPopupWindow.CheckBoxBean>();
        checked.add(new SelectUnitPopupWindow.CheckBoxBean(2, "三"));
        SelectUnitPopupWindow window = new SelectUnitPopupWindow(activity, R.layout.popup_unit, checked);
        LinearLayout units = (LinearLayout) window.getContentView().findViewById(R.id.ll_units);
        assertTrue(((CheckBox) units.getChildAt(2)).isChecked());

        units.getChildAt(0).performClick();
        List<SelectUnitPopupWindow.CheckBoxBean> selected = window.getSelectedUnits();
        assertEquals(2, selected.size());
        assertEquals(0, selected.get(0).index);
        assertEquals("一", selected.get(0).unitName);
        assertEquals("三", selected.get(1).unitName);
    }

    /** The n-th wheel of a select popup, in the order they were added. */
    private static WheelView wheel(View root, int n) {
        ViewGroup content = (ViewGroup) root.findViewById(R.id.ll_content);
        return (WheelView) content.getChildAt(n).findViewById(R.id.id_wheel_view);
    }
}
