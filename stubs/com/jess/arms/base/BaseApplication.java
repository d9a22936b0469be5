// Stand-in for MVPArms (com.jess.arms) BaseApplication: builds the AppComponent from the manifest's ConfigModules and wires the lifecycles.
package com.jess.arms.base;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.ManifestParser;

public class BaseApplication extends Application implements App {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : new ManifestParser(this).parse()) {
            // Only applyOptions runs here; MVPArms also gathers each module's app, activity and
            // fragment lifecycle callbacks.
            module.applyOptions(this, builder);
        }
        mAppComponent = new DefaultAppComponent(this, builder.build());
        registerActivityLifecycleCallbacks(new ActivityLifecycle(mAppComponent));
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
