/*
 * Tests the guess-the-word game. GuessWordTreeActivity is the level map, GuessWordActivity plays
 * the level named by a "sort" number in a bundle, and GuessWordEndActivity shows the result. Tests
 * seed or read the server tables game_word_levels, game_word_progress and game_word_results
 * directly. A passed level reaches the map through a FinishGuessWordEvent posted on the bus. Timed
 * UI steps are driven by advancing the main looper.
 */
package com.alvolio.music.modules.pk.widget;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.FinishGuessWordEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guess-the-word against the server replacement: the level map opens only unlocked levels, a
 * wrong guess is recorded and cleared, a right one passes the level on the end screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessWordTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Wraps the level number under "sort" in a "bundle" extra, which is what GuessWordActivity
     * reads.
     */
    private static Intent level(int sort) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        return new Intent(RuntimeEnvironment.getApplication(), GuessWordActivity.class).putExtra("bundle", bundle);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** taps the grid letter */
    private static void tap(RecyclerView grid, String letter) {
        // Measures the grid 700 px wide and at most 1000 px tall, then lays it out at its measured
        // height, so the letter cells exist as children before they are searched.
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 700, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (letter.equals(((TextView) cell.findViewById(R.id.tv_option)).getText().toString())) {
                cell.performClick();
                return;
            }
        }
        // Failing with the letter named makes a missing grid option easy to spot.
        throw new AssertionError("no letter " + letter);
    }

    private int serverLevel(String uid) {
        JsonObject progress = ts.server.find("game_word_progress", "uid", uid);
        // A uid without a progress row counts as level 0.
        return progress == null ? 0 : progress.get("level").getAsInt();
    }

    @Test
    public void levelMapOpensOnlyUnlockedLevels() {
        ts.login("13900000001");
        final GuessWordTreeActivity tree = Robolectric.buildActivity(GuessWordTreeActivity.class).setup().get();
        final View star5 = tree.findViewById(R.id.imageView5);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The fifth star becoming visible marks the map as loaded.
                return star5.getVisibility() == View.VISIBLE;
            }
        });
        // none passed: only level 1 opens, through the guide the first time
        tree.findViewById(R.id.imageView2).performClick();
        // Tapping a locked level starts nothing.
        assertNull(shadowOf(tree).getNextStartedActivity());
        tree.findViewById(R.id.imageView1).performClick();
        assertEquals(GuessWordGuideActivity.class.getName(),
                shadowOf(tree).getNextStartedActivity().getComponent().getClassName());

        // level 1 passed: level 2 opens, now straight into the game
        BusProvider.getBusInstance().post(new FinishGuessWordEvent(1, "50.0"));
        tree.findViewById(R.id.imageView2).performClick();
        Intent next = shadowOf(tree).getNextStartedActivity();
        assertEquals(GuessWordActivity.class.getName(), next.getComponent().getClassName());
        // The started game receives sort 2, the level that was tapped.
        assertEquals(2, next.getBundleExtra("bundle").getInt("sort"));
        tree.findViewById(R.id.imageView3).performClick();
        assertNull(shadowOf(tree).getNextStartedActivity());
    }

    @Test
    public void levelMapShowsAFullGroupWhenEveryLevelIsPassed() {
        // 34 levels, all passed: the 14 base stars and one full group of 20
        JsonArray levels = ts.server.table("game_word_levels");
        // Copies the first level 29 times with sorts 6 to 34, giving the 34 levels; deepCopy keeps
        // every added row independent, so setting sort changes only that copy.
        for (int sort = 6; sort <= 34; sort++) {
            JsonObject level = levels.get(0).getAsJsonObject().deepCopy();
            level.addProperty("sort", sort);
            levels.add(level);
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("uid", "101");
        // Level 34 recorded for uid 101 means every level is passed.
        progress.addProperty("level", 34);
        ts.server.table("game_word_progress").add(progress);
        // Logging in after seeding means the map's first fetch already sees the extra levels and
        // progress.
        ts.login("13900000001");
        final GuessWordTreeActivity tree = Robolectric.buildActivity(GuessWordTreeActivity.class).setup().get();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // 34 = 14 base stars + 20, so exactly one full group entry is expected.
                return tree.guessTreeBeanList.size() == 1;
            }
        });
        assertEquals(20, tree.guessTreeBeanList.get(0).yellow_star_count);
    }

    @Test
    public void wrongGuessIsClearedAndRightGuessPassesTheLevel() {
        ts.login("13900000001");
        final GuessWordActivity game = Robolectric.buildActivity(GuessWordActivity.class, level(1)).setup().get();
        final RecyclerView grid = (RecyclerView) game.findViewById(R.id.recyclerView);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Both the grid and the level label must be filled before the level counts as
                // loaded.
                return grid.getAdapter().getItemCount() > 0 && ((TextView) game.findViewById(R.id.text_level_mark)).length() > 0;
            }
        });
        assertEquals("看图猜乐器", ((TextView) game.findViewById(R.id.text_level_mark)).getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.guess_image).getVisibility());

        // wrong: both slots filled with 吉他, the miss is uploaded and the slots empty again
        tap(grid, "吉");
        tap(grid, "他");
        // The wrong mark shows at once after the second slot is filled.
        assertEquals(View.VISIBLE, game.findViewById(R.id.image_wrong).getVisibility());
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // One result row shows the miss was uploaded.
                return ts.server.table("game_word_results").size() == 1;
            }
        });
        // Advancing 1000 ms lets the wrong mark hide and the slots empty.
        idle(1000);
        assertEquals(View.GONE, game.findViewById(R.id.image_wrong).getVisibility());
        // A miss leaves the server progress at 0.
        assertEquals(0, serverLevel("101"));

        // right: 钢琴 opens the end screen, whose upload passes level 1
        tap(grid, "钢");
        tap(grid, "琴");
        // Advancing 500 ms lets the delayed start of the end screen happen.
        idle(500);
        Intent end = shadowOf(game).getNextStartedActivity();
        assertEquals(GuessWordEndActivity.class.getName(), end.getComponent().getClassName());
        // Building from the started intent passes the level's extras to the end screen.
        final GuessWordEndActivity result = Robolectric.buildActivity(GuessWordEndActivity.class, end).setup().get();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Share becomes enabled once the end screen's upload has finished, so the checks
                // below see the saved level.
                return result.findViewById(R.id.text_share).isEnabled();
            }
        });
        assertEquals("钢琴是键盘乐器，有88个琴键。",
                ((TextView) result.findViewById(R.id.text_analysis)).getText().toString());
        assertEquals(1, serverLevel("101"));
        assertEquals("第1关", ((TextView) result.findViewById(R.id.text_guan)).getText().toString());

        // the result card is drawn and handed to the share stand-in
        result.findViewById(R.id.text_share).performClick();
        idle(100);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.startsWith("分享");
            }
        });
    }

    @Test
    public void musicLevelFetchesItsTrack() {
        // Storage permissions let the track be written into the music folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ts.login("13900000002");
        // the host's player needs the track's length, streamed or cached
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ts.server.base() + "/files/game/word_2.wav"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Both the streamed URL and the cached path get a 5000 ms length, so whichever source the
        // player uses can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(G.APP_MUSIC + "word_2.wav"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        final File cached = new File(G.APP_MUSIC + "word_2.wav");
        // Deleting any cached copy makes the test prove a fresh download.
        cached.delete();
        final GuessWordActivity game = Robolectric.buildActivity(GuessWordActivity.class, level(2)).setup().get();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return game.findViewById(R.id.rl_music).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, game.findViewById(R.id.guess_image).getVisibility());
        // played after the 3 s countdown; when it has ended, it can be replayed
        idle(8000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.ib_replay).getVisibility());
        // and the track was kept in the music folder meanwhile
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // A non-empty file shows the download was written.
                return cached.length() > 0;
            }
        });
    }

    @Test
    public void lockedLevelIsRefusedByTheServer() {
        ts.login("13900000001");
        // Only setup runs; the refusal is seen through the toast and the results table.
        Robolectric.buildActivity(GuessWordActivity.class, level(3)).setup();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "该关卡尚未解锁".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused level records no result.
        assertTrue(ts.server.table("game_word_results").size() == 0);
    }
}
