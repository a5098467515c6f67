// Stand-in for Play Billing's sku details query: with no Play Store there are no details, and the listener hears so on the main thread.
package c.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class a0 implements Callable<Object> {
    private final k listener;

    public a0(d_2 client, String type, List<String> skus, Object unused, k listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(v.c_4, new ArrayList<j>());
            }
        });
        return null;
    }
}
