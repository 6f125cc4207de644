// Stand-in for the support library's ArrayMap (obfuscated name b.b.j.i.a_2): a Map handed on to the framework's android.util.ArrayMap.
package b.b.j.i;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public class a_2<K, V> extends AbstractMap<K, V> {

    private final ArrayMap<K, V> map;

    public a_2() {
        map = new ArrayMap<>();
    }

    public a_2(int capacity) {
        map = new ArrayMap<>(capacity);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
