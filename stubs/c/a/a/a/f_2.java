// Stand-in for Play Billing's BillingFlowParams: what a purchase is launched with.
package c.a.a.a;

import java.util.ArrayList;

public class f_2 {
    // account id (b), profile id (e), sku to replace (c) and its purchase token (d)
    public String a, b, c, d, e;
    // proration mode
    public int f;
    // the skus to buy
    public ArrayList<j> g;
    // vr purchase
    public boolean h;

    public f_2(Object unused) {
    }
}
