/*
 * Checks each Settings control through the state it saves, by restarting Settings or opening Game
 * or Main and reading what they load. The controls are the language spinner, the vibrate box, the
 * reset-progress dialog and the remove-ads and restore-purchase paths. Static fields such as
 * Config.enabled are not reset between tests the way app files and preferences are, so the @Before
 * method sets it for each test.
 */
package com.zalrivio.wordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.game.Config;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void adsOn() {
        // Every test starts with ads on; the billing tests then check that it stays true.
        Config.enabled = true;
    }

    @Test
    public void languagesAreSortedAndTheChosenOneIsSaved() {
        Spinner spinner = Play.start(Settings.class).findViewById(R.id.spnWordLang);
        // Nine languages. The loop needs each neighbour pair strictly increasing, ignoring case,
        // so a duplicate name fails as well as a misordered one.
        assertEquals(9, spinner.getCount());
        for (int i = 1; i < 9; i++) {
            assertTrue(spinner.getItemAtPosition(i - 1).toString()
                    .compareToIgnoreCase(spinner.getItemAtPosition(i).toString()) < 0);
        }
        // With nothing saved the selection is R.raw.enus, not position 0; after choosing position
        // 0 a fresh Settings shows R.raw.bg.
        assertEquals(R.raw.enus, ((Settings.WordLanguage) spinner.getSelectedItem()).resId);
        spinner.setSelection(0);
        // Spinner reports a selection through a posted callback, so idle is needed before the
        // choice is saved.
        Play.idle();
        spinner = Play.start(Settings.class).findViewById(R.id.spnWordLang);
        Settings.WordLanguage chosen = (Settings.WordLanguage) spinner.getSelectedItem();
        assertEquals(R.raw.bg, chosen.resId);
        // WordListsTest follows the chosen language into the next grid.
    }

    @Test
    public void vibrateChoiceDecidesWhetherAFoundWordVibrates() {
        CheckBox vibrate = Play.start(Settings.class).findViewById(R.id.chVibrate);
        assertTrue(vibrate.isChecked());
        // The click unchecks the box. Game reads the choice when it starts, so finding the first
        // valid word leaves the Vibrator still.
        vibrate.performClick();
        Game game = Play.start(Game.class);
        Play.drag(game, game.engine, game.engine.validPaths.get(0));
        assertEquals(1, game.engine.foundPaths.size());
        assertFalse(shadowOf(game.getSystemService(Vibrator.class)).isVibrating());

        // Second round: the box loads unchecked and the click turns it back on. Game reloads the
        // saved board, so the first word is already found and the second brings the count to 2.
        vibrate = Play.start(Settings.class).findViewById(R.id.chVibrate);
        assertFalse(vibrate.isChecked());
        vibrate.performClick();
        game = Play.start(Game.class);
        Play.drag(game, game.engine, game.engine.validPaths.get(1));
        assertEquals(2, game.engine.foundPaths.size());
        assertTrue(shadowOf(game.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void resetYesStartsClimbAgainAtLevel1AndNoKeepsProgress() {
        // Seeds 30 lives and 5 stars for enus, and Game's difficulty of 5 shows that it reads the
        // stars of the current language.
        Settings.Stats stats = new Settings.Stats();
        stats.lives = 30;
        stats.levelStars.put(R.raw.enus, 5);
        Settings.saveStats(RuntimeEnvironment.getApplication(), stats);
        Game game = Play.start(Game.class);
        assertEquals(5, game.engine.difficulty);
        // Starting Game has written its save under the files dir, at savePath for the engine's
        // slot. "No" must leave it and the stats alone.
        File save = new File(game.getFilesDir() + Game.savePath(game.engine.saveSlot));
        assertTrue(save.exists());

        Settings settings = Play.start(Settings.class);
        answerReset(settings, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(30, Settings.loadStats(settings).lives);
        assertEquals(5, Settings.loadStats(settings).getLevelStars(R.raw.enus));
        assertTrue(save.exists());

        // "Yes" restores lives to a fresh Stats value and the stars to 1, and a new Game starts at
        // difficulty 1.
        answerReset(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals(new Settings.Stats().lives, Settings.loadStats(settings).lives);
        assertEquals(1, Settings.loadStats(settings).getLevelStars(R.raw.enus));
        assertEquals(1, Play.start(Game.class).engine.difficulty);
    }

    private static void answerReset(Settings settings, int button) {
        settings.findViewById(R.id.btnResetProgress).performClick();
        // The reset button opens an AlertDialog; the latest one is taken and the chosen button
        // clicked, then idle runs what the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Play.idle();
    }

    @Test
    public void removeAdsEndsInBillingUnavailableAndAdsStayOn() {
        Settings settings = Play.start(Settings.class);
        View button = settings.findViewById(R.id.btnRemoveAds);
        // The button is INVISIBLE, but performClick does not check visibility, so its listener
        // still runs.
        assertEquals(View.INVISIBLE, button.getVisibility());
        button.performClick();
        // idle lets the billing answer reach the screen. With no store on the test device billing
        // reports unavailable, the message dialog shows and ads stay on.
        Play.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Billing service is unavailable. Please try again later!",
                shadowOf(dialog).getMessage().toString());
        assertTrue(Config.enabled);
    }

    @Test
    public void restorePurchasesWithoutPurchaseKeepsAdsOnAndDropsLeftOverFile() throws Exception {
        // A leftover remove_adds file with no owned purchase: starting Main must delete it and
        // keep ads on.
        File removeAds = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remove_adds");
        assertTrue(removeAds.createNewFile());
        Play.start(Main.class);
        assertTrue(Config.enabled);
        assertFalse(removeAds.exists());
    }
}
