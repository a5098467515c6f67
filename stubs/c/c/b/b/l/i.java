// Stand-in for Google Play services' Task: an already completed task; its listeners are told on the main thread.
package c.c.b.b.l;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class i<T> {
    private final boolean successful;

    public i(boolean successful) {
        this.successful = successful;
    }

    // isSuccessful
    public boolean j() {
        return successful;
    }

    public i<T> addOnCompleteListener(Activity activity, d_2<T> listener) {
        // Ignores the activity, where Play services removes such a listener when the activity
        // stops.
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
