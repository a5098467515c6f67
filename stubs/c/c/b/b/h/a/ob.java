// Stand-in for Google Mobile Ads' mediation adapter creator: there are no adapters to make.
package c.c.b.b.h.a;

public class ob {
}
