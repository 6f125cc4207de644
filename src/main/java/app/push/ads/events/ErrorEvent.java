/*
 * Carries the exception that stopped rich media from being shown, as a bus event.
 */
package app.push.ads.events;

import app.push.prefs.event.Event;

/** Rich media that failed to show. */
public class ErrorEvent implements Event {
    public final Exception exception;

    public ErrorEvent(Exception exception) {
        this.exception = exception;
    }
}
