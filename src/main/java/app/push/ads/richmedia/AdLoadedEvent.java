/*
 * Carries the cached ad that finished loading, as a bus event; the ad is read through getAd.
 */
package app.push.ads.richmedia;

import app.push.ads.model.content.CachedAd;
import app.push.prefs.event.Event;

public class AdLoadedEvent implements Event {
    private final CachedAd ad;

    public AdLoadedEvent(CachedAd ad) {
        this.ad = ad;
    }

    public CachedAd getAd() {
        return ad;
    }
}
