/*
 * Forwards a click on its view to pauseGame of the TimedGame it was built with, and keeps no other
 * state.
 */
package app.game;

import android.view.View;

import com.zalrivio.wordie.TimedGame;

/**
 * Pauses the timed game: hides the board and stops the clock.
 */
public class PauseClickListener implements View.OnClickListener {
    public final TimedGame game;

    public PauseClickListener(TimedGame timedGame) {
        this.game = timedGame;
    }

    @Override
    public void onClick(View v) {
        game.pauseGame();
    }
}
