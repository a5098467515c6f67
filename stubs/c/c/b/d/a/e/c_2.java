// Stand-in for Play Core's ReviewManager: the review service and the main-thread handler for results.
package c.c.b.d.a.e;

import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final g_2 a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(g_2 service) {
        this.a = service;
    }
}
