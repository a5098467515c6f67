/*
 * Finishes a join with two reads. First it checks that data exists for the typed game name. Then
 * it reads that game's "@js" key and joins only when it is absent: it saves a PlayerInfo with host
 * false and opens MultiGame. Every failure ends in a toast and leaves the setup screen open.
 */
package app.game;

import android.content.Intent;

import com.zalrivio.wordie.MultiGame;
import com.zalrivio.wordie.MultiSetup;

// Looks up the game with the entered name and joins it
public class JoinGameListener implements c.c.d.s.r {
    public final MultiSetup setup;
    public final c.c.d.s.d_2 client;
    
    // Joining to a new game. Client is connected, trying to find a game with given name.
    @Override
    public void b(c.c.d.s.a_2 dataSnapshot) {
        if (dataSnapshot.a()==null) {
            setup.showToast("No such game!");
            return;
        }
        // game is found (someone started the game) -> join to the game
        
        // join check is made here
        c.c.d.s.d_2 joinRef=client.d(setup.gameName+"@js");
        c.c.d.s.r listener=new c.c.d.s.r(){
            public void b(c.c.d.s.a_2 dataSnapshot){
                // Any value at "@js" counts as already joined, whatever that value is.
                if(dataSnapshot.a()!=null) {
                    setup.showToast("This game is already joined. Please join another!");
                    return;
                }
                else {
                    // The PlayerInfo is saved before the screen switch, so a later tap on the join
                    // button with the same name goes straight to the game.
                    MultiSetup.PlayerInfo player=new MultiSetup.PlayerInfo();
                    player.host =false;player.name=setup.gameName; player.joinTime=System.currentTimeMillis();
                    MultiSetup.savePlayerInfo(setup, player);
                    setup.finish();
                    Intent intent = new Intent(setup, MultiGame.class);
                    setup.startActivity(intent);
                }
            }
            // A failed read of "@js" gives the same message as a missing game.
            public void a(c.c.d.s.b_2 firebaseError){
                setup.showToast("No such game!");
            }
        };
        joinRef.b(listener);
    }

    /**
     * A failed first lookup is reported exactly like a game that does not exist.
     */
    public void a(c.c.d.s.b_2 firebaseError){
        setup.showToast("No such game!");
    }

    public JoinGameListener(MultiSetup multiSetup, c.c.d.s.d_2 ref) {
        this.setup = multiSetup;
        this.client=ref;
    }
}
