/*
 * Turns the push service's answer to an event into the caller's own callback type, keeping only
 * the error. The push service is held alongside the callback.
 */
package com.pushwoosh.module;

import app.push.function.CallbackResult;
import app.push.function.ResultCallback;

import com.pushwoosh.exception.PushwooshException;

/**
 * Hands the push service's answer to an event on to the caller's callback.
 */
public class EventCallbackWrapper implements ResultCallback {
    public final PushService pushService;
    public final com.pushwoosh.function.Callback<Void, PushwooshException> callback;

    public EventCallbackWrapper(PushService pushService, com.pushwoosh.function.Callback<Void, PushwooshException> callback) {
        this.pushService = pushService;
        this.callback = callback;
    }

    @Override
    public void process(CallbackResult result) {
        // Any data in the answer is dropped, and the callback gets a null value together with the
        // answer's exception, which is null on success.
        callback.process(new com.pushwoosh.function.Result<>(null, result.exception));
    }
}
