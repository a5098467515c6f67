/*
 * Passes each beat value read from the database to MultiGame.receiveBeat. A null dataSnapshot.a()
 * and a read error both pass 0 instead, so every outcome reaches receiveBeat.
 */
package app.game;

import com.zalrivio.wordie.MultiGame;

public class GameValueListener implements c.c.d.s.r {
    public final MultiGame game;
    
    @Override
    public void b(c.c.d.s.a_2 dataSnapshot) {
        if (dataSnapshot.a() == null) {
            MultiGame.receiveBeat(game, 0);
            return;
        }
        MultiGame.receiveBeat(game, c.c.d.s.v.z0.n.a_2.b(dataSnapshot.a.d.getValue(), Integer.class).intValue());
    }
    
    public GameValueListener(MultiGame multiGame) {
        this.game = multiGame;
    }
    
    @Override
    public void a(c.c.d.s.b_2 databaseError) {
        MultiGame.receiveBeat(game, 0);
    }
}
