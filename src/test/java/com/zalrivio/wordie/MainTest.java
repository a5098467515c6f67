/*
 * Opens Main under Robolectric, presses each menu button in turn and checks that Play.next finds
 * the matching screen started. The two arrays are paired by index, so they must keep the same
 * length and order.
 */
package com.zalrivio.wordie;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void eachButtonOpensItsScreen() {
        Main main = Play.start(Main.class);
        int[] buttons = {R.id.btnPlay, R.id.btnPlaySimple, R.id.btnPlayTimed, R.id.btnMulti, R.id.btnSettings};
        Class<?>[] screens = {Game.class, GameSimple.class, TimedSetup.class, MultiSetup.class, Settings.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = Play.next(main, (Class<Activity>) screens[i]);
            assertNotNull(screens[i].getSimpleName(), screen);
        }
    }
}
