/*
 * Restarts play at a chosen level: whenever a fires, it opens a new GameSimple activity with the
 * spinner's selection as the level extra, ignoring the task.
 */
package app.game;

import android.content.Intent;
import android.widget.Spinner;

import com.zalrivio.wordie.GameSimple;

public class LevelSelectListener implements c.c.b.d.a.g.a_2 {
    public final GameSimple game;
    public final Spinner levelSpinner;

    public LevelSelectListener(GameSimple game, Spinner levelSpinner) {
        this.game = game;
        this.levelSpinner = levelSpinner;
    }

    @Override
    public void a(c.c.b.d.a.g.r task) {
        Intent intent = new Intent(game, GameSimple.class);
        // Positions start at 0, so the first item gives level 1.
        intent.putExtra("level", levelSpinner.getSelectedItemPosition() + 1);
        game.startActivity(intent);
    }
}
