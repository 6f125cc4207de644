/*
 * Batches items for a listener. add appends under a lock on the item list. The add that brings the
 * count to bound copies the items out and empties the list. The copy goes to the listener outside
 * the lock, so other threads can keep adding while the listener runs and later adds never change
 * the released list.
 */
package app.push.utils.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items until it holds its bound, then releases them all to the listener at once.
 */
public class BoundedQueue<T> {
    public interface QueueListener<T> {
        void onItemsReleased(List<T> items);
    }

    public final QueueListener<T> listener;
    public final int bound;
    private final List<T> items = new ArrayList<>();

    public BoundedQueue(QueueListener<T> listener, int bound) {
        this.listener = listener;
        this.bound = bound;
    }

    public void add(T item) {
        List<T> released;
        synchronized (items) {
            items.add(item);
            // With bound 3 the third add releases all three; a bound of 1 or less releases each
            // item on its own add.
            if (items.size() < bound) {
                return;
            }
            released = new ArrayList<>(items);
            items.clear();
        }
        listener.onItemsReleased(released);
    }
}
