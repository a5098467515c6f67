// Stand-in for Google Play services' OnCompleteListener: told when a task has completed.
package c.c.b.b.l;

public interface d_2<T> {
    void a(i<T> task);
}
