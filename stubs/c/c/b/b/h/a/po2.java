// Stand-in for Google Mobile Ads' initialization status of a manager.
package c.c.b.b.h.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class po2 implements InitializationStatus {
    private final ko2 manager;

    public po2(ko2 manager) {
        this.manager = manager;
    }
}
