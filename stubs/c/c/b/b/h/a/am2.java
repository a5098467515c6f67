// Stand-in for Google Mobile Ads' client singletons: j is the one, f its flag reader.
package c.c.b.b.h.a;

public class am2 {
    public static final am2 j = new am2();

    public final e0 f = new e0();
}
