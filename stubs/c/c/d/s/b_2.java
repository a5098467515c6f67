// Stand-in for Firebase Realtime Database's DatabaseError: the in-process store raises none.
package c.c.d.s;

public class b_2 {
}
