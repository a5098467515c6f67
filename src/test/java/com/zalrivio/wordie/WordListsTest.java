/*
 * Runs once for every word language. Each pass selects the language in Settings and reads its raw
 * resource as a serialized Hashtable from word length to words. It then starts Game and checks
 * that each placed word is in the list for its length and spelled out in both the grid and the
 * cell views. It also checks that every grid letter is in the Unicode script of the list's first
 * three-letter word. All languages get 60 level stars before the loop.
 */
package com.zalrivio.wordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import app.game.CrossGenerator.PlacedWord;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {
    @Test
    @SuppressWarnings("unchecked")
    public void eachLanguageGivesGridOfItsWords() throws Exception {
        Settings settings = Play.start(Settings.class);
        Settings.Stats stats = new Settings.Stats();
        for (Settings.WordLanguage language : settings.languages) {
            stats.levelStars.put(language.resId, 60);
        }
        Settings.saveStats(settings, stats);
        Spinner spinner = settings.findViewById(R.id.spnWordLang);
        for (int i = 0; i < settings.languages.length; i++) {
            spinner.setSelection(i);
            // idle lets the posted selection callback save the language before Game is started.
            Play.idle();
            int resId = settings.languages[i].resId;
            Hashtable<Integer, ArrayList<String>> list;
            try (ObjectInputStream in = new ObjectInputStream(settings.getResources().openRawResource(resId))) {
                list = (Hashtable<Integer, ArrayList<String>>) in.readObject();
            }
            Game game = Play.start(Game.class);
            assertEquals(resId, game.engine.saveSlot.language.resId);
            assertFalse(game.engine.validPaths.isEmpty());
            for (PlacedWord word : game.engine.validPaths) {
                // The word is looked up in the list for its own length; a length with no list
                // would give null and throw here.
                assertTrue(word.word, list.get(word.word.length()).contains(word.word));
                for (int c = 0; c < word.cells.length; c++) {
                    // grid is indexed [y][x], row first, so cell (x, y) is grid[y][x].
                    assertEquals(word.word, word.word.charAt(c), game.engine.grid[word.cells[c].y][word.cells[c].x]);
                    assertEquals(word.word, "" + word.word.charAt(c), game.engine.positionViews.get(word.cells[c]).getText().toString());
                }
            }
            // filler letters are of the list's alphabet: no trash marks, no Latin in a Cyrillic grid
            Character.UnicodeScript script = Character.UnicodeScript.of(list.get(3).get(0).charAt(0));
            for (char[] row : game.engine.grid) {
                for (char letter : row) {
                    assertEquals(new String(row), script, Character.UnicodeScript.of(letter));
                }
            }
        }
    }
}
