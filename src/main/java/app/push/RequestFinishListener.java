package app.push;

import app.ads.loading.FailureReason;
import app.ads.loading.RichMediaEvents;
import app.push.callback.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Routes a rich-media failure event into PushwooshPlatform.finishRequest, handing over the shared
 * cancel flag and the callback so the request ends through one path.
 */
public final class RequestFinishListener implements RichMediaEvents.RichMediaEventListener {
    public final PushwooshPlatform owner;

    public final AtomicBoolean cancelled;

    public final ResultCallback callback;

    public RequestFinishListener(PushwooshPlatform owner, AtomicBoolean cancelled, ResultCallback callback) {
        this.owner = owner;
        this.cancelled = cancelled;
        this.callback = callback;
    }

    @Override
    public void onEvent(FailureReason event) {
        PushwooshPlatform.finishRequest(this.owner, this.cancelled, this.callback, event);
    }
}
