package app.game;

import com.zalrivio.wordie.MultiGame;

public class GameTickRunnable implements Runnable {
    public final MultiGame game;
    
    @Override
    public void run(){
        // Switches to the waiting state when the round lasts longer than blinkInterval * penaltyFactor
        if (game.session.host) {
            if (game.roundIndex == game.submittedScore || (System.currentTimeMillis() - game.roundStartTime) <= game.blinkInterval*game.penaltyFactor) {
                MultiGame.resumePlayer(game);
                MultiGame.publishScore(game, ++game.submittedScore <= 10000 ? game.submittedScore : 1);
            }
            else {
                MultiGame.waitPlayer(game);
                MultiGame.publishScore(game, game.submittedScore);
            }
        }
        else {
            if (game.roundIndex == game.submittedScore && (System.currentTimeMillis() - game.roundStartTime) > game.blinkInterval*game.penaltyFactor) {
                MultiGame.waitPlayer(game);
            }
            else {
                MultiGame.resumePlayer(game);
            }
            MultiGame.publishScore(game, game.roundIndex);
        }
        game.clockHandler.postDelayed(this, game.blinkInterval);
    }
    
    public GameTickRunnable(MultiGame multiGame) {
        this.game = multiGame;
    }
}
