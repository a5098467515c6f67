// Stand-in for Play Core's PlayCoreDialogWrapperActivity: the screen that would show the review flow; never reached without Play Store.
package com.google.android.play.core.common;

import android.app.Activity;
import android.content.Context;

public class PlayCoreDialogWrapperActivity extends Activity {
    // Readies the wrapper activity for use; there is nothing to ready here
    public static void a(Context context) {
    }
}
