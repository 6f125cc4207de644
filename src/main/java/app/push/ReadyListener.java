/*
 * Marks the owning LifecycleManager ready by setting its ready flag to true on every event
 * received; the event's contents are ignored.
 */
package app.push;

import app.push.prefs.bus.Event;
import app.push.prefs.bus.EventListener;

public final class ReadyListener implements EventListener {

    public final LifecycleManager owner;

    public ReadyListener(LifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Event event) {
        owner.ready.set(true);
    }
}
