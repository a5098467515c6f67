// Stand-in for Google Mobile Ads' ad service: keeps what it is handed; there is no ad server behind it.
package c.c.b.b.h.a;

import android.os.RemoteException;

import c.c.b.b.f.b_2;

public class en2 {
    private ko2.a_2 listener;
    private ob adapterCreator;
    private boolean initialized;
    private b_2<?> task;
    private f_2 requestConfiguration;

    // sets the initialization listener
    public void a2(ko2.a_2 listener) throws RemoteException {
        this.listener = listener;
    }

    // sets the mediation adapter creator
    public void q6(ob adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }

    // initializes
    public void X0() throws RemoteException {
        initialized = true;
    }

    // takes the task that fetches app settings; there are none to fetch
    public void k9(String adUnitId, b_2<?> task) throws RemoteException {
        this.task = task;
    }

    // sets the request configuration
    public void P1(f_2 requestConfiguration) throws RemoteException {
        this.requestConfiguration = requestConfiguration;
    }
}
