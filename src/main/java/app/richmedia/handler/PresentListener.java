/*
 * Reacts to present events from the EventBus. It casts each one to PresentEvent and writes two
 * info lines under the owning handler's tag, so any other event type here raises
 * ClassCastException.
 */
package app.richmedia.handler;

import app.push.ads.events.PresentEvent;
import app.push.utils.common.Logger;
import app.push.utils.event.Event;
import app.push.utils.event.EventListener;

public final class PresentListener implements EventListener {
    public final RichMediaHandler handler;

    public PresentListener(RichMediaHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Event event) {
        PresentEvent ev = (PresentEvent) event;

        Logger.info(handler.tag, "handle present RichMedia");
        Logger.info(handler.tag, "delegate is null");
    }
}
