// Stand-in for Google Mobile Ads' rewarded ad internals: the context (b) and the ad service (a).
package c.c.b.b.h.a;

import android.content.Context;
import android.os.RemoteException;

import c.c.b.b.f.b_2;

public class cj {
    public final Service a = new Service();
    public final Context b;

    public cj(Context context) {
        b = context;
    }

    // The rewarded ad service. There is no ad server: the empty ad loads at once, and showing it shows nothing.
    public static class Service {
        private ej rewardCallback;

        // loads an ad for the request and reports it loaded on the main thread
        public void T8(bl2 request, final ij callback) throws RemoteException {
            // The request is ignored, and a failed load is never reported.
            rl.b.post(new Runnable() {
                @Override
                public void run() {
                    callback.a.b();
                }
            });
        }

        // sets the callback that would hear of the reward
        public void Q3(ej callback) throws RemoteException {
            rewardCallback = callback;
        }

        // shows the ad over the given activity; there is nothing to show
        public void G5(b_2<?> activity) throws RemoteException {
        }
    }
}
