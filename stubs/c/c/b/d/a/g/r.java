// Stand-in for Play Core's Task: completes once, with a result or a failure, and tells its registered listeners.
package c.c.b.d.a.g;

import java.util.ArrayList;
import java.util.List;

public class r<T> {
    // The listeners waiting for completion
    public final Listeners b = new Listeners();
    private boolean complete;
    private T result;
    private Exception failure;

    // isSuccessful
    public boolean e() {
        return complete && failure == null;
    }

    // getResult
    public T d() {
        return result;
    }

    public void succeed(T value) {
        result = value;
        complete = true;
        c();
    }

    public void fail(Exception e) {
        failure = e;
        complete = true;
        c();
    }

    // Tells the waiting listeners once the task is complete
    public void c() {
        if (!complete) return;
        for (g_2<T> listener : b.waiting) listener.tell(this);
        b.waiting.clear();
    }

    public class Listeners {
        private final List<g_2<T>> waiting = new ArrayList<>();

        public void a(g_2<T> listener) {
            waiting.add(listener);
        }
    }
}
