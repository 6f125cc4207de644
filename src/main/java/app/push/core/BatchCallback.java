package app.push.core;

import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import app.push.utils.network.ApiException;

import java.util.List;

/**
 * Settles every request in one batch from the single response to that batch.
 */
public final class BatchCallback implements ResultCallback {
    public final RequestBatcher batcher;

    public final List<RequestBatcher.PendingRequest> requests;

    public BatchCallback(RequestBatcher batcher, List<RequestBatcher.PendingRequest> deal) {
        this.batcher = batcher;
        this.requests = deal;
    }

    @Override
    public void process(CallbackResult input) {
        RequestBatcher batcher1 = this.batcher;
        List<RequestBatcher.PendingRequest> deal2 = this.requests;
        // On success each caller gets a null success. On failure all callers fail with the same
        // error, which is cast to ApiException.
        if (input.isSuccess()) {
            for (RequestBatcher.PendingRequest bbb : deal2) {
                if (bbb.callback != null)
                    bbb.callback.process(CallbackResult.success((Object) null));
            }
        } else
            batcher1.failBatch(deal2, (ApiException) input.error);
    }
}
