// Stand-in for Play Billing's plain buy intent request: with no Play Store, it answers billing unavailable.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class p implements Callable<Bundle> {
    public p(d_2 client, j details, String type) {
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", v.c_4.a);
        bundle.putString("DEBUG_MESSAGE", v.c_4.b);
        return bundle;
    }
}
