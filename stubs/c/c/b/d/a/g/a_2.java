// Stand-in for Play Core's OnCompleteListener: told when a task has completed.
package c.c.b.d.a.g;

public interface a_2<T> {
    void a(r<T> task);
}
