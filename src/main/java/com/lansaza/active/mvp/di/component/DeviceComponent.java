/*
 * Dagger component that builds DeviceModule's bindings on top of those AppComponent exposes, under
 * ActivityScope. It injects the @Inject members of five activities through typed inject methods.
 */
package com.lansaza.active.mvp.di.component;

import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.ui.activity.AddDeviceActivity;
import com.lansaza.active.mvp.ui.activity.InstagramAuthorizeActivity;
import com.lansaza.active.mvp.ui.activity.LauncherScrollActivity;
import com.lansaza.active.mvp.ui.activity.MainActivity;
import com.lansaza.active.mvp.ui.activity.MyDeviceActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceModule.class, dependencies = AppComponent.class)
public interface DeviceComponent {
    /**
     * Dagger injects only the members visible from the parameter's declared type, so each activity
     * needs its own overload.
     */
    void inject(MainActivity activity);
    void inject(MyDeviceActivity activity);
    void inject(AddDeviceActivity activity);
    void inject(LauncherScrollActivity activity);
    void inject(InstagramAuthorizeActivity activity);
}
