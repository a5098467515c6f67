/*
 * Receives the result of an authentication task and, when task.j() is false, tells the player
 * through a toast on the MultiSetup screen that the game server could not be authenticated.
 */
package app.game;

import com.zalrivio.wordie.MultiSetup;
import com.google.firebase.auth.FirebaseAuth;

public class AuthCompleteListener implements c.c.b.b.l.d_2<Object> {
    public final MultiSetup setup;
    public final FirebaseAuth auth;
    
    @Override
    public void a(c.c.b.b.l.i<Object> task) {
        if(task.j()) {
            c.c.d.p.p user = auth.f;
        }
        else {
        setup.showToast("Error authenticating game server!");
        }
    }
    
    public AuthCompleteListener(MultiSetup multiSetup, FirebaseAuth firebaseAuth) {
        this.setup = multiSetup;
        this.auth=firebaseAuth;
    }
}
