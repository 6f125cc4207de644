/*
 * Runnable that holds one inbox message and its callback so the call to
 * InboxMessageNotifier.notifyCallback can be queued and run later on the thread that executes it.
 */
package com.pushwoosh.inbox.dispatch;

import app.push.callback.ResultCallback;
import com.pushwoosh.inbox.data.InboxMessage;

public final class InboxMessageTask implements Runnable {
    public final InboxMessage message;
    public final ResultCallback callback;

    public InboxMessageTask(InboxMessage message, ResultCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    public static Runnable create(InboxMessage message, ResultCallback callback) {
        return new InboxMessageTask(message, callback);
    }

    @Override
    public void run() {
        InboxMessageNotifier.notifyCallback(this.message, this.callback);
    }
}
