/*
 * When a's callback runs, finishes the held Game and starts a new Game activity, ignoring the task
 * argument.
 */
package app.game;

import android.content.Intent;

import com.zalrivio.wordie.Game;

public class RestartGameListener implements c.c.b.d.a.g.a_2 {
    public final Game game;

    public RestartGameListener(Game game1) {
        this.game = game1;
    }

    @Override
    public void a(c.c.b.d.a.g.r task) {
        game.finish();
        Intent intent = new Intent(game, Game.class);
        game.startActivity(intent);
    }
}
