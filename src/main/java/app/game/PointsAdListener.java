/*
 * Subclasses b_2 and keeps the given GameAddPoints screen in a final field.
 */
package app.game;

import com.zalrivio.wordie.GameAddPoints;

public class PointsAdListener extends c.c.b.b.a.d0.b_2 {
    public final GameAddPoints points;

    public PointsAdListener(GameAddPoints addPoints) {
        this.points = addPoints;
    }
}
