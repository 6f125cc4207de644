/*
 * Matches an AdLoadedEvent whose ad carries the stored ad unit id. The cast assumes only such
 * events are passed in.
 */
package app.ads.loading;

import app.push.prefs.event.Event;
import app.push.ads.richmedia.AdLoadedEvent;

public final class AdUnitIdMatcher implements RichMediaEvents.EventMatcher {

  public final String adUnitId;

  @Override
  public boolean matches(Event event) {
    return ((AdLoadedEvent) event).getAd().adUnitId.equals(
        this.adUnitId);
  }

  public AdUnitIdMatcher(String adUnitId) {
    this.adUnitId = adUnitId;
  }
}
