// Stand-in for Play Billing's PurchasesUpdatedListener.
package c.a.a.a;

import java.util.List;

public interface i {
    void a(g_2 billingResult, List<h> purchases);
}
