// Stand-in for AndroidVideoCache's HttpProxyCacheServer: serves nothing; it only knows whether it was shut down.
package com.danikula.videocache;

public class i {
    private boolean shutdown;

    /** Shuts the server down. */
    public void a() {
        shutdown = true;
    }
}
