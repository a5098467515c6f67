/*
 * Closes the dialog its button belongs to by calling cancel() on it, whatever the button id, so
 * any cancel listener set on that dialog also runs.
 */
package app.game;

import android.content.DialogInterface;

import com.zalrivio.wordie.MultiSetup;

// Cancel button of the dialog clicked
public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final MultiSetup setup;
    
    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
    }
    
    public DialogCancelListener(MultiSetup multiSetup) {
        this.setup = multiSetup;
    }
}
