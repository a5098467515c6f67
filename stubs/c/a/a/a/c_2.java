// Stand-in for Play Billing's BillingClient: b(context) gives the builder, whose a() makes the client (a d_2).
package c.a.a.a;

import android.content.Context;

public abstract class c_2 {
    public static a_2 b(Context context) {
        return new a_2(context);
    }

    // acknowledges a purchase
    public abstract void a(c.a.a.a.a_2 params, b_2 listener);

    // the purchases of a type ("inapp")
    public abstract h.a_2 c(String type);

    public static class a_2 {
        private final Context context;
        // the purchases listener
        public i c;
        // pending purchases enabled
        public boolean a;

        a_2(Context context) {
            this.context = context;
        }

        public c_2 a() {
            return new d_2(context, a, c);
        }
    }
}
