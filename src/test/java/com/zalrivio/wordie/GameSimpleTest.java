/*
 * Walks through the simple mode under Robolectric. The test seeds saved stars, opens GameSimple
 * from Main, and checks the level spinner and the hint button. It then moves on with Next and
 * changes the level through the spinner. Finally it reopens the screen to check that the grid, the
 * found words and the level are restored from the save.
 */
package com.zalrivio.wordie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import app.game.CrossGenerator.PlacedWord;
import app.game.Difficulty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSimpleTest {
    @Test
    public void levelSpinnerHintNextAndRestore() {
        Context ctx = RuntimeEnvironment.getApplication();
        Settings.Stats stats = new Settings.Stats();
        // Stars are keyed by the language resource id. So 51 stars for the current language offer
        // 51 levels, and play starts at level 51.
        stats.levelStars.put(Settings.loadSettings(ctx).language.resId, 51);
        Settings.saveStats(ctx, stats);
        Main main = Play.start(Main.class);
        main.findViewById(R.id.btnPlaySimple).performClick();
        GameSimple game = Play.next(main, GameSimple.class);
        Spinner spinner = game.findViewById(R.id.spnLevel);
        assertEquals(51, spinner.getCount());
        assertEquals(51, game.gameState.difficulty);

        TextView hint = game.findViewById(R.id.tvHintWord);
        PlacedWord first = game.gameState.validPaths.get(0);
        game.findViewById(R.id.btnHintWord).performClick();
        assertEquals(first.word, hint.getText().toString());
        Play.drag(game, game.gameState, first);
        assertTrue(game.gameState.foundPaths.contains(first));
        // Once the first word is found, the hint moves on to the second valid path.
        game.findViewById(R.id.btnHintWord).performClick();
        assertEquals(game.gameState.validPaths.get(1).word, hint.getText().toString());

        // above level 50 Next goes through the review request
        game.findViewById(R.id.buttonNext).performClick();
        Play.idle();
        game = Play.next(game, GameSimple.class);
        assertEquals(51, game.gameState.difficulty);
        assertEquals(0, game.gameState.foundPaths.size());

        spinner = game.findViewById(R.id.spnLevel);
        // Spinner positions are zero-based, so position 6 selects level 7, whose grid width equals
        // the word length of Difficulty(7).
        spinner.setSelection(6);
        Play.idle();
        game = Play.next(game, GameSimple.class);
        assertEquals(7, game.gameState.difficulty);
        assertEquals(new Difficulty(7).getWordLength(), game.gameState.grid[0].length);

        game.findViewById(R.id.buttonNext).performClick();
        game = Play.next(game, GameSimple.class);
        assertEquals(7, game.gameState.difficulty);
        Play.drag(game, game.gameState, game.gameState.validPaths.get(0));

        // A freshly started GameSimple must load the saved game: the same grid, the one found word
        // and spinner position 6.
        GameSimple reopened = Play.start(GameSimple.class);
        assertArrayEquals(game.gameState.grid, reopened.gameState.grid);
        assertEquals(1, reopened.gameState.foundPaths.size());
        assertEquals(game.gameState.foundPaths, reopened.gameState.foundPaths);
        assertEquals(6, ((Spinner) reopened.findViewById(R.id.spnLevel)).getSelectedItemPosition());
    }
}
