// Stand-in for Play Billing's BillingClientStateListener: told how setting up the client ended.
package c.a.a.a;

public interface e_2 {
    void a(g_2 billingResult);
}
