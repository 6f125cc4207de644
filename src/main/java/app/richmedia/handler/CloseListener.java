/*
 * Reacts to close events from the EventBus. It casts each one to CloseEvent and writes two info
 * lines under the owning handler's tag, so any other event type delivered here raises
 * ClassCastException.
 */
package app.richmedia.handler;

import app.push.ads.events.CloseEvent;
import app.push.utils.common.Logger;
import app.push.utils.event.Event;
import app.push.utils.event.EventListener;

public final class CloseListener implements EventListener {
    public final RichMediaHandler handler;

    public CloseListener(RichMediaHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Event event) {
        CloseEvent ev = (CloseEvent) event;

        Logger.info(handler.tag, "handle close RichMedia");
        Logger.info(handler.tag, "delegate is null");
    }
}
