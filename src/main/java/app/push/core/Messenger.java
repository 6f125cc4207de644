package app.push.core;

import app.push.callback.ResultCallback;
import app.push.event.InAppEvent;

/**
 * Sends events to the push server; the core supplies the implementation.
 */
public abstract class Messenger {
    public PushPreferences settings;

    public abstract void send(InAppEvent event, ResultCallback callback);
}
