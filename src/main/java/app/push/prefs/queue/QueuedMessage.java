/*
 * Pairs a request with its callback and a process-unique id used to remove it from the queue.
 */
package app.push.prefs.queue;

import app.push.function.ResultCallback;
import app.push.internal.network.ApiRequest;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A request waiting to be sent, with the callback that is to get its answer.
 */
public class QueuedMessage {
    private static final AtomicLong ids = new AtomicLong();

    /**
     * Ids count up from 1 and start over with each new process; callback is null for messages made
     * by send.
     */
    public final long id = ids.incrementAndGet();
    public final ApiRequest request;
    public final ResultCallback callback;

    public QueuedMessage(ApiRequest request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
