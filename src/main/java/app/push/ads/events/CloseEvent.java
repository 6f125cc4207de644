package app.push.ads.events;

import app.push.prefs.event.Event;

/** Rich media closed. */
public class CloseEvent implements Event {
}
