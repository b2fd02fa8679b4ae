/*
 * Checks that the date popup posts a ChangeDateEvent on the Otto bus when its ensure button is
 * pressed. The event carries the index the first wheel was turned to and the popup's type field. A
 * listener is registered on the bus only around the turn and the click, and the events it
 * collected are inspected afterwards.
 */
package com.alvolio.music.common.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.List;

import widget.WheelView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectWindowsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Otto calls onDate for each ChangeDateEvent posted while an instance is registered; the list
     * keeps them in arrival order.
     */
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
        // The type is set directly so the test can see it copied into the event: 7 in, 7 out.
        window.type = 7;
        DateListener listener = new DateListener();
        BusProvider.getBusInstance().register(listener);
        try {
            wheel(window.getContentView(), 0).setCurrentItem(2);
            window.getContentView().findViewById(R.id.tv_ensure).performClick();
        } finally {
            // Unregistering in finally keeps a failed click from leaving the listener on the bus
            // for later tests.
            BusProvider.getBusInstance().unregister(listener);
        }
        // The events are counted after the click returns, so the post must have reached the
        // listener during performClick itself.
        assertEquals(1, listener.events.size());
        assertEquals(2, listener.events.get(0).dateIndex);
        assertEquals(7, listener.events.get(0).type);
    }

    /** The n-th wheel of a select popup, in the order they were added. */
    private static WheelView wheel(View root, int n) {
        ViewGroup content = (ViewGroup) root.findViewById(R.id.ll_content);
        // Each child of ll_content is looked up for its own id_wheel_view, so index 0 gives the
        // wheel of the first child.
        return (WheelView) content.getChildAt(n).findViewById(R.id.id_wheel_view);
    }
}
