/*
 * Forwards every event it receives to LifecycleManager.onPause for the owner it was built with,
 * ignoring the event's contents.
 */
package app.push;

import app.push.prefs.bus.Event;
import app.push.prefs.bus.EventListener;

public final class PauseListener implements EventListener {

    public final LifecycleManager owner;

    public PauseListener(LifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Event event) {
        LifecycleManager.onPause(owner);
    }
}
