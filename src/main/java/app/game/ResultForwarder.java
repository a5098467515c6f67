/*
 * Forwards completion of a Void task to the wrapped a_2 callback, passing null instead of the
 * task.
 */
package app.game;

public class ResultForwarder implements c.c.b.d.a.g.a_2<Void> {
    public final c.c.b.d.a.g.a_2 holder;

    public ResultForwarder(c.c.b.d.a.g.a_2 callback) {
        this.holder = callback;
    }

    @Override
    public void a(c.c.b.d.a.g.r<Void> task) {
        this.holder.a(null);
    }
}
