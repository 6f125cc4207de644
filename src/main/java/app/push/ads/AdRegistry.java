/*
 * Holds one process-wide ad cache, made at class load; get always returns it.
 */
package app.push.ads;

import app.push.ads.cache.AdCache;
import app.push.ads.cache.AdCacheImpl;

public class AdRegistry {
    private static final AdCache cache = new AdCacheImpl();

    public static AdCache get() {
        return cache;
    }
}
