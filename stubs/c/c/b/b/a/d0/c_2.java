// Stand-in for Google Mobile Ads' rewarded ad load callback: b() when the ad has loaded, a(error) when it failed.
package c.c.b.b.a.d0;

import c.c.b.b.a.m;

public abstract class c_2 {
    public void b() {
    }

    public void a(m error) {
    }
}
