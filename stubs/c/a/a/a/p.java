// Stand-in for Play Billing's plain buy intent request: with no Play Store, it answers billing unavailable.
package c.a.a.a;

public class p extends m {
    public p(d_2 client, j details, String type) {
        super(client, null, details);
    }
}
