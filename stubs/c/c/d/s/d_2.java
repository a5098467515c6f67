// Stand-in for Firebase Realtime Database's DatabaseReference: reads and writes one path of the in-process store.
package c.c.d.s;

import android.os.Handler;
import android.os.Looper;

public class d_2 extends l {
    public d_2(g_2 database, String path) {
        super(database, path);
    }

    // child
    public d_2 d(String child) {
        return new d_2(a, b.isEmpty() ? child : b + "/" + child);
    }

    // setValue
    public void g(Object value) {
        a.set(b, value);
    }

    // setValue with a priority (not kept) and a completion listener
    public void h(Object value, c.c.d.p.f0.h priority, b_2 completion) {
        a.set(b, value);
        // The completion always gets a null error, where Firebase passes a DatabaseError when a
        // write fails.
        new Handler(Looper.getMainLooper()).post(() -> completion.a(null, this));
    }

    // removeValue
    public void f() {
        a.remove(b);
    }

    // addListenerForSingleValueEvent
    public void b(r listener) {
        a.tell(listener, b);
    }

    // CompletionListener
    public interface b_2 {
        void a(c.c.d.s.b_2 error, d_2 ref);
    }
}
