// Stand-in for Play Billing's BillingResult: a response code (a) and a debug message, made by a builder.
package c.a.a.a;

public class g_2 {
    public final int a;
    public final String b;

    private g_2(int a, String b) {
        this.a = a;
        this.b = b;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public int a;
        public String b;

        public g_2 a() {
            return new g_2(a, b);
        }
    }
}
