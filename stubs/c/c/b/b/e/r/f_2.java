// Stand-in for Google Mobile Ads' logger: writes to the Android log.
package c.c.b.b.e.r;

import android.util.Log;

public class f_2 {
    private static final String TAG = "Ads";

    public static void B4(String message) {
        Log.i(TAG, message);
    }

    public static void U3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void h4(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void t4(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
