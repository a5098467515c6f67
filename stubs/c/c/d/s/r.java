// Stand-in for Firebase Realtime Database's ValueEventListener: gets a path's value, or an error.
package c.c.d.s;

public interface r {
    void b(a_2 snapshot);

    void a(b_2 error);
}
