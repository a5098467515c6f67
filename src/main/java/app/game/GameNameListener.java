/*
 * Receives the opponent's answer string and parses it into game.opponentAnswers. It then syncs the
 * board before calling updateScores, so the scores are computed on the refreshed state. A null
 * dataSnapshot.a() is ignored, and a read error reports beat 0 through receiveBeat.
 */
package app.game;

import com.zalrivio.wordie.MultiGame;
import com.zalrivio.wordie.MultiSetup;

public class GameNameListener implements c.c.d.s.r {
    public final MultiGame game;
    
    @Override
    public void b(c.c.d.s.a_2 dataSnapshot) {
        if (dataSnapshot.a() == null) {
            return;
        }
        String answers = c.c.d.s.v.z0.n.a_2.b(dataSnapshot.a.d.getValue(), String.class);
        this.game.opponentAnswers = MultiSetup.parseWords(answers);
        MultiGame.syncBoard(this.game);
        this.game.updateScores();
    }
    
    
    public GameNameListener(MultiGame multiGame) {
        this.game = multiGame;
    }
    
    @Override
    public void a(c.c.d.s.b_2 databaseError) {
        MultiGame.receiveBeat(game, 0);
    }
}
