package app.game;

public class ResultForwarder implements c.c.b.d.a.g.a_2<Void> {
    public final Callback holder;

    public ResultForwarder(Callback callback) {
        this.holder = callback;
    }

    @Override
    public void a(c.c.b.d.a.g.r<Void> task) {
        // Passes null onward; the task argument is never read.
        this.holder.val$b.a(null);
    }
}
