// Stand-in for Google Mobile Ads' flags: G2 says whether initialization is available (it is not, with no ad service).
package c.c.b.b.h.a;

import android.content.Context;

public class e0 {
    public static final q<Boolean> G2 = new q<>(false);

    // readies the flags for the app; they keep their own values, as no server sends others
    public static void a(Context context) {
    }

    // reads a flag
    public <T> T a(q<T> flag) {
        return flag.value;
    }
}
