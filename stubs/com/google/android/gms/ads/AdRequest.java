// Stand-in for Google Mobile Ads' AdRequest: an ad request with its request data.
package com.google.android.gms.ads;

import c.c.b.b.h.a.ho2;

public class AdRequest {
    public final ho2 a;

    private AdRequest(Builder builder) {
        a = new ho2();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
