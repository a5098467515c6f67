/*
 * Covers timed mode from setup to scores. clickStart picks minutes and difficulty by spinner
 * position and presses start, and play and next follow the Intents between TimedSetup, TimedGame
 * and TimedScores. finishBoard drags every unfound word so the game moves to a new board, and
 * timeUp moves the main looper's clock past the limit. Progress is read back through TimedSetup's
 * stored stats and records, which are kept per word language (see slot). The first test pins the
 * spinner mapping: minutes position 1 is 10 and difficulty position 2 is 80.
 */
package com.zalrivio.wordie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.CrossGenerator.PlacedWord;
import app.game.TimerRunnable;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimedTest {
    /**
     * Timed stats and records are stored per language; the key is the chosen language's raw
     * resource id.
     */
    private static int slot() {
        return Settings.loadSettings(RuntimeEnvironment.getApplication()).language.resId;
    }

    private static TimedSetup.Stats stats() {
        return TimedSetup.loadStats(RuntimeEnvironment.getApplication(), slot());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Spinner positions, not values: clickStart(1, 2) stores 10 minutes and difficulty 80.
     */
    private static TimedSetup clickStart(int minutes, int difficulty) {
        TimedSetup setup = Play.start(TimedSetup.class);
        ((Spinner) setup.findViewById(R.id.spnMin)).setSelection(minutes);
        ((Spinner) setup.findViewById(R.id.spnDifficulty)).setSelection(difficulty);
        setup.findViewById(R.id.btnStart).performClick();
        return setup;
    }

    private static TimedGame play(int minutes, int difficulty) {
        return Play.next(clickStart(minutes, difficulty), TimedGame.class);
    }

    private static TimedGame finishBoard(TimedGame game) {
        // A copy is iterated so the loop is not affected if dragging changes validPaths. Words
        // already found are skipped so that each drag finds a new one.
        for (PlacedWord word : new ArrayList<>(game.gameState.validPaths)) {
            if (!game.gameState.foundPaths.contains(word)) {
                Play.drag(game, game.gameState, word);
            }
        }
        // Finding the last word makes the game finish itself and start a new TimedGame, which next
        // picks up.
        assertTrue(game.isFinishing());
        return Play.next(game, TimedGame.class);
    }

    private static TimedScores timeUp(TimedGame game, int minutes) {
        // Two seconds past the limit so the timer's final tick has passed; idle then runs what
        // time-up posted before next looks for TimedScores.
        Play.advance(Duration.ofMinutes(minutes).plusSeconds(2));
        Play.idle();
        return Play.next(game, TimedScores.class);
    }

    private static String cell(TimedScores scores, int position) {
        RecyclerView table = scores.findViewById(R.id.table);
        TimedScores.ItemAdapter adapter = (TimedScores.ItemAdapter) table.getAdapter();
        // Creates and binds one holder by hand to read a single cell's text, without relying on
        // RecyclerView laying out rows in the test.
        TimedScores.ItemAdapter.ItemHolder holder = adapter.onCreateViewHolder(table, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.label.getText().toString();
    }

    @Test
    public void setupStartsResumesAndOpensScores() {
        // With no stored game the resume button is hidden.
        assertEquals(View.INVISIBLE, Play.start(TimedSetup.class).findViewById(R.id.btnResume).getVisibility());
        TimedSetup setup = clickStart(1, 2);
        assertEquals(10, stats().minutes);
        assertEquals(80, stats().difficulty);
        TimedGame game = Play.next(setup, TimedGame.class);
        assertEquals("80", text(game, R.id.tvLevelN));

        TimedSetup again = Play.start(TimedSetup.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnResume).getVisibility());
        again.findViewById(R.id.btnResume).performClick();
        // Resume must reopen the same board, compared letter by letter.
        assertArrayEquals(game.gameState.grid, Play.next(again, TimedGame.class).gameState.grid);
        again.findViewById(R.id.btnScores).performClick();
        assertNotNull(Play.next(again, TimedScores.class));
    }

    @Test
    public void clockPausesResumesEarnsHintsAndGoesOn() {
        TimedGame game = play(1, 0);
        // The label lags real time. After 3.5 s it shows 9:57, and after 3.5 + 2.5 s of running it
        // shows 9:55, not 9:54. The 20 s while paused adds nothing.
        assertEquals("10:00", text(game, R.id.tvTimerDown));
        Play.advance(Duration.ofMillis(3500));
        assertEquals("9:57", text(game, R.id.tvTimerDown));
        game.findViewById(R.id.btnPause).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.table).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.btnResume).getVisibility());
        Play.advance(Duration.ofSeconds(20));
        assertEquals("9:57", text(game, R.id.tvTimerDown));
        game.findViewById(R.id.btnResume).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.table).getVisibility());
        Play.advance(Duration.ofMillis(2500));
        assertEquals("9:55", text(game, R.id.tvTimerDown));

        // a hint needs a fifth word on a board that then has words left
        while (game.gameState.validPaths.size() < 6) {
            game = finishBoard(game);
        }
        List<PlacedWord> words = new ArrayList<>(game.gameState.validPaths);
        assertEquals("1", text(game, R.id.tvHintCount));
        for (int i = 0; i < 5; i++) {
            Play.drag(game, game.gameState, words.get(i));
        }
        // The fifth word found on the board raises the hint count from 1 to 2.
        assertEquals("2", text(game, R.id.tvHintCount));
        game.findViewById(R.id.btnHintWord).performClick();
        game.findViewById(R.id.btnHintWord).performClick();
        // Two presses show the sixth word, the first one not yet found, and leave the count at 1.
        assertEquals(words.get(5).word, text(game, R.id.tvHintWord));
        assertEquals("1", text(game, R.id.tvHintCount));

        int found = stats().found;
        TimedGame next = finishBoard(game);
        // The stored count rises by the whole board's word count, so the five words dragged
        // earlier were not yet counted when found was read.
        assertEquals(found + words.size(), stats().found);
        assertEquals(0, next.gameState.foundPaths.size());
        assertFalse(Arrays.deepEquals(game.gameState.grid, next.gameState.grid));
    }

    @Test
    public void timeUpSavesRecordAndShowsScoresBestFirst() {
        // A first 5-minute game with nothing found scores 0; the second, with one word found,
        // scores 20.
        assertNotNull(timeUp(play(0, 1), 5));
        TimedGame game = play(0, 1);
        Play.drag(game, game.gameState, game.gameState.validPaths.get(0));
        TimedScores scores = timeUp(game, 5);

        TimedSetup.Records records = TimedSetup.loadRecords(scores, slot());
        assertEquals(2, records.entries.size());
        assertEquals(20.0, records.best.score, 0);
        // Time-up clears the running game's stats, so resume is hidden again.
        assertNull(stats());
        assertEquals(View.INVISIBLE, Play.start(TimedSetup.class).findViewById(R.id.btnResume).getVisibility());
        assertEquals(1, ((Spinner) scores.findViewById(R.id.spnDifficulty)).getSelectedItemPosition());
        // Best first: position 4 is the first row's score (20), position 7 the second row's (0).
        assertEquals("20", cell(scores, 4));
        assertEquals("0", cell(scores, 7));
    }

    @Test
    public void scoresShowChosenDifficultySortedInThreeColumns() {
        TimedSetup.Records records = new TimedSetup.Records();
        records.entries.add(new TimedSetup.Record(10, 60, 50, 1000));
        records.entries.add(new TimedSetup.Record(5, 80, 90, 2000));
        records.entries.add(new TimedSetup.Record(15, 60, 70, 3000));
        records.entries.add(new TimedSetup.Record(5, 60, 50, 4000));
        // Record arguments run minutes, difficulty, score, date in ms; Record(5, 80, 90, 2000)
        // shows as "5:00", "90" and the date of 2000 ms.
        records.best = records.entries.get(1);
        TimerRunnable.saveRecords(RuntimeEnvironment.getApplication(), records, slot());

        TimedScores scores = Play.start(TimedScores.class);
        RecyclerView table = scores.findViewById(R.id.table);
        assertEquals(3, ((GridLayoutManager) table.getLayoutManager()).getSpanCount());
        // Three header cells plus one row of three. Only the score-90 record, also set as best, is
        // listed at first.
        assertEquals(6, table.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Time", "Score", "Date", "5:00", "90", DateFormat.getDateInstance().format(new Date(2000))),
                Arrays.asList(cell(scores, 0), cell(scores, 1), cell(scores, 2), cell(scores, 3), cell(scores, 4), cell(scores, 5)));

        ((Spinner) scores.findViewById(R.id.spnDifficulty)).setSelection(1);
        Play.idle();
        table = scores.findViewById(R.id.table);
        // Position 1 lists the three difficulty-60 records: 12 cells, ordered by score 70, 50, 50.
        assertEquals(12, table.getAdapter().getItemCount());
        assertEquals(Arrays.asList("15:00", "70", "5:00", "50", "10:00", "50"),
                Arrays.asList(cell(scores, 3), cell(scores, 4), cell(scores, 6), cell(scores, 7), cell(scores, 9), cell(scores, 10)));

        scores.onBackPressed();
        assertNotNull(Play.next(scores, TimedSetup.class));
    }

    @Test
    public void leavingAPausedGameAddsNoTime() {
        TimedSetup setup = clickStart(1, 0);
        // A controller is kept, unlike Play.start, so the test can later drive onPause itself.
        ActivityController<TimedGame> controller = Robolectric.buildActivity(TimedGame.class,
                shadowOf(setup).getNextStartedActivity()).setup();
        Play.idle();
        Play.advance(Duration.ofSeconds(30));
        controller.get().findViewById(R.id.btnPause).performClick();
        long played = stats().accumulated;
        // Pressing pause stores the 30 s played. Another 30 s while paused, then onPause, must not
        // add to accumulated.
        assertTrue(played >= 30000);
        Play.advance(Duration.ofSeconds(30));
        controller.pause();
        assertEquals(played, stats().accumulated);
    }
}
