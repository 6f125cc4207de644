/*
 * Takes an asynchronous result and treats it as an ad unit id string. It posts an AdLoadTask with
 * the same owner, flags and listener to the handler, so the lookup and presentation run on that
 * handler's thread.
 */
package app.ads.loading;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResultPoster implements RichMediaEvents.ResultCallback {

  public final RichMediaEvents owner;
  public final Handler handler;
  public final AtomicBoolean cancelled;
  public final AtomicBoolean completed;
  public final RichMediaEvents.RichMediaEventListener listener;

  @Override
  public void onResult(Object result) {
    // The cast throws here, before anything is posted, if the result is not a String.
    handler.post(new AdLoadTask(owner,
        cancelled,
        completed,
        (String) result,
        listener));
  }

  public ResultPoster(RichMediaEvents owner, Handler handler,
      AtomicBoolean cancelled, AtomicBoolean completed, RichMediaEvents.RichMediaEventListener listener) {
    this.owner = owner;
    this.handler = handler;
    this.cancelled = cancelled;
    this.completed = completed;
    this.listener = listener;
  }
}
