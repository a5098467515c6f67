// Stand-in for Google Mobile Ads' rewarded ad callback: hears of the shown ad and the reward; none comes.
package c.c.b.b.a.d0;

public abstract class b_2 {
}
