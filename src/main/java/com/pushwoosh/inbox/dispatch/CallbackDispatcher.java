/*
 * Delivers the result of an inbox request to one-shot listeners on the main thread. postRequest
 * posts a PostRequestTask to a Handler on the main looper. When that task runs, runRequest maps
 * the request through the executor, and notifyListeners hands the mapped result to each listener
 * still reachable, then empties the list. Listeners are held weakly, so callers must keep their
 * own reference until the result arrives.
 */
package com.pushwoosh.inbox.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import app.push.internal.network.ApiException;
import com.pushwoosh.inbox.dispatch.filter.InboxFilter;
import com.pushwoosh.inbox.exception.InboxMessagesException;
import com.pushwoosh.inbox.internal.mapper.ResultMapper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CallbackDispatcher<T> {
    /**
     * A callback that has been garbage-collected before delivery is skipped. The concurrent queue
     * lets addListener run on any thread while the main thread iterates.
     */
    public final Collection<WeakReference<ResultCallback<T, InboxMessagesException>>> listeners = new ConcurrentLinkedQueue<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ResultMapper<CallbackResult<InboxFilter, ApiException>, CallbackResult<T, InboxMessagesException>> executor;

    public CallbackDispatcher(ResultMapper<CallbackResult<InboxFilter, ApiException>, CallbackResult<T, InboxMessagesException>> executor) {
        this.executor = executor;
    }

    public static void runRequest(CallbackDispatcher dispatcher, CallbackResult request) {
        // The executor turns an ApiException-typed result into an InboxMessagesException-typed
        // one.
        CallbackResult result = (CallbackResult) dispatcher.executor.map(request);
        dispatcher.notifyListeners(result);
    }

    private void notifyListeners(CallbackResult<T, InboxMessagesException> callbackResult) {
        for (WeakReference<ResultCallback<T, InboxMessagesException>> item : listeners) {
            ResultCallback<T, InboxMessagesException> mayBeCallback = item.get();
            if (mayBeCallback != null) {
                mayBeCallback.process(callbackResult);
            }
        }
        // Clearing after delivery makes each registration one-shot, so a listener must be added
        // again to receive the next result.
        listeners.clear();
    }

    public void addListener(ResultCallback<T, InboxMessagesException> listen) {
        if (listen == null) {
            return;
        }
        listeners.add(new WeakReference<>(listen));
    }

    public void postRequest(CallbackResult<InboxFilter, ApiException> request) {
        mainHandler.post(PostRequestTask.create(this, request));
    }
}
