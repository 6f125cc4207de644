/*
 * Re-sends queued feedback payloads, keeping track of which queue ids are currently in flight. An
 * entry leaves the queue only once the service accepts it. A failed send just frees the id, so the
 * next call tries it again. Entries whose text is not valid JSON are dropped from the queue
 * without being sent.
 */
package com.usabilla.sdk.ubform.net;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.core.db.RetryQueueDB;
import app.form.loader.FeedbackApi;
import net.rentarex.HttpResponse;
import net.rentarex.ResponseListener;

/**
 * Sends the waiting feedback again; what the service takes leaves the queue, the rest waits for
 * the next time.
 */
public final class FeedbackResubmissionService {
    /**
     * Ids with a send still pending, shared by resubmit and the response callbacks under this
     * object's lock.
     */
    private final Set<Long> sending = new HashSet<>();

    public synchronized void resubmit(final RetryQueueDB queue, FeedbackApi manager) {
        for (Map.Entry<Long, String> item : queue.getAll().entrySet()) {
            final long id = item.getKey();
            // When the id is already being sent, a second call skips it, so one entry never has
            // two requests in flight.
            if (!sending.add(id)) {
                continue;
            }
            JSONObject payload;
            try {
                payload = new JSONObject(item.getValue());
            } catch (JSONException e) {
                queue.remove(id);
                continue;
            }
            manager.submit(payload, new ResponseListener() {
                @Override
                public void onSuccess(HttpResponse response) {
                    // The entry is removed from the queue before the id is freed, so a resubmit in
                    // between cannot send it again.
                    queue.remove(id);
                    done(id);
                }

                @Override
                public void onError(HttpResponse response) {
                    done(id);
                }
            });
        }
    }

    /**
     * Synchronized like resubmit, so a callback arriving on another thread waits until the loop
     * finishes before changing the set.
     */
    private synchronized void done(long id) {
        sending.remove(id);
    }
}
