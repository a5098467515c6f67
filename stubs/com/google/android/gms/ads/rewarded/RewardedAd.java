// Stand-in for Google Mobile Ads' RewardedAd: a rewarded ad whose work is done by its cj.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import c.c.b.b.h.a.cj;

public class RewardedAd {
    public final cj a;

    /**
     * The ad unit id is ignored.
     */
    public RewardedAd(Context context, String adUnitId) {
        a = new cj(context);
    }
}
