// Stand-in for Play Core's review-flow result receiver: completes the flow task when the review screen answers.
package c.c.b.d.a.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import c.c.b.d.a.g.n;

public class b_2 extends ResultReceiver {
    private final n<Void> flow;

    public b_2(Handler handler, n<Void> flow) {
        super(handler);
        this.flow = flow;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        flow.a.succeed(null);
    }
}
