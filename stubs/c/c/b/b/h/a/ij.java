// Stand-in for Google Mobile Ads' rewarded ad load callback wrapper: hands the service's report to the app's callback.
package c.c.b.b.h.a;

import c.c.b.b.a.d0.c_2;

public class ij {
    final c_2 a;

    public ij(c_2 callback) {
        a = callback;
    }
}
