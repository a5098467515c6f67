// Stand-in for Play Core's review-request call: no Play Store here, so no review is available and the request fails.
package c.c.b.d.a.e;

import c.c.b.d.a.g.n;

public class e_2 implements Runnable {
    private final g_2 service;
    private final n<?> request;

    /**
     * The result source is ignored.
     */
    public e_2(g_2 service, n<?> request, n<?> result) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        request.a.fail(new Exception("No review available for " + service.b + ": Play Store is not installed"));
    }
}
