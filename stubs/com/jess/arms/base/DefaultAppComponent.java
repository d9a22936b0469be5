// Stand-in for MVPArms (com.jess.arms) AppComponent built by Dagger: OkHttp, Retrofit (RxJava2 + Gson), error handler, caches.
package com.jess.arms.base;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.cache.LruCache;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

final class DefaultAppComponent implements AppComponent {
    private static final int TIME_OUT_SECONDS = 10;

    private final Application application;
    private final AppManager appManager;
    private final ImageLoader imageLoader = new ImageLoader();
    private final RxErrorHandler rxErrorHandler;
    private final Cache.Factory cacheFactory;
    private final IRepositoryManager repositoryManager;

    DefaultAppComponent(Application application, GlobalConfigModule config) {
        this.application = application;
        this.appManager = new AppManager(application);
        this.rxErrorHandler = new RxErrorHandler(application, config.responseErrorListener);
        this.cacheFactory = new Cache.Factory() {
            @Override
            public <K, V> Cache<K, V> build(CacheType type) {
                return new LruCache<>(type.maxSize);
            }
        };

        // Adds no request-logging interceptor, unlike MVPArms, which logs each request and
        // response; the 10-second timeouts match it.
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        if (config.okhttpConfiguration != null) {
            config.okhttpConfiguration.configOkhttp(application, okhttpBuilder);
        }

        // Uses a default Gson and offers no Gson or Retrofit configuration hook, unlike MVPArms,
        // where a ConfigModule can set both.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(okhttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        this.repositoryManager = new RepositoryManager(retrofitBuilder.build(), cacheFactory);
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return appManager;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public Cache.Factory cacheFactory() {
        return cacheFactory;
    }
}
