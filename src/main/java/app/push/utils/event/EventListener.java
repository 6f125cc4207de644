/*
 * Receives events that EventBus.subscribe has already narrowed to type T.
 */
package app.push.utils.event;

public interface EventListener<T extends Event> {
    void onReceive(T event);
}
