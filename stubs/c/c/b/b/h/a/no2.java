// Stand-in for Google Mobile Ads' settings fetch task: holds the manager and the context it was made for.
package c.c.b.b.h.a;

import android.content.Context;

public class no2 {
    private final ko2 manager;
    private final Context context;

    public no2(ko2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
