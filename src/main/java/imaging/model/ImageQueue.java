/*
 * Ordered set of queued items plus a separate id set; containsKey checks the ids, contains matches
 * by itemKey through QueuedItem.equals, and setQueue replaces only the ordered set.
 */
package imaging.model;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class ImageQueue {
    public LinkedHashSet<QueuedItem> queue = new LinkedHashSet<>();
    public HashSet<String> keys = new HashSet<>();

    public String currentKey;

    public int generation = 0;

    public boolean containsKey(QueuedItem item) {
        return keys.contains(item.itemKey);
    }

    public HashSet<String> getKeys() {
        return keys;
    }

    public void setQueue(Collection<QueuedItem> items) {
        queue = new LinkedHashSet<>(items);
    }

    public boolean contains(QueuedItem item) {
        return queue.contains(item);
    }
}
