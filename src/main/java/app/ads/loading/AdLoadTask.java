/*
 * Runs on a handler once an ad unit id is known. Unless the shared cancelled flag is set, it marks
 * the shared completed flag and looks the ad up in the registry cache. It then either starts an
 * in-app presentation or reports LOADING_FAILED to the listener.
 */
package app.ads.loading;

import app.push.prefs.util.Logger;
import app.push.AppContext;
import app.push.RichMediaAdapter;
import app.push.ads.AdRegistry;
import app.push.ads.model.content.CachedAd;
import app.push.ads.cache.AdCache;
import app.push.ads.cache.AdCacheImpl;
import app.push.ads.richmedia.AdFailedEvent;
import app.push.ads.richmedia.AdLoadedEvent;
import app.push.ads.richmedia.PresentationRequest;
import app.push.ads.richmedia.PresentationType;
import app.richmedia.handler.RichMediaHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoadTask implements Runnable {

  public final RichMediaEvents owner;
  public final AtomicBoolean cancelled;
  public final AtomicBoolean completed;
  public final String adUnitId;
  public final RichMediaEvents.RichMediaEventListener listener;

  @Override
  public void run() {
    // When cancelled is set, the task only logs and leaves completed untouched.
    if (cancelled.get()) {
      Logger.log("BusinessCase", owner.tag + " timeout Exceeded");
    } else {
      // Set before the lookup, so completed is true whether or not the ad is found.
      completed.set(true);

      final AdCache registry = AdRegistry.get();
      // A null registry is treated the same as a missing ad.
      final CachedAd ad = registry != null ? ((AdCacheImpl) registry).find(adUnitId) : null;

      if (ad != null) {
        // The paired loaded and failed subscriptions are created only when there is a listener to
        // notify.
        if (listener != null) {
          // Link the loaded and failed subscriptions to each other
          RichMediaEvents.EventSubscription loaded =
              owner.new EventSubscription<>(AdLoadedEvent.class, new AdUnitIdMatcher(adUnitId));
          (loaded.peer = owner.new EventSubscription<>(AdFailedEvent.class,
              new AdUnitFailureMatcher(adUnitId, listener))).peer = loaded;
        }

        //  Start presenting ad
        RichMediaHandler handler = AppContext.instance.handler;
        if (handler != null) {
          handler.view.show(
              new PresentationRequest(ad, "", false, PresentationType.IN_APP, 0L, null));
        }

        // Stores the current time under owner.tag only when an ad was found, after the show
        // request.
        owner.prefs.edit().putLong(owner.tag, owner.clock.now()).apply();
      } else if (listener != null) {
        ((RichMediaAdapter) listener).onEvent(FailureReason.LOADING_FAILED);
      }
    }
  }

  public AdLoadTask(RichMediaEvents owner,
      AtomicBoolean cancelled,
      AtomicBoolean completed,
      String adUnitId,
      RichMediaEvents.RichMediaEventListener listener) {
    this.owner = owner;
    this.cancelled = cancelled;
    this.completed = completed;
    this.adUnitId = adUnitId;
    this.listener = listener;
  }
}
