/*
 * Keeps loaded ads in a concurrent map keyed by ad unit id.
 */
package app.push.ads.cache;

import app.push.ads.model.content.CachedAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads loaded so far, by ad unit id.
 */
public class AdCacheImpl implements AdCache {
    public final Map<String, CachedAd> ads = new ConcurrentHashMap<>();

    public CachedAd find(String adUnitId) {
        // Returns null for an unknown id; a null id throws, as ConcurrentHashMap takes no null
        // keys.
        return ads.get(adUnitId);
    }
}
