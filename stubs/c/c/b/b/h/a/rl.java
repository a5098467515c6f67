// Stand-in for Google Mobile Ads' utilities: b is a Handler on the main thread.
package c.c.b.b.h.a;

import android.os.Handler;
import android.os.Looper;

public class rl {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
