// Stand-in for Google Mobile Ads' ad request parcel: a request's data made ready for the ad service.
package c.c.b.b.h.a;

import android.content.Context;

public class bl2 {
    private final ho2 data;

    private bl2(ho2 data) {
        this.data = data;
    }

    public static bl2 a(Context context, ho2 data) {
        return new bl2(data);
    }
}
