// Stand-in for Google Mobile Ads' RequestConfiguration: two content settings, -1 when unset.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public final int a;
    public final int b;

    public RequestConfiguration(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
