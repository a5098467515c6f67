// Stand-in for Play Billing's purchases-updated receiver: hands the device's purchases to the listener (a).
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class y extends BroadcastReceiver {
    public final i a;
    // registered
    public boolean b;
    public final x c_4;

    y(x manager, i listener) {
        c_4 = manager;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a.a(v.k, new ArrayList<>(d_2.purchases));
    }
}
