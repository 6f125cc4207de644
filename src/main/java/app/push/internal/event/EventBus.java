/*
 * Keeps a process-wide list of subscribers and calls each in subscription order for every event.
 */
package app.push.internal.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to every subscriber, on the sender's thread.
 */
public class EventBus {
    public interface Subscriber {
        void onEvent(Object event);
    }

    /**
     * Iteration runs over a snapshot, so a subscriber added mid-delivery misses that event;
     * subscribing twice delivers twice.
     */
    private static final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static void subscribe(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public static void sendEvent(Object event) {
        for (Subscriber subscriber : subscribers) {
            // A subscriber that throws stops delivery to the rest, and the exception reaches the
            // sender.
            subscriber.onEvent(event);
        }
    }
}
