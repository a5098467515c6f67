// Stand-in for Play Billing's Purchase: its JSON (c) and its state; a_2 is the purchases query's result.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class h {
    public final JSONObject c;

    public h(String json) throws JSONException {
        c = new JSONObject(json);
    }

    // the purchase state, read from "purchaseState": 1 purchased, 2 pending
    public int a() {
        return c.optInt("purchaseState");
    }

    public static class a_2 {
        public final List<h> a;

        public a_2(List<h> a) {
            this.a = a;
        }
    }
}
