/*
 * Resumes a paused TimedGame on click. It shows the board table again, drops the pause view,
 * restamps the saved start time, and restarts the timer. It then swaps the pause and resume
 * buttons.
 */
package app.game;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import com.zalrivio.wordie.R;
import com.zalrivio.wordie.TimedGame;
import com.zalrivio.wordie.TimedSetup;

public class ResumeClickListener implements View.OnClickListener {
    public final TimedGame game;

    public ResumeClickListener(TimedGame timedGame) {
        this.game = timedGame;
    }

    @Override
    public void onClick(View v) {
        System.out.println("resumeGame");
        TableLayout table = game.findViewById(R.id.table);
        table.setVisibility(View.VISIBLE);

        FrameLayout frame = game.findViewById(R.id.idFrame);
        frame.removeView(game.pauseAd);
        // The field is cleared after its a() call, so the next pause begins with no pause view.
        if (game.pauseAd != null) game.pauseAd.a();
        game.pauseAd = null;


        TimedSetup.Stats stats = TimedSetup.loadStats(game, game.gameState.saveSlot.language.resId);
        int slot = game.gameState.saveSlot.language.resId;
        // Restamping the start time makes elapsed time count from the resume. Load and save use
        // the same language resId key.
        stats.startTime = System.currentTimeMillis();
        TimedSetup.saveStats(game, stats, slot);
        // A delay of 0 queues timerTask on the handler at once.
        game.timerHandler.postDelayed(game.timerTask, 0);

        Button btnPause = game.findViewById(R.id.btnPause);

        Button btnResume = game.findViewById(R.id.btnResume);
        btnResume.setVisibility(View.INVISIBLE);
        btnPause.setVisibility(View.VISIBLE);

    }
}
