/*
 * Forwards every event it receives to LifecycleManager.onResume for the owner it was built with,
 * ignoring the event's contents.
 */
package app.push;

import app.push.prefs.bus.Event;
import app.push.prefs.bus.EventListener;

public final class ResumeListener implements EventListener {

    public final LifecycleManager owner;

    public ResumeListener(LifecycleManager owner) {
        this.owner = owner;
    }


    @Override
    public void onReceive(Event event) {
        LifecycleManager.onResume(owner);
    }
}
