/*
 * Runs the nested App test through JUnitCore from main. It prints each failure's trace to standard
 * error and exits with 0 on success and 1 otherwise. App builds Main, lays its window out at 480
 * by 800 pixels, drains the main looper and prints the view tree.
 */
package com.zalrivio.wordie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Start the app" under Robolectric from a plain main: the sandbox (instrumenting class loader,
 * android-all, shadows) only exists inside RobolectricTestRunner, so main() hands one JUnit
 * class to JUnitCore. Not picked up by surefire (name does not match *Test; inner class).
 */
public class Launch {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(App.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        public void run() {
            // setup() carries the activity through create, start and resume, so its layout exists
            // before it is measured.
            Main a = Robolectric.buildActivity(Main.class).setup().get();
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // Idling the main looper runs any queued work before the tree is printed.
            shadowOf(Looper.getMainLooper()).idle();
            dump(root, "");
        }

        /**
         * Prints one line per view, indented two spaces per depth. Each line holds the class name,
         * the quoted text for TextViews, the left and top position and the size, with children in
         * order.
         */
        private static void dump(View v, String indent) {
            String extra = v instanceof android.widget.TextView
                    ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + extra
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
