/*
 * Passes an inbox message to a caller's callback as a successful result, doing nothing when no
 * callback was given.
 */
package com.pushwoosh.inbox.dispatch;

import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import com.pushwoosh.inbox.data.InboxMessage;

/**
 * A holder for one static method; the private constructor keeps it from being built.
 */
public final class InboxMessageNotifier {
    private InboxMessageNotifier() {
    }

    /**
     * Hands one message to the callback, if there is one.
     */
    @SuppressWarnings("unchecked")
    public static void notifyCallback(InboxMessage message, ResultCallback callback) {
        if (callback != null) {
            // The callback is a raw type, so the result is built unchecked; its second slot, the
            // error, is always null here.
            callback.process(new CallbackResult<>(message, null));
        }
    }
}
