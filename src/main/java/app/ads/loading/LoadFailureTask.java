/*
 * Reports LOADING_FAILED to the listener and marks the shared completed flag, but only while the
 * shared cancelled flag is clear.
 */
package app.ads.loading;

import app.push.RichMediaAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadFailureTask implements Runnable {

  public final AtomicBoolean cancelled;
  public final RichMediaEvents.RichMediaEventListener listener;
  public final AtomicBoolean completed;

  @Override
  public void run() {
    // When cancelled, neither the callback runs nor the completed flag changes.
    if (!cancelled.get()) {
      if (listener != null) {
        ((RichMediaAdapter) listener).onEvent(FailureReason.LOADING_FAILED);
      }
      // Set even when the listener is null.
      completed.set(true);
    }
  }

  public LoadFailureTask(AtomicBoolean cancelled, RichMediaEvents.RichMediaEventListener listener,
      AtomicBoolean completed) {
    this.cancelled = cancelled;
    this.listener = listener;
    this.completed = completed;
  }
}
