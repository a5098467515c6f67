/*
 * Drives the app's activities under Robolectric the way a user and the system would. start builds
 * an activity through its full lifecycle and then drains the main looper. next takes the Intent an
 * activity fired and starts its target the same way. drag and touch turn grid cells into
 * screen-centred MotionEvents fed to Activity.onTouchEvent. Posted work, timers and clock-based
 * code move on only through idle and advance, since every helper runs on the main looper.
 */
package com.zalrivio.wordie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.game.CrossGenerator.PlacedWord;
import app.game.GameBoard;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: starts screens as Android would, runs the main looper and drags over grid cells. */
public final class Play {
    private Play() {
    }

    /** Runs the work posted on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock, which System.currentTimeMillis() follows. */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static <T extends Activity> T start(Class<T> type) {
        // An explicit Intent naming the class itself, with no extras, so the activity starts as if
        // launched plainly.
        return start(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible; the idle after it runs whatever those
        // callbacks posted before the test looks at views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one asked Android to open last, or returns null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from Robolectric's record. A mismatched class
        // therefore also uses it up and gives null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            return null;
        }
        return start(type, intent);
    }

    /** DOWN on the first cell, MOVE over each cell in order, UP on the last, as a finger would. */
    public static void drag(Activity activity, GameBoard board, Point... cells) {
        // All events share this down time, which ties them into one gesture. The first cell gets
        // both DOWN and a MOVE, so a one-cell drag still sends DOWN, MOVE, UP.
        long down = SystemClock.uptimeMillis();
        touch(activity, board, down, MotionEvent.ACTION_DOWN, cells[0]);
        for (Point cell : cells) {
            touch(activity, board, down, MotionEvent.ACTION_MOVE, cell);
        }
        touch(activity, board, down, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    public static void drag(Activity activity, GameBoard board, PlacedWord word) {
        drag(activity, board, word.cells);
    }

    public static void touch(Activity activity, GameBoard board, long down, int action, Point cell) {
        // The cell must have a view in positionViews, or view is null and the next call throws.
        TextView view = board.positionViews.get(cell);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Coordinates are the cell's centre on screen. The event goes straight to the activity's
        // onTouchEvent, not through the board view's dispatch, and is recycled into MotionEvent's
        // pool afterwards, so it must not be kept.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }
}
