package com.solsavo.scm_leavenworth.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * A one-to-one map that looks up a value by its key and a key by its value.
 */
public class BidirectionalMap<K, V> {

    private final Map<K, V> forward = new HashMap<K, V>();
    private final Map<V, K> backward = new HashMap<V, K>();

    public void put(K key, V value) {
        // Old pairs are removed on both sides so that each key and each value belongs to one pair:
        // put(1,"a") then put(2,"a") leaves only 2↔"a".
        if (forward.containsKey(key)) backward.remove(forward.get(key));
        if (backward.containsKey(value)) forward.remove(backward.get(value));
        forward.put(key, value);
        backward.put(value, key);
    }

    public V get(K key) {
        return forward.get(key);
    }

    public K getKey(V value) {
        return backward.get(value);
    }
}
