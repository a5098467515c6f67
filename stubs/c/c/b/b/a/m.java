// Stand-in for Google Mobile Ads' ad error: why an ad failed to load.
package c.c.b.b.a;

public class m {
}
