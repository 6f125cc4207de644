/*
 * Bundles an ad with its address, whether it is local, its presentation type, a delay and an extra
 * value, all fixed at construction.
 */
package app.push.ads.richmedia;

import app.push.ads.model.content.CachedAd;

/**
 * An ad to be shown, with how and when.
 */
public class PresentationRequest {
    public final CachedAd ad;
    public final String url;
    public final boolean local;
    public final PresentationType type;
    public final long delay;
    public final Object extra;

    public PresentationRequest(CachedAd ad, String url, boolean local, PresentationType type, long delay, Object extra) {
        this.ad = ad;
        this.url = url;
        this.local = local;
        this.type = type;
        this.delay = delay;
        this.extra = extra;
    }
}
