// Stand-in for Play Billing's buy intent request: with no Play Store to buy from, it answers billing unavailable.
package c.a.a.a;

import android.os.Bundle;

public class n extends m {
    public n(d_2 client, int apiVersion, j details, String type, f_2 params, Bundle extras) {
        super(client, params, details);
    }
}
