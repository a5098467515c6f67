// Stand-in for Google Mobile Ads' rewarded ad callback wrapper: holds the app's reward callback.
package c.c.b.b.h.a;

import c.c.b.b.a.d0.b_2;

public class ej {
    final b_2 a;

    public ej(b_2 callback) {
        a = callback;
    }
}
