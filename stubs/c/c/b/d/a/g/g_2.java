// Stand-in for Play Core's complete-listener registration: a listener and the executor it is told on.
package c.c.b.d.a.g;

import java.util.concurrent.Executor;

public class g_2<T> {
    private final Executor executor;
    private final a_2<T> listener;

    public g_2(Executor executor, a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void tell(r<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
