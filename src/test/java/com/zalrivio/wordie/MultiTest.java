/*
 * Tests the multiplayer flow under Robolectric, with each device played by a separate activity
 * reading the same stored game data. host() presses Host on a fresh lobby, join() types a name
 * into the lobby's dialog and presses Join, and read() fetches a stored value by path. The tests
 * check what hosting stores and the join rules for empty, unknown, already-joined and own saved
 * games. They also play a full two-player round covering presence, scores, timed hints and the end
 * result.
 */
package com.zalrivio.wordie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import app.game.CrossGenerator.PlacedWord;
import c.c.d.s.a_2;
import c.c.d.s.b_2;
import c.c.d.s.g_2;
import c.c.d.s.r;

import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiTest {
    private MultiGame host() {
        MultiSetup setup = Play.start(MultiSetup.class);
        setup.findViewById(R.id.btnHost).performClick();
        // Play.idle lets the hosting callbacks finish before Play.next looks for the started
        // MultiGame.
        Play.idle();
        return Play.next(setup, MultiGame.class);
    }

    // types a name in the join dialog and presses Join; a new device has no player info of its own
    private MultiSetup join(String name, boolean newDevice) {
        MultiSetup setup = Play.start(MultiSetup.class);
        if (newDevice) {
            setup.deleteFile("multi_player.json");
        }
        setup.findViewById(R.id.btnJoin).performClick();
        ((EditText) shadowOf(setup.dialog).getView()).setText(name);
        setup.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.idle();
        return setup;
    }

    private Object read(String path) {
        // A one-element array carries the value out of the anonymous callback. It stays null if
        // only the error method runs, or if no callback runs before idle returns.
        Object[] value = new Object[1];
        g_2.a().b().d(path).b(new r() {
            public void b(a_2 snapshot) {
                value[0] = snapshot.a();
            }

            public void a(b_2 error) {
            }
        });
        Play.idle();
        return value[0];
    }

    private String text(MultiGame game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void hostStoresGameAndSharesItsName() {
        MultiGame game = host();
        String name = game.session.name;
        assertTrue(game.session.host);
        int at = name.indexOf('@');
        // The counter is read at the part of the name up to and including '@', and the part after
        // '@' must equal its value. For example, word@3 goes with a counter of 3.
        MultiSetup.SeedCounter seed = c.c.d.s.v.z0.n.a_2.b(read(name.substring(0, at + 1)), MultiSetup.SeedCounter.class);
        assertEquals(name.substring(at + 1), "" + seed.value);
        MultiSetup.GameData data = c.c.d.s.v.z0.n.a_2.b(read(name + "@d"), MultiSetup.GameData.class);
        assertEquals(Integer.parseInt(MultiSetup.difficulties[0]), data.difficulty);
        // The grid text and word JSON stored at the name plus "@d" must decode, through parseGrid
        // and parseWords, to exactly the host's board, with one table row per grid row.
        assertArrayEquals(MultiSetup.parseGrid(data.grid), game.board.grid);
        assertEquals(MultiSetup.parseWords(data.wordList), game.board.validPaths);
        assertEquals("Game: " + name, text(game, R.id.tvName));
        assertEquals(game.board.grid.length, ((TableLayout) game.findViewById(R.id.table)).getChildCount());

        game.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(name, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void joinByName() {
        String name = host().session.name;
        // An empty name starts nothing and shows no toast, while a name with an extra letter shows
        // No such game.
        MultiSetup setup = join("", true);
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        setup = join(name + "x", true);
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertEquals("No such game!", ShadowToast.getTextOfLatestToast());

        ActivityController<MultiGame> joining = Robolectric.buildActivity(MultiGame.class,
                shadowOf(join(name, true)).getNextStartedActivity()).setup();
        MultiGame joiner = joining.get();
        Play.idle();
        assertFalse(joiner.session.host);
        assertEquals("Game: " + name, text(joiner, R.id.tvName));
        assertArrayEquals(MultiSetup.parseGrid(c.c.d.s.v.z0.n.a_2.b(read(name + "@d"), MultiSetup.GameData.class).grid), joiner.board.grid);
        assertEquals(joiner.board.grid.length, ((TableLayout) joiner.findViewById(R.id.table)).getChildCount());
        // it leaves: its closed screen no longer follows the host's rounds
        joining.pause().stop().destroy();
        int beat = joiner.peerBeat;
        Play.advance(Duration.ofSeconds(3));
        // Three seconds after destroy, peerBeat is unchanged, so nothing updates it any more.
        assertEquals(beat, joiner.peerBeat);

        // its own saved game reopens, though the game now has its second player
        MultiGame again = Play.next(join(name, false), MultiGame.class);
        assertNotNull(again);
        assertFalse(again.session.host);

        // A new device asking for a game that already has both players is turned away with a toast
        // and starts nothing.
        setup = join(name, true);
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertEquals("This game is already joined. Please join another!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPlayersPlay() {
        // a device's clock is far past the app's first-beat marker (peerBeatTime 1)
        Play.advance(Duration.ofSeconds(5));
        MultiGame host = host();
        MultiGame joiner = Play.next(join(host.session.name, true), MultiGame.class);
        Play.advance(Duration.ofSeconds(3));
        // After 3 seconds each side sees the other online, and the host's table is visible.
        assertEquals("Join player online", text(host, R.id.tvJoin));
        assertEquals("Host player online", text(joiner, R.id.tvHost));
        assertEquals(View.VISIBLE, host.findViewById(R.id.table).getVisibility());

        Vector<PlacedWord> words = host.board.validPaths;
        int n = words.size();
        Play.drag(host, host.board, words.get(0));
        Play.idle();
        for (MultiGame game : new MultiGame[]{host, joiner}) {
            assertEquals("1", text(game, R.id.tvHostPoints));
            assertEquals("0", text(game, R.id.tvJoinPoints));
            // Both screens score the host's find 1 to 0 and show its first cell in the same
            // colour.
            TextView cell = game.board.positionViews.get(words.get(0).cells[0]);
            assertEquals(Color.parseColor("#536DFE"), cell.getCurrentTextColor());
        }

        // a minute with no find: the hint shows the first unfound word from its end
        Play.advance(Duration.ofSeconds(58));
        assertEquals(View.INVISIBLE, joiner.findViewById(R.id.tvHint).getVisibility());
        Play.advance(Duration.ofSeconds(3));
        String word = words.get(1).word;
        String hint = text(joiner, R.id.tvHint);
        // Take a five-letter word such as HOUSE. At 58 seconds the hint is still hidden, and after
        // about a minute it is four stars and the last letter, ****E. Ten seconds later it becomes
        // ***SE, revealing one more letter from the end.
        assertEquals(word.replaceAll(".", "*").substring(1) + word.substring(word.length() - 1), hint);
        Play.advance(Duration.ofSeconds(10));
        assertEquals(word.replaceAll(".", "*").substring(2) + word.substring(word.length() - 2), text(joiner, R.id.tvHint));

        // Removing one side's clock callbacks for 6 seconds makes the other side show Waiting and
        // hide its table. Posting the runnable again brings both tables back within 3 seconds.
        joiner.clockHandler.removeCallbacks(joiner.clockRunnable);
        Play.advance(Duration.ofSeconds(6));
        assertEquals("Waiting join player", text(host, R.id.tvJoin));
        assertEquals(View.INVISIBLE, host.findViewById(R.id.table).getVisibility());
        joiner.clockHandler.post(joiner.clockRunnable);
        host.clockHandler.removeCallbacks(host.clockRunnable);
        Play.advance(Duration.ofSeconds(6));
        assertEquals("Waiting host player", text(joiner, R.id.tvHost));
        assertEquals(View.INVISIBLE, joiner.findViewById(R.id.table).getVisibility());
        host.clockHandler.post(host.clockRunnable);
        Play.advance(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, host.findViewById(R.id.table).getVisibility());
        assertEquals(View.VISIBLE, joiner.findViewById(R.id.table).getVisibility());

        // The joiner finding the second word raises the join score on both screens.
        Play.drag(joiner, joiner.board, words.get(1));
        Play.idle();
        assertEquals("1", text(host, R.id.tvJoinPoints));
        assertEquals("1", text(joiner, R.id.tvJoinPoints));
        for (int i = 2; i < n; i++) {
            Play.drag(host, host.board, words.get(i));
            Play.idle();
        }
        // The host then finds the remaining n - 2 words, ending n - 1 to 1. That is a win for the
        // host when n - 1 exceeds 1 and a draw otherwise; for example, 5 words give 4 to 1.
        assertEquals(n - 1 > 1 ? "YOU WIN" : "DRAW", host.board.messageView.getText().toString());
        assertEquals(n - 1 > 1 ? "YOU LOSE" : "DRAW", joiner.board.messageView.getText().toString());
    }
}
