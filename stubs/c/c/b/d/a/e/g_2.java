// Stand-in for Play Core's review service: runs review requests at once (no Play Store to connect to) and logs.
package c.c.b.d.a.e;

import android.content.Context;
import android.util.Log;

public class g_2 {
    public static final Logger c = new Logger();

    // The connection that runs requests
    public final Connection a = new Connection();
    // The app's package name
    public final String b;

    public g_2(Context context) {
        this.b = context.getPackageName();
    }

    public static class Connection {
        /**
         * Runs the request at once on the caller's thread, where Play Core runs it after binding
         * to its service.
         */
        public void a(Runnable request) {
            request.run();
        }
    }

    public static class Logger {
        public void b(int priority, String format, Object[] args) {
            Log.println(priority, "PlayCore", String.format(format, args));
        }
    }
}
