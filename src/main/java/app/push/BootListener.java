/*
 * Forwards every event it receives to LifecycleManager.onBoot for the owner it was built with,
 * ignoring the event's contents.
 */
package app.push;

import app.push.prefs.bus.Event;
import app.push.prefs.bus.EventListener;

public final class BootListener implements EventListener {

    public final LifecycleManager owner;

    public BootListener(LifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Event event) {
        LifecycleManager.onBoot(owner);
    }
}
