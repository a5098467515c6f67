// Stand-in for Firebase Realtime Database's class mapper: turns a stored value (a Gson JSON tree) into the class asked for.
package c.c.d.s.v.z0.n;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class a_2 {
    public static <T> T b(Object value, Class<T> type) {
        // Any value other than a JsonElement throws ClassCastException here.
        return value == null ? null : new Gson().fromJson((JsonElement) value, type);
    }
}
