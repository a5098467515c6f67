// Stand-in for Google Mobile Ads' completion task: tells a callback that initialization is complete.
package c.c.b.b.h.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class mo2 implements Runnable {
    private final ko2 manager;
    private final OnInitializationCompleteListener callback;

    public mo2(ko2 manager, OnInitializationCompleteListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onInitializationComplete(manager.h);
    }
}
