/*
 * Adds type-filtered subscription on top of the inherited untyped subscribe.
 */
package app.push.utils.event;

/**
 * The push module's event bus, with listeners for one type of event.
 */
public class EventBus extends app.push.internal.event.EventBus {
    public static <T extends Event> void subscribe(final Class<T> type, final EventListener<T> listener) {
        subscribe(event -> {
            // isInstance also accepts subclasses of type and rejects null, so the listener only
            // gets non-null instances of T.
            if (type.isInstance(event)) {
                listener.onReceive(type.cast(event));
            }
        });
    }
}
