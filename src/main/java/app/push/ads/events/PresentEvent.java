package app.push.ads.events;

import app.push.prefs.event.Event;

/** Rich media shown. */
public class PresentEvent implements Event {
}
