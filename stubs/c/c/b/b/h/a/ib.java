// Stand-in for Google Mobile Ads' client initializer: remembers the application it was started for.
package c.c.b.b.h.a;

import android.content.Context;

public class ib {
    public static ib b;

    private Context context;

    public void a(Context context, String unused) {
        // The second argument is ignored.
        this.context = context.getApplicationContext();
    }
}
