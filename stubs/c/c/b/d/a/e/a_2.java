// Stand-in for Play Core's ReviewInfo implementation: holds the intent that shows the review.
package c.c.b.d.a.e;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

public class a_2 extends ReviewInfo {
    public PendingIntent d;
}
