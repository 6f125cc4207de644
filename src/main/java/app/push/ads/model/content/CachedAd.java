/*
 * Holds only the ad unit id, which is also its cache key.
 */
package app.push.ads.model.content;

/**
 * An in-app ad held in the ad cache, by its ad unit id.
 */
public class CachedAd {
    public final String adUnitId;

    public CachedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
