// Stand-in for MVPArms (com.jess.arms) CacheType: the kinds of cache and how many entries each keeps.
package com.jess.arms.integration.cache;

public enum CacheType {
    RETROFIT_SERVICE_CACHE(150),
    ACTIVITY_CACHE(80);

    public final int maxSize;

    CacheType(int maxSize) {
        this.maxSize = maxSize;
    }
}
