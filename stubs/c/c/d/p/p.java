// Stand-in for Firebase Auth's FirebaseUser: the signed-in (anonymous) user.
package c.c.d.p;

public class p {
}
