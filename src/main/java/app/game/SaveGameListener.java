/*
 * Completes game creation after the game data has been written. On success it saves a PlayerInfo
 * marking this device as host and clears the game's four flag keys. It then closes any open dialog
 * and the setup screen and opens MultiGame. On error it only shows a toast, and nothing is saved.
 */
package app.game;

import android.content.Intent;

import com.zalrivio.wordie.MultiGame;
import com.zalrivio.wordie.MultiSetup;

// After saving the game to FirebaseDatabase
public class SaveGameListener implements c.c.d.s.d_2.b_2 {
    public final MultiSetup setup;
    public final String name;
    public final c.c.d.s.d_2 client;

    @Override
    public void a(c.c.d.s.b_2 firebaseError, c.c.d.s.d_2 firebase) {
        if(firebaseError != null) {
            setup.showToast("Error while saving game. Please try again later!");
            return;
        }
        // joinTime records the moment of creation; name is the full game name including its seed.
        MultiSetup.PlayerInfo player=new MultiSetup.PlayerInfo();
        player.host=true; player.name=name; player.joinTime=System.currentTimeMillis();
        MultiSetup.savePlayerInfo(setup, player);
        // remove flags
        client.d(name+"@fh").f();
        // Clearing "@js" is what lets JoinGameListener accept the first device that joins this
        // name.
        client.d(name+"@fj").f();
        client.d(name+"@hs").f();
        client.d(name+"@js").f();

        // The dialog may be null when none was opened, so it is cancelled only when present.
        if(setup.dialog!=null) {
            setup.dialog.cancel();
        }
        // Now start the game
        setup.finish();
        Intent intent = new Intent(setup, MultiGame.class);
        setup.startActivity(intent);
    }
    
    public SaveGameListener(MultiSetup multiSetup, String name, c.c.d.s.d_2 client) {
        this.setup = multiSetup;
        this.name=name;
        this.client=client;
    }
}
