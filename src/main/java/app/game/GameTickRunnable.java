package app.game;

import com.zalrivio.wordie.MultiGame;

public class GameTickRunnable implements Runnable {
    public final MultiGame game;
    
    @Override
    public void run(){
        // Switches to the waiting state when the round lasts longer than blinkInterval * penaltyFactor
        if (game.session.host) {
            if (game.roundIndex == game.submittedScore || (double)(System.currentTimeMillis() - game.roundStartTime) <= (double)game.blinkInterval*game.penaltyFactor) {
                MultiGame.resumeFromWaiting(game);
                MultiGame multiGame = game;
                MultiGame.submitScore(game, ++multiGame.submittedScore <= 10000 ? multiGame.submittedScore : 1);
            }
            else {
                MultiGame.showWaiting(game);
                MultiGame.submitScore(game, game.submittedScore);
            }
        }
        else {
            if (game.roundIndex == game.submittedScore && (double)(System.currentTimeMillis() - game.roundStartTime) > (double)game.blinkInterval*game.penaltyFactor) {
                MultiGame.showWaiting(game);
            }
            else {
                MultiGame.resumeFromWaiting(game);
            }
            MultiGame.submitScore(game, game.roundIndex);
        }
        game.clockHandler.postDelayed(this, game.blinkInterval);
    }
    
    public GameTickRunnable(MultiGame multiGame) {
        this.game = multiGame;
    }
}
