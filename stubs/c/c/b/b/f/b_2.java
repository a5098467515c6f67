// Stand-in for Google Play services' object wrapper: carries an object to a service.
package c.c.b.b.f;

public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
