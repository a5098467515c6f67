package app.game;

import android.view.View;

import com.zalrivio.wordie.MultiGame;
import com.zalrivio.wordie.R;

public class HintTicker implements Runnable {
    public final MultiGame game;

    public HintTicker(MultiGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Once the time limit passes, a hidden hint is shown. While it is shown, each tick counts
        // up; past maxHintTicks the count resets and the hint is revealed again.
        if (System.currentTimeMillis() - game.lastUpdateTime > game.hintDelay) {
            if (game.findViewById(R.id.tvHint).getVisibility() == View.INVISIBLE) {
                MultiGame.revealHint(game);
            } else if (++game.hintTicks > game.maxHintTicks) {
                game.hintTicks = 0;
                MultiGame.revealHint(game);
            }
        }
        // Reposts itself on every tick, so it keeps running until removed from pollHandler.
        game.pollHandler.postDelayed(this, game.pollInterval);
    }
}
