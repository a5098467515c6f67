// Stand-in for Play Core's TaskCompletionSource: owns the task it completes.
package c.c.b.d.a.g;

public class n<T> {
    public final r<T> a = new r<>();
}
