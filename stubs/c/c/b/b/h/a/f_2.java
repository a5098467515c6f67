// Stand-in for Google Mobile Ads' request configuration parcel: the configuration sent to the ad service.
package c.c.b.b.h.a;

import com.google.android.gms.ads.RequestConfiguration;

public class f_2 {
    private final RequestConfiguration configuration;

    public f_2(RequestConfiguration configuration) {
        this.configuration = configuration;
    }
}
