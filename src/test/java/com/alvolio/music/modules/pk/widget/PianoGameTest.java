/*
 * Plays the piano-key game through Robolectric screens against the TestServer rule, with the
 * student logged in before any screen is built. Every test opens the song list of game 1 through
 * fromSongList, and the intent it returns feeds the play or ranking screen. Time in the game moves
 * only when the main looper's clock is advanced by idle, so the order of taps and idle calls
 * decides which key has fallen and what blood is left.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The piano-key game against the server replacement: the song list, a game played key by key,
 * the server's score of it and the song ranking that then places the player.
 */
@RunWith(RobolectricTestRunner.class)
public class PianoGameTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * Lane (0 to 3, an index into the keys array) of each of the 14 notes the server sends; the
     * loop below starts at index 1 because the first note is let pass.
     */
    private static final int[] TWINKLE_LANES = {0, 0, 2, 2, 3, 3, 2, 1, 1, 1, 1, 0, 0, 0};

    private static void idle(long ms) {
        // Runs every main-looper task due within the next ms milliseconds, which is how the game's
        // beats are made to pass in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** the song list of game 1; returns the intent its first song's button opens */
    private Intent fromSongList(int button) {
        // ChooseSongPianoKeyActivity reads the game id from a Bundle under the "bundle" extra, not
        // from a plain extra.
        Bundle bundle = new Bundle();
        bundle.putInt("gid", 1);
        final ChooseSongPianoKeyActivity list = Robolectric.buildActivity(ChooseSongPianoKeyActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        final ListView songs = (ListView) list.findViewById(R.id.listview_song);
        // The song list fills from the server reply, so rows are read only once both songs of game
        // 1 are in the adapter.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return songs.getAdapter().getCount() == 2;
            }
        });
        // A row built straight from the adapter, outside the ListView's own layout, so its buttons
        // can be clicked without laying out the list.
        View row = songs.getAdapter().getView(0, null, songs);
        assertEquals("小星星", ((TextView) row.findViewById(R.id.text_song_name)).getText().toString());
        assertEquals("最高分：120", ((TextView) row.findViewById(R.id.text_song_score)).getText().toString());
        // button is R.id.text_play or R.id.text_bill; getNextStartedActivity then takes the intent
        // that click started and removes it from the shadow's queue.
        row.findViewById(button).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void songPlayedKeyByKeyIsScoredAndRanked() {
        ts.login("13900000001");
        Intent play = fromSongList(R.id.text_play);
        final PlayPanioGameActivity game = Robolectric.buildActivity(PlayPanioGameActivity.class, play).setup().get();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The notes arrive asynchronously; 14 is the length of TWINKLE_LANES, so lane
                // indexes line up one to one with notes.
                return game.notes.size() == 14;
            }
        });
        idle(3000);
        int[] keys = {R.id.button_paodao1, R.id.button_paodao2, R.id.button_paodao3, R.id.button_paodao4};
        // a wrong lane costs one blood mark, a key let pass two, then every key on its lane
        game.findViewById(R.id.button_paodao4).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.view_blood_20).getVisibility());
        idle(PlayPanioGameActivity.BEAT_MS);
        // 17 = 20 − 1 for the wrong lane − 2 for the first note passing in that beat, which makes
        // the starting blood 20.
        assertEquals(17, game.blood);
        // Taps the remaining 13 notes in order, each on its own lane, so no further blood is lost
        // and the game ends.
        for (int i = 1; i < TWINKLE_LANES.length; i++) {
            game.findViewById(keys[TWINKLE_LANES[i]]).performClick();
        }
        Intent endIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(PainoEndActivity.class.getName(), endIntent.getComponent().getClassName());
        // 13 is the count of notes hit: all 14 but the first.
        assertEquals(13, endIntent.getBundleExtra("bundle").getInt("num"));

        // the server gives 10 a key: 130 beats the best of 120 and takes first place
        final PainoEndActivity end = Robolectric.buildActivity(PainoEndActivity.class, endIntent).setup().get();
        final TextView score = (TextView) end.findViewById(R.id.text_current_score);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The score text stays empty until the server's reply is shown, so its length
                // tells when the reply has arrived.
                return score.length() > 0;
            }
        });
        // 130 = 13 notes × 10 points.
        assertEquals("分数：130", score.getText().toString());
        assertEquals("历史最高成绩：120", ((TextView) end.findViewById(R.id.text_max_score)).getText().toString());
        // mingci is the rank the end screen holds; "1" because 130 is above the earlier best of
        // 120.
        assertEquals("1", end.mingci);

        // the result card goes to the share stand-in
        end.findViewById(R.id.image_share).performClick();
        // Lets work posted by the share click run before polling for its toast.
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
    public void leavingTheGamePausesItUntilContinued() {
        ts.login("13900000001");
        ActivityController<PlayPanioGameActivity> c = Robolectric.buildActivity(PlayPanioGameActivity.class,
                fromSongList(R.id.text_play)).setup();
        final PlayPanioGameActivity game = c.get();
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return game.notes.size() == 14;
            }
        });
        idle(3000);
        // another app comes to the front: no key falls meanwhile
        c.pause().stop();
        // Thirty beats pass while stopped; any key still falling would have cost blood or ended
        // the game.
        idle(PlayPanioGameActivity.BEAT_MS * 30);
        assertEquals(PlayPanioGameActivity.BLOOD, game.blood);
        // No end screen was started while the game was stopped.
        assertNull(shadowOf(game).getNextStartedActivity());
        // Brings the screen back through the lifecycle order the platform uses on return.
        c.restart().start().resume();
        // ll_relax is the pause panel; the game waits behind it until image_continue is tapped.
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_relax).getVisibility());
        game.findViewById(R.id.image_continue).performClick();
        idle(PlayPanioGameActivity.BEAT_MS);
        // One beat after continuing costs 2, the loss for one key let pass, showing the keys fall
        // again.
        assertEquals(PlayPanioGameActivity.BLOOD - 2, game.blood);
    }

    @Test
    public void rankingOrdersByScoreThenTimeAndMarksTheUnranked() {
        ts.login("13900000001");
        // The ranking screen is opened by the text_bill button of the first song's row.
        final PainoGameBillActivity bill = Robolectric.buildActivity(PainoGameBillActivity.class,
                fromSongList(R.id.text_bill)).setup().get();
        final ListView list = (ListView) bill.findViewById(R.id.listview_panio_game_bill);
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The adapter is only set once the ranking reply is in, so null means still
                // loading.
                return list.getAdapter() != null;
            }
        });
        // 陈静 and 王小红 both have 120: the quicker game first; 王小明 has played none
        assertEquals("未上榜", ((TextView) bill.findViewById(R.id.text_user_bill)).getText().toString());
        String[] names = {"陈静", "王小红", "刘洋"};
        // Three ranked players; the logged-in student is not among them.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Rank numbers are shown as text, one more than the row index.
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.tv_ranking)).getText().toString());
        }
    }
}
