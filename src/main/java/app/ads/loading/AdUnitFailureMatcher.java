/*
 * Filters AdFailedEvent instances by ad unit id. On a match it reports LOADING_FAILED to the
 * listener, so the match check itself has a side effect.
 */
package app.ads.loading;

import app.push.prefs.event.Event;
import app.push.ads.richmedia.AdFailedEvent;
import app.push.RichMediaAdapter;

public final class AdUnitFailureMatcher implements RichMediaEvents.EventMatcher {

  public final String adUnitId;
  public final RichMediaEvents.RichMediaEventListener listener;

  @Override
  public boolean matches(Event event) {
    boolean consumed = false;

    // Casts without a check, assuming only AdFailedEvent instances arrive. Returns true only for
    // the stored id.
    if (((AdFailedEvent) event).ad.adUnitId.equals(adUnitId)) {
      ((RichMediaAdapter) listener).onEvent(FailureReason.LOADING_FAILED);
      consumed = true;
    }

    return consumed;
  }

  public AdUnitFailureMatcher(String adUnitId,
      RichMediaEvents.RichMediaEventListener listener) {
    this.adUnitId = adUnitId;
    this.listener = listener;
  }
}
