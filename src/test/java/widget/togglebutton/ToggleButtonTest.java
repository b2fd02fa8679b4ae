package widget.togglebutton;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

    @Test
    public void clickAndToggleOnTellTheListenerButSetToggleOnDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToggleButton button = new ToggleButton(activity);
        final List<Boolean> told = new ArrayList<Boolean>();
        button.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                told.add(on);
            }
        });

        button.setToggleOn();
        assertTrue(button.isToggleOn());
        assertTrue(told.isEmpty());

        button.performClick();
        button.toggleOn();
        assertEquals(2, told.size());
        assertEquals(Boolean.FALSE, told.get(0));
        assertEquals(Boolean.TRUE, told.get(1));
    }
}
