// Stand-in for Firebase Realtime Database's value event registration: a listener kept on a path.
package c.c.d.s.v;

import c.c.d.s.g_2;
import c.c.d.s.r;

public class s0 {
    public final g_2 a;
    public final r b;
    public final String c;

    public s0(g_2 database, r listener, String path) {
        this.a = database;
        this.b = listener;
        this.c = path;
    }
}
