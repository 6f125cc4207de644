// Stand-in for Volley's RequestQueue under its obfuscated name a.c.c.p: the served com.android.volley.RequestQueue does the work.
package a.c.c;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class p extends RequestQueue {
    public p(Cache cache, Network network) {
        super(cache, network);
    }
}
