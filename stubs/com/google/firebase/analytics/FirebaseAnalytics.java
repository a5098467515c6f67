// Stand-in for Firebase Analytics' FirebaseAnalytics: logging an event does nothing (nothing is sent anywhere).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    // The event logger
    public final Logger a = new Logger();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public static class Logger {
        // logEvent(origin, name, params, ...): does nothing
        public void e(String origin, String name, Bundle params, boolean a, boolean b, Long timestamp) {
        }
    }
}
