/*
 * Shuts down the owning LifecycleManager's background work: it cancels its scheduler, stops its
 * poller and clears its repository's pending queue.
 */
package app.push;

import app.push.prefs.bus.Event;
import app.push.prefs.bus.EventListener;

public final class StopListener implements EventListener {

    public final LifecycleManager owner;

    public StopListener(LifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Event event) {
        // Runs only for the first event.
        if (owner.stopped.compareAndSet(false, true)) {
            // The flag is flipped before cleanup starts, so an event arriving while cleanup is
            // still running is already rejected.
            owner.scheduler.cancelAll();
            owner.poller.stop();
            owner.repository.pendingQueue.clear();
        }
    }
}
