/*
 * Holds the view, options, loader and pending task for rich media. On construction it subscribes
 * itself to close, present and error events on the global EventBus, so each new instance adds
 * three more subscribers. Close and present go to separate listener objects, while errors go to
 * onError by method reference.
 */
package app.richmedia.handler;

import app.push.ads.events.CloseEvent;
import app.push.ads.events.ErrorEvent;
import app.push.ads.events.PresentEvent;
import app.push.ads.media.MediaLoader;
import app.richmedia.RichMediaView;
import app.push.utils.common.Logger;
import app.push.utils.event.EventBus;

public class RichMediaHandler {
    public String tag = RichMediaHandler.class.getSimpleName();
    public PendingTask pendingTask;
    public RichMediaOptions config;
    public RichMediaView view;
    public MediaLoader loader;

    public RichMediaHandler(RichMediaView view, RichMediaOptions config, MediaLoader loader, PendingTask pendingTask) {
        this.pendingTask = pendingTask;
        this.view = view;
        this.config = config;
        this.loader = loader;

        EventBus.subscribe(CloseEvent.class, new CloseListener(this));
        EventBus.subscribe(PresentEvent.class, new PresentListener(this));
        EventBus.subscribe(ErrorEvent.class, this::onError);
    }

    public final void onError(ErrorEvent event) {

        // A null event is ignored, so nothing is logged.
        if (event == null)
            return;

        Exception exception = event.exception;
        if (exception != null)
            Logger.error(null, exception.getMessage());

        Logger.info(tag, "handle error RichMedia");
        Logger.info(tag, "delegate is null");
    }
}
