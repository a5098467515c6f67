// Stand-in for Play Billing's SkuDetailsResponseListener.
package c.a.a.a;

import java.util.List;

public interface k {
    void a(g_2 billingResult, List<j> skuDetails);
}
