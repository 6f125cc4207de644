package app.push.utils.event;

/**
 * Something that happened in the push module, handed to the listeners subscribed to its type.
 */
public interface Event {
}
