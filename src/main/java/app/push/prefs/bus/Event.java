/*
 * This bus's event type, adding nothing to the utility Event.
 */
package app.push.prefs.bus;

public interface Event extends app.push.utils.event.Event {
}
