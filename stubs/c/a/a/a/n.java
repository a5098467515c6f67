// Stand-in for Play Billing's buy intent request: with no Play Store to buy from, it answers billing unavailable.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class n implements Callable<Bundle> {
    public n(d_2 client, int apiVersion, j details, String type, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", v.c_4.a);
        bundle.putString("DEBUG_MESSAGE", v.c_4.b);
        return bundle;
    }
}
