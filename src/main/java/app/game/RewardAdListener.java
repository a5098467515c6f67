/*
 * Serves a GameAddPoints screen. b() re-enables its btnWatch button, and a() takes an m value and
 * does nothing with it.
 */
package app.game;

import android.widget.Button;

import com.zalrivio.wordie.GameAddPoints;
import com.zalrivio.wordie.R;

public class RewardAdListener extends c.c.b.b.a.d0.c_2 {

    public final GameAddPoints points;

    public RewardAdListener(GameAddPoints addPoints) {
        this.points = addPoints;
    }

    @Override
    public void b() {
        Button btnWatch = points.findViewById(R.id.btnWatch);
        btnWatch.setEnabled(true);
    }

    @Override
    public void a(c.c.b.b.a.m error) {

    }
}
