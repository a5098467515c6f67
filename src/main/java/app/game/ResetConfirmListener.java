/*
 * Handles a dialog button by overwriting the saved stats with a fresh Stats object and then
 * deleting the game save, both through the Settings it was given.
 */
package app.game;

import android.content.DialogInterface;

import com.zalrivio.wordie.Game;
import com.zalrivio.wordie.Settings;

// Yes button of the reset dialog: progress starts again from level 1
public class ResetConfirmListener implements DialogInterface.OnClickListener {
    public final Settings settings;

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        Settings.saveStats(settings, new Settings.Stats());
        Game.deleteSave(settings, settings.prefs);
    }

    public ResetConfirmListener(Settings settings) {
        this.settings = settings;
    }
}
