// Stand-in for MVPArms (com.jess.arms) AppComponent: the app-wide objects that activity components depend on.
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.cache.Cache;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public interface AppComponent {
    Application application();

    AppManager appManager();

    ImageLoader imageLoader();

    RxErrorHandler rxErrorHandler();

    IRepositoryManager repositoryManager();

    Cache.Factory cacheFactory();
}
