/*
 * Carries the cached ad whose load failed, as a bus event.
 */
package app.push.ads.richmedia;

import app.push.ads.model.content.CachedAd;
import app.push.prefs.event.Event;

public class AdFailedEvent implements Event {
    public final CachedAd ad;

    public AdFailedEvent(CachedAd ad) {
        this.ad = ad;
    }
}
