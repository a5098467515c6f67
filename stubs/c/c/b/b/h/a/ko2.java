// Stand-in for Google Mobile Ads' settings manager: the one object that holds the ads initialization state.
package c.c.b.b.h.a;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class ko2 {
    private static ko2 instance;

    // the callbacks waiting for initialization
    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    // the lock
    public final Object b = new Object();
    // the ad service, made by d(Context)
    public en2 c_4;
    // initialization started
    public boolean d;
    // initialization finished
    public boolean e;
    public RequestConfiguration g = new RequestConfiguration(-1, -1);
    public InitializationStatus h;

    public static ko2 e() {
        if (instance == null) {
            instance = new ko2();
        }
        return instance;
    }

    // the status of a finished initialization
    public InitializationStatus a() {
        return h;
    }

    // the version of this ads stand-in
    public String b() {
        // Returns a fixed string, not an SDK version number.
        return "stand-in";
    }

    // makes the ad service when there is none yet
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new en2();
        }
    }

    // the listener the ad service reports initialization to
    public class a_2 {
        public a_2(Object unused) {
        }
    }
}
