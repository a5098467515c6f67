// Stand-in for Play Billing's results: the BillingResults the client answers with.
package c.a.a.a;

public class v {
    public static final g_2 k = result(0, "");
    public static final g_2 l = result(-1, "Service connection is disconnected.");
    public static final g_2 h = result(-2, "Client doesn't support extra params for buy intent.");
    public static final g_2 n = result(-2, "Client doesn't support subscriptions.");
    public static final g_2 o = result(-2, "Client doesn't support subscriptions update.");
    public static final g_2 m = result(-3, "Timeout communicating with service.");
    public static final g_2 c_4 = result(3, "Billing service unavailable on device.");
    public static final g_2 d = result(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 g = result(5, "SKU type can't be empty.");

    private static g_2 result(int code, String message) {
        g_2.a_2 builder = g_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
