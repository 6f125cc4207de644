/*
 * Reports the outcome of one batched send back to every request that went into the batch. Success
 * gives each request an empty success, and failure goes to the batcher's shared failure path.
 */
package app.push.core;

import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import app.push.utils.network.ApiException;

import java.util.List;

public final class BatchCallback implements ResultCallback {
    public final RequestBatcher batcher;

    public final List<RequestBatcher.PendingRequest> requests;

    public BatchCallback(RequestBatcher batcher, List<RequestBatcher.PendingRequest> requests) {
        this.batcher = batcher;
        this.requests = requests;
    }

    @Override
    public void process(CallbackResult input) {
        // Each request with a callback gets success(null). A null callback is skipped so one
        // fire-and-forget request cannot stop the others from being notified.
        if (input.isSuccess()) {
            for (RequestBatcher.PendingRequest request : requests) {
                if (request.callback != null)
                    request.callback.process(CallbackResult.success(null));
            }
        } else
            batcher.failBatch(requests, (ApiException) input.error);
    }
}
