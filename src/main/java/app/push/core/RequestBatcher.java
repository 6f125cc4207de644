/*
 * Collects request bodies in a bounded queue of capacity 1000. When the queue releases a group,
 * their bodies are merged into one JSON object and sent as a single BatchRequest. The outcome is
 * fanned back to each pending callback through BatchCallback. Both a missing dispatcher and a
 * failed send end in failBatch.
 */
package app.push.core;

import app.util.AppUtilsKt;
import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import app.push.model.Error;
import app.push.utils.common.BoundedQueue;
import app.push.utils.network.ApiException;
import app.push.utils.network.DefaultMessageDispatcher;
import app.push.utils.network.MessageDispatcher;

import java.util.List;

import org.json.JSONObject;

public class RequestBatcher implements BoundedQueue.QueueListener<RequestBatcher.PendingRequest> {
    public BoundedQueue<PendingRequest> queue = new BoundedQueue<>(this, 1000);

    @Override
    public void onItemsReleased(List<PendingRequest> items) {
        JSONObject batchParams = new JSONObject();

        for (PendingRequest item : items) {
            // Every item's body is copied into one shared object, so the batch carries all queued
            // fields in a single request.
            AppUtilsKt.copyTo(item.body, batchParams);
        }


        MessageDispatcher manager = AppUtilsKt.requestManager;
        // Without a dispatcher nothing can be sent, so every waiting callback fails right away
        // instead of waiting forever.
        if (manager == null) {
            failBatch(items, new ApiException("Request manager is null"));
            return;
        }

        BatchRequest request = new BatchRequest(batchParams);

        BatchCallback callback = new BatchCallback(this, items);

        // The manager must be a DefaultMessageDispatcher, because the send uses its defaultMode.
        DefaultMessageDispatcher dispatcher = (DefaultMessageDispatcher) manager;
        dispatcher.send(request, dispatcher.defaultMode, callback);
    }

    public final void failBatch(List<RequestBatcher.PendingRequest> items, ApiException exception) {

        // The resend flag is raised before the callbacks run, so any code they trigger already
        // sees the failure recorded.
        AppUtilsKt.deviceInfo.resendFlag.set(true);

        for (PendingRequest item : items) {
            if (item.callback != null) {
                item.callback.process(CallbackResult.failure(exception));
            }
        }
    }

    public void enqueue(JSONObject body, ResultCallback<Void, Error> callback) {
        queue.add(new PendingRequest(body, callback));
    }

    public static class PendingRequest {
        public final JSONObject body;
        public final ResultCallback<Void, Error> callback;

        public PendingRequest(JSONObject body, ResultCallback<Void, Error> callback) {
            this.body = body;
            this.callback = callback;
        }
    }
}
