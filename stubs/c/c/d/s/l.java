// Stand-in for Firebase Realtime Database's Query: a path of the in-process store that value listeners can watch.
package c.c.d.s;

import c.c.d.s.v.s0;

public class l {
    // The database
    public final g_2 a;
    // The path: child names joined with '/'
    public final String b;

    public l(g_2 database, String path) {
        this.a = database;
        this.b = path;
    }

    // The query's path
    public String c() {
        return b;
    }

    // addValueEventListener: the listener gets the value now and on each change
    public void a(s0 registration) {
        a.register(registration);
    }

    // removeEventListener: the listener is told no more of this path
    public void e(r listener) {
        a.unregister(listener, b);
    }
}
