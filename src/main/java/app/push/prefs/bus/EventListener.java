/*
 * A listener fixed to this bus's event type.
 */
package app.push.prefs.bus;

public interface EventListener extends app.push.utils.event.EventListener<Event> {
}
