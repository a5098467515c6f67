package app.game;

import android.content.Intent;

import com.zalrivio.wordie.TimedGame;

public class ShowScoresListener implements c.c.b.d.a.g.a_2 {
    public final TimedGame game;

    public ShowScoresListener(TimedGame timedGame) {
        this.game = timedGame;
    }

    // Opens the timed scores screen once the task has completed.
    @Override
    public void a(c.c.b.d.a.g.r task) {
        // The task argument is never read; the screen opens whenever this callback runs.
        Intent intent = new Intent(game, com.zalrivio.wordie.TimedScores.class);
        game.startActivity(intent);
    }
}
