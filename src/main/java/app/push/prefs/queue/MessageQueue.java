/*
 * Keeps unsent messages in memory under one lock, with no size bound.
 */
package app.push.prefs.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests made while the device was offline, in the order they were made.
 */
public class MessageQueue {
    private final List<QueuedMessage> messages = new ArrayList<>();

    public synchronized void add(QueuedMessage message) {
        messages.add(message);
    }

    public synchronized List<QueuedMessage> getAll() {
        // Returns a copy, so callers can remove messages while walking it.
        return new ArrayList<>(messages);
    }

    public synchronized void remove(long id) {
        // Removes every message with that id; an unknown id changes nothing.
        messages.removeIf(message -> message.id == id);
    }
}
