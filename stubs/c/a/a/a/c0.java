// Stand-in for Play Billing's sku details timeout: tells the listener the query timed out.
package c.a.a.a;

import java.util.ArrayList;

public class c0 implements Runnable {
    private final k listener;

    public c0(k listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.m, new ArrayList<j>());
    }
}
