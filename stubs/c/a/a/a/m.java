// Stand-in for Play Billing's subscription update buy intent request: with no Play Store, it answers billing unavailable.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class m implements Callable<Bundle> {
    public m(d_2 client, f_2 params, j details) {
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", v.c_4.a);
        bundle.putString("DEBUG_MESSAGE", v.c_4.b);
        return bundle;
    }
}
