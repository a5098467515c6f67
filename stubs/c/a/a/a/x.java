// Stand-in for Play Billing's broadcast manager: the app context (a) and the purchases-updated receiver (b).
package c.a.a.a;

import android.content.Context;

public class x {
    public final Context a;
    public final y b;

    x(Context context, i listener) {
        a = context;
        b = new y(this, listener);
    }
}
