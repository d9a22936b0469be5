// Stand-in for MVPArms (com.jess.arms) RepositoryManager: creates each Retrofit service once and keeps it in a cache.
package com.jess.arms.integration;

import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final Cache<String, Object> serviceCache;

    public RepositoryManager(Retrofit retrofit, Cache.Factory cacheFactory) {
        this.retrofit = retrofit;
        this.serviceCache = cacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object retrofitService = serviceCache.get(service.getName());
        if (retrofitService == null) {
            retrofitService = retrofit.create(service);
            serviceCache.put(service.getName(), retrofitService);
        }
        return service.cast(retrofitService);
    }
}
