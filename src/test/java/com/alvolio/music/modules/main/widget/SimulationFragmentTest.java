/*
 * Runs the parent game screen under Robolectric against the TestServer rule. It logs a student in,
 * grants storage access, builds ParentGameActivity and checks the toolbar title. It then waits for
 * the game list to fill, taps the second game and checks which activity the tap started.
 */
package com.alvolio.music.modules.main.widget;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.parents.modules.home.widget.ParentGameActivity;
import com.alvolio.music.modules.pk.widget.GuessWordTreeActivity;
import com.easyrecyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 趣学 (ParentGameActivity hosting SimulationFragment): the PK games from GETPKGAMELIST; a game
 * opens its screen once storage may be used.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationFragmentTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void gamesAreListedAndOpen() {
        ts.login("13900000001");
        // Granted before the activity is built, so nothing in the game tap below is held back by a
        // storage permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ParentGameActivity a = Robolectric.buildActivity(ParentGameActivity.class).setup().get();
        assertEquals("趣学", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.recyclerView_pk)).getmRecycler();
        // The list fills asynchronously from the server, so the test polls until both games are in
        // the adapter before it reads any row.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // RecyclerView only creates and binds row views during layout. Without this measure and
        // layout at 480x2000, findViewHolderForAdapterPosition would find no holder for position
        // 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Adapter position 1 is the second game, which the next assertion pins to 看图填字.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("看图填字", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.performClick();
        // Runs the work the click posted on the main looper, so the started intent exists before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuessWordTreeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
