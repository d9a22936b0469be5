// Stand-in for MVPArms (com.jess.arms) Cache: a keyed in-memory cache, built per CacheType by its Factory.
package com.jess.arms.integration.cache;

public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    interface Factory {
        <K, V> Cache<K, V> build(CacheType type);
    }
}
