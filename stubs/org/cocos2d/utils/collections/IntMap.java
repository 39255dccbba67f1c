// Stand-in for the cocos2d-android engine class IntMap: an int-keyed map over a HashMap.
package org.cocos2d.utils.collections;

import java.util.HashMap;

public class IntMap<V> {
    private final HashMap<Integer, V> map = new HashMap<>();

    public V get(int key) {
        return map.get(key);
    }

    public V put(int key, V value) {
        return map.put(key, value);
    }
}
