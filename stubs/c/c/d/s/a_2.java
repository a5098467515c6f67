// Stand-in for Firebase Realtime Database's DataSnapshot: the value at a path when it was read (a Gson JSON tree).
package c.c.d.s;

import c.c.d.p.f0.h;

public class a_2 {
    // The node read
    public final Node a;

    public a_2(Object value) {
        this.a = new Node(new h(value));
    }

    // getValue: null when nothing is stored
    public Object a() {
        // Returns a Gson JsonElement, not the maps, lists and primitives that Firebase returns.
        return a.d.getValue();
    }

    public static class Node {
        public final h d;

        Node(h d) {
            this.d = d;
        }
    }
}
