/*
 * Forwards every event it receives to LifecycleManager.onRefresh for the owner it was built with,
 * ignoring the event's contents.
 */
package app.push;

import app.push.prefs.bus.Event;
import app.push.prefs.bus.EventListener;

public final class RefreshListener implements EventListener {

    public final LifecycleManager owner;

    public RefreshListener(LifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Event event) {
        LifecycleManager.onRefresh(owner);
    }
}
