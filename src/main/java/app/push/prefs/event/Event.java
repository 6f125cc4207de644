/*
 * Narrows the bus's event type for the rich media events.
 */
package app.push.prefs.event;

public interface Event extends app.push.prefs.bus.Event {
}
