/*
 * Marks the owning LifecycleManager started by setting its started flag to true on every event
 * received; the event's contents are ignored.
 */
package app.push;

import app.push.prefs.bus.Event;
import app.push.prefs.bus.EventListener;

public final class StartedListener implements EventListener {

    public final LifecycleManager owner;

    public StartedListener(LifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Event event) {
        owner.started.set(true);
    }
}
