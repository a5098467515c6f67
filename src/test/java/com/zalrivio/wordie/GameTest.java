/*
 * Tests the main Game screen and its GameBoard engine under Robolectric, driven through the shared
 * Play helpers. The tests cover dragging over cells, hints paid in stars, completing or skipping a
 * grid, and the Explain button and long-press menu that open Search. They also cover the add-stars
 * screen and how a selection grows. Progress lives in saved files and Settings stats, so some
 * tests start a second Game to check what was restored.
 */
package com.zalrivio.wordie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.game.Config;
import app.game.CrossGenerator.PlacedWord;
import app.game.GameBoard;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void adsOn() {
        Config.enabled = true;
    }

    private String text(Game game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int lives() {
        return Settings.loadStats(app).lives;
    }

    /**
     * Consumes the next started activity, fails unless it is Search, and returns the word it was
     * given.
     */
    private String searched(Game game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Search.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("word");
    }

    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    // the host's networks have no type name, which GameBoard.isNetworkConnected reads
    private void network(NetworkInfo.State state) {
        for (NetworkInfo net : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            ReflectionHelpers.setField(net, "mTypeName", net.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(net).setConnectionStatus(state);
        }
    }

    @Test
    public void climbAndPlayFindsWordsAndRestoresProgress() {
        Game game = Play.start(Game.class);
        GameBoard board = game.engine;
        assertEquals(1, board.difficulty);
        int words = board.validPaths.size();
        assertEquals("Words to find:" + words, text(game, R.id.countText));
        PlacedWord word = board.validPaths.get(0);
        // Covering only the first two cells is not a word, so nothing is found. The full drag then
        // lowers the count by one and names the word on the Explain button.
        Play.drag(game, board, word.cells[0], word.cells[1]);
        assertTrue(board.foundPaths.isEmpty());
        Play.drag(game, board, word);
        assertEquals("Words to find:" + (words - 1), text(game, R.id.countText));
        assertEquals("Explain:" + word.word, text(game, R.id.btnExplain));

        // A new Game loads the same save, so the grid, the found paths and the count all match.
        Game again = Play.start(Game.class);
        assertArrayEquals(board.grid, again.engine.grid);
        assertEquals(board.foundPaths, again.engine.foundPaths);
        assertEquals("Words to find:" + (words - 1), text(again, R.id.countText));
    }

    @Test
    public void completedGridRewardsAndGoesOn() {
        int lang = Settings.loadSettings(app).language.resId;
        Settings.Stats stats = new Settings.Stats();
        stats.levelStars.put(lang, 46);
        Settings.saveStats(app, stats);
        Game skipped = Play.start(Game.class);
        Play.drag(skipped, skipped.engine, skipped.engine.validPaths.get(0));
        // Skip finishes the screen and removes the save file even though a word was already found.
        // The next Game starts with nothing found.
        skipped.findViewById(R.id.buttonSkip).performClick();
        assertTrue(skipped.isFinishing());
        assertFalse(new File(app.getFilesDir() + Game.savePath(skipped.engine.saveSlot)).exists());

        Game game = Play.next(skipped, Game.class);
        assertTrue(game.engine.foundPaths.isEmpty());
        for (PlacedWord word : game.engine.validPaths) {
            Play.drag(game, game.engine, word);
        }
        assertEquals("COMPLETED", game.engine.messageView.getText().toString());
        // Completing every valid path shows COMPLETED, leaves 12 lives and adds one star for this
        // language, taking it from 46 to 47. Next then opens level 47.
        assertEquals(12, lives());
        assertEquals(47, Settings.loadStats(app).getLevelStars(lang));
        game.findViewById(R.id.buttonNext).performClick();
        assertEquals(47, Play.next(game, Game.class).engine.difficulty);
    }

    @Test
    public void hintsCostStars() {
        Game game = Play.start(Game.class);
        GameBoard board = game.engine;
        // The first hint marks the first valid path as found, and the second shows the next word.
        // Lives fall from 5 to 3, so the word hint costs 2.
        game.findViewById(R.id.btnHintWord2).performClick();
        assertEquals(board.validPaths.subList(0, 1), board.foundPaths);
        assertEquals(5, lives());
        game.findViewById(R.id.btnHintWord).performClick();
        assertEquals(board.validPaths.get(1).word, text(game, R.id.tvHintWord));
        assertEquals(3, lives());
        // With 3 lives left, a further btnHintWord2 press is refused with the Not enough stars
        // message and changes neither the lives nor the found words.
        game.findViewById(R.id.btnHintWord2).performClick();
        assertEquals("Not enough stars!", dialog());
        assertEquals(3, lives());
        assertEquals(1, board.foundPaths.size());
    }

    @Test
    public void explainOpensSearchOrSaysNoConnection() {
        Game game = Play.start(Game.class);
        GameBoard board = game.engine;
        PlacedWord word = board.validPaths.get(0);
        Play.drag(game, board, word);
        network(NetworkInfo.State.CONNECTED);
        game.findViewById(R.id.btnExplain).performClick();
        assertEquals(word.word, searched(game));

        // a cancelled press is over: a later press on a found cell is a new press, not a long one
        long down = android.os.SystemClock.uptimeMillis();
        Play.touch(game, board, down, MotionEvent.ACTION_DOWN, word.cells[0]);
        Play.touch(game, board, down, MotionEvent.ACTION_CANCEL, word.cells[0]);
        Play.advance(Duration.ofMillis(1200));
        Play.touch(game, board, down, MotionEvent.ACTION_DOWN, word.cells[0]);
        assertNull(ShadowPopupMenu.getLatestPopupMenu());

        // A press held 1200 ms on a found cell and then moved opens the popup menu. Its first item
        // starts Search with that word.
        down = android.os.SystemClock.uptimeMillis();
        Play.touch(game, board, down, MotionEvent.ACTION_DOWN, word.cells[0]);
        Play.advance(Duration.ofMillis(1200));
        Play.touch(game, board, down, MotionEvent.ACTION_MOVE, word.cells[1]);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(word.word, searched(game));

        // When disconnected, Explain shows the no-connection dialog and starts no activity.
        network(NetworkInfo.State.DISCONNECTED);
        game.findViewById(R.id.btnExplain).performClick();
        assertEquals("No connection available.", dialog());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void addStarsEnablesWatchOnceLoaded() {
        Game game = Play.start(Game.class);
        game.findViewById(R.id.btnAddStars).performClick();
        GameAddPoints points = Play.next(game, GameAddPoints.class);
        assertTrue(points.findViewById(R.id.btnWatch).isEnabled());
        points.findViewById(R.id.btnWatch).performClick();
        assertFalse(points.findViewById(R.id.btnWatch).isEnabled());
    }

    @Test
    public void selectionGrowsOnlyAlongItsLineAtEitherEnd() {
        Game game = Play.start(Game.class);
        GameBoard board = game.engine;
        Point[] c = board.validPaths.get(0).cells;
        // For a horizontal or vertical word, swapping dx and dy gives a step across the line: (1,
        // 0) becomes (0, 1), so off sits beside c[1]. The mirrored cell is tried when that one is
        // off the board.
        int dx = c[1].x - c[0].x, dy = c[1].y - c[0].y;
        Point off = new Point(c[1].x + dy, c[1].y + dx);
        if (!board.positionViews.containsKey(off)) off = new Point(c[1].x - dy, c[1].y - dx);
        long down = android.os.SystemClock.uptimeMillis();
        Play.touch(game, board, down, MotionEvent.ACTION_DOWN, c[1]);
        // The drag starts at c[1], repeats c[1], extends to c[2], strays to off, then jumps back
        // past the start to c[0]. The repeat and off add nothing, and c[0] is appended last, so
        // selectedViews keeps the touch order c[1], c[2], c[0].
        for (Point cell : new Point[] {c[1], c[2], off, c[0]}) {
            Play.touch(game, board, down, MotionEvent.ACTION_MOVE, cell);
        }
        assertEquals(java.util.Arrays.asList(board.positionViews.get(c[1]), board.positionViews.get(c[2]),
                board.positionViews.get(c[0])), board.selectedViews);
    }
}
