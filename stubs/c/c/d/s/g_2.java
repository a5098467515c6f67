// Stand-in for Firebase Realtime Database's FirebaseDatabase: the multiplayer server as a small in-process store
// shared by the whole process: Gson JSON values kept by path, value listeners told on the main thread.
package c.c.d.s;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.c.d.s.v.s0;

public class g_2 {
    private static final g_2 instance = new g_2();

    private final Map<String, JsonElement> values = new HashMap<>();
    private final List<s0> registrations = new ArrayList<>();

    public static g_2 a() {
        return instance;
    }

    // The root reference
    public d_2 b() {
        return new d_2(this, "");
    }

    synchronized JsonElement get(String path) {
        return values.get(path);
    }

    synchronized void set(String path, Object value) {
        // Gson turns a null value into JsonNull, which is stored, where Firebase treats setting
        // null as removing the value.
        values.put(path, new Gson().toJsonTree(value));
        changed(path);
    }

    synchronized void remove(String path) {
        values.remove(path);
        changed(path);
    }

    // Keeps the registration and tells it the current value now
    synchronized void register(s0 registration) {
        registrations.add(registration);
        tell(registration.b, registration.c);
    }

    synchronized void unregister(r listener, String path) {
        registrations.removeIf(registration -> registration.b == listener && registration.c.equals(path));
    }

    private void changed(String path) {
        for (s0 registration : registrations) {
            // Only listeners on exactly this path are told, where in Firebase a write also reaches
            // listeners on parent and child paths.
            if (registration.c.equals(path)) tell(registration.b, path);
        }
    }

    // Tells a listener the value at path, on the main thread
    void tell(r listener, String path) {
        a_2 snapshot = new a_2(get(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.b(snapshot));
    }
}
