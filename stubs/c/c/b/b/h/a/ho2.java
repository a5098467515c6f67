// Stand-in for Google Mobile Ads' ad request data: a plain request asks for nothing in particular.
package c.c.b.b.h.a;

public class ho2 {
}
