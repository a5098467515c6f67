// Stand-in for Play Billing's logger and bundle reader: writes to the Android log, reads a result from a Bundle.
package c.c.b.b.h.j;

import android.os.Bundle;
import android.util.Log;

public class b_2 {
    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    // the response code in a service's Bundle
    public static int a(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE");
    }

    // the debug message in a service's Bundle
    public static String g(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE");
    }
}
