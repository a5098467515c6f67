// Stand-in for Firebase Auth's FirebaseAuth: anonymous sign-in that succeeds on this device, no server.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    // The signed-in user, null until sign-in
    public c.c.d.p.p f;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Succeeds at once, where Firebase Auth signs in asynchronously and can fail.
     */
    public c.c.b.b.l.i<Object> signInAnonymously() {
        f = new c.c.d.p.p();
        return new c.c.b.b.l.i<>(true);
    }
}
