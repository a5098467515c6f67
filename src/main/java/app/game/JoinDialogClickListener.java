/*
 * Handles the join button. It copies the typed name into setup.gameName and ignores an empty name.
 * If the saved PlayerInfo already has that name, it reopens MultiGame directly. Otherwise it
 * starts a lookup of the game's data, which JoinGameListener completes.
 */
package app.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.zalrivio.wordie.MultiGame;
import com.zalrivio.wordie.MultiSetup;

//Join button of join dialog clicked
public class JoinDialogClickListener implements DialogInterface.OnClickListener {
    public final MultiSetup setup;
    public final EditText nameField;
    
    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        setup.gameName=nameField.getText().toString();
        if (setup.gameName.length()==0)
            return;
        MultiSetup.PlayerInfo player=MultiSetup.loadPlayerInfo(setup);
        System.out.println("m:"+player);
        // A saved PlayerInfo with the same name was written when this device created or joined
        // that game, so the server is not asked again.
        if(player!=null && player.name.equals(setup.gameName)) {
            if(setup.dialog!=null) {
                setup.dialog.cancel();
            }
            // finish() removes the setup screen from the back stack before the game screen opens.
            setup.finish();
            Intent intent = new Intent(setup, MultiGame.class);
            setup.startActivity(intent);
        }
        else {
            setup.showToast("Connecting server...");
            c.c.d.s.d_2 client= c.c.d.s.g_2.a().b();
            // CreateGameListener stores game data under the full name ending in "@"+seed, so the
            // typed name must include it, for example "room@137".
            c.c.d.s.d_2 gameRef=client.d(setup.gameName + "@d");
            JoinGameListener listener=new JoinGameListener(setup,client);
            gameRef.b(listener);
        }
    }
    
    public JoinDialogClickListener(MultiSetup multiSetup, EditText editText) {
        this.setup = multiSetup;
        this.nameField=editText;
    }
}
