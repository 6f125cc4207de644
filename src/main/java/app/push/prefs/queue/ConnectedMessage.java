/*
 * RequestManager wraps I/O failures in it; when a done callback is present, it keeps the message's
 * own callback silent.
 */
package app.push.prefs.queue;

import app.push.internal.network.ApiException;

/**
 * A request that did not reach the push service: no connection to it.
 */
public class ConnectedMessage extends ApiException {
    public ConnectedMessage(String message) {
        super(message);
    }
}
