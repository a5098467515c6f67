// Stand-in for Google Mobile Ads' flag: a setting with its value.
package c.c.b.b.h.a;

public class q<T> {
    final T value;

    public q(T value) {
        this.value = value;
    }
}
