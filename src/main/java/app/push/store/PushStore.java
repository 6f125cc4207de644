/*
 * A one-method interface whose implementations start registration and may report through a
 * callback.
 */
package app.push.store;

import app.push.callback.ResultCallback;

public interface PushStore {
    /**
     * Starts the push registration; the callback may be null.
     */
    void start(ResultCallback callback);
}
