// Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    // the standard banner
    public static final AdSize g = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // an anchored banner as wide as the given width (dp)
    public static AdSize a(Context context, int width) {
        // The height is always 50 dp here, while the library works out an anchored banner's height
        // for each device.
        return new AdSize(width, 50);
    }
}
