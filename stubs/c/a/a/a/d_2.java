// Stand-in for Play Billing's client: on a device without Play Store it never connects, and it owns no purchase unless a test adds one.
package c.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    // the purchases this device owns: none, unless a test adds one
    public static final List<h> purchases = new ArrayList<>();

    // connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed
    public int a;
    // the library version told to the service
    public final String b = "stand-in";
    public final x d;
    public final Context e;
    public a_2 g;
    // what the connected service supports: subscriptions, subscription update, extra buy params, API 9
    public boolean h, i, j, l;
    // pending purchases enabled
    public final boolean p;
    // account name
    public String r;
    // hands the purchase screen's answer to the purchases listener
    public final ResultReceiver s = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            g_2.a_2 result = g_2.a();
            result.a = resultCode;
            e(result.a());
        }
    };

    d_2(Context context, boolean pendingPurchases, i listener) {
        e = context.getApplicationContext();
        p = pendingPurchases;
        d = new x(e, listener);
    }

    // isReady
    public boolean d() {
        return a == 2;
    }

    // reports a result to the purchases listener
    public void e(g_2 result) {
        d.b.a.a(result, null);
    }

    // runs a task off the main thread; onTimeout runs on the main thread if it has not finished in time
    public <T> Future<T> f(Callable<T> task, long timeoutMillis, final Runnable onTimeout) {
        final FutureTask<T> future = new FutureTask<>(task);
        new Thread(future).start();
        if (onTimeout != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (future.cancel(true)) {
                        onTimeout.run();
                    }
                }
            }, timeoutMillis);
        }
        return future;
    }

    // the result of a call the client could not start
    public g_2 h() {
        return v.l;
    }

    @Override
    public void a(c.a.a.a.a_2 params, b_2 listener) {
        for (h purchase : purchases) {
            if (params.a.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (JSONException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        listener.a(v.k);
    }

    @Override
    public h.a_2 c(String type) {
        return new h.a_2(new ArrayList<>(purchases));
    }

    // the connection to the store's billing service
    public class a_2 implements ServiceConnection {
        private final e_2 listener;

        public a_2(e_2 listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            a = 2;
            listener.a(v.k);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            a = 0;
        }
    }
}
