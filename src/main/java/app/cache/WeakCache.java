/*
 * Keeps a map whose values are held only through weak references, so a value the program no longer
 * uses elsewhere can be collected and its entry disappears. Each value is wrapped in a
 * ValueReference that carries its key and registers with the shared queue. When the collector
 * clears a value, it places that reference on the queue. Most reads and writes first call
 * expungeStaleEntries, which drains the queue and removes the matching entries before the HashMap
 * is consulted.
 */
package app.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map that holds its values through weak references and drops entries whose values were collected.
 */
public class WeakCache<K,V> extends AbstractMap<K,V> {
    public HashMap<K,ValueReference<V>> map;
    public ReferenceQueue<V> queue;

    public WeakCache() {
        map = new HashMap<K,ValueReference<V>>();
        queue = new ReferenceQueue<V>();
    }

    /**
     * Polls without blocking until the queue is empty. Each reference carries its own key, so the
     * entry can be found after its value is gone.
     */
    public final void expungeStaleEntries() {
        for(;;) {
            ValueReference<V> ref = (ValueReference<V>)queue.poll();

            if(ref == null)
                return;

            // The key may hold a newer value by now; only the entry of this reference goes.
            if(map.get(ref.key) == ref)
                map.remove(ref.key);
        }
    }

    /**
     * Yields null both for an absent key and for a value already collected, so callers cannot tell
     * the two apart.
     */
    public final V dereference(ValueReference<V> ref) {
        return ref == null ? null : ref.get();
    }

    public void clear() { map.clear(); }

    public boolean containsKey(Object key) {
        expungeStaleEntries();
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        expungeStaleEntries();

        for(Map.Entry<K,ValueReference<V>> entry : map.entrySet()) {
            // Compares by identity, not equals(), so an equal but distinct object gives false.
            if(value == dereference(entry.getValue()))
                return true;
        }

        return false;
    }

    public Set<Map.Entry<K,V>> entrySet() {
        expungeStaleEntries();

        // Builds a snapshot copy in iteration order; changes to the returned set do not reach the
        // map, and a value collected after the expunge appears as null.
        Set<Map.Entry<K,V>> result = new LinkedHashSet<Map.Entry<K,V>>();

        for(Map.Entry<K,ValueReference<V>> entry : map.entrySet()) {
            result.add(new SimpleEntry<K,V>(entry.getKey(),
                                            dereference(entry.getValue())));
        }

        return result;
    }

    public V get(Object key) {
        expungeStaleEntries();

        return dereference(map.get(key));
    }

    public Set<K> keySet() {
        expungeStaleEntries();

        // Unlike entrySet and values, this returns the backing HashMap's live key set, not a copy.
        return map.keySet();
    }

    public V put(K key, V value) {
        expungeStaleEntries();

        ValueReference<V> valueReference =
            new ValueReference<V>(key, value, queue);

        // Returns the previous value, or null if there was none or it was already collected.
        return dereference(map.put(key, valueReference));
    }

    public V remove(Object key) {
        ValueReference<V> valueRef =
            (ValueReference<V>)map.get(key);

        V value = dereference(valueRef);

        map.remove(key);

        return value;
    }

    public int size() {
        expungeStaleEntries();

        return map.size();
    }

    public Collection<V> values() {
        expungeStaleEntries();

        Collection<V> result = new ArrayList<V>();

        for(ValueReference<V> ref : map.values())
            result.add(dereference(ref));

        return result;
    }

    /**
     * Non-static so it can use the enclosing K; the key is held strongly, so the entry stays
     * findable after the value is cleared.
     */
    public class ValueReference<T> extends WeakReference<T> {
        public final K key;

        public ValueReference(Object key,
                              Object value,
                              ReferenceQueue queue) {
            super((T)value, queue);

            this.key = (K)key;
        }
    }
}
