// Stand-in for Firebase Realtime Database's data node: one value (a stored value, or a priority).
package c.c.d.p.f0;

public class h {
    private final Object value;

    public h(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    // The priority node for the value at path
    public static h y(String path, Object priority) {
        // The path is ignored.
        return new h(priority);
    }
}
