package com.lansaza.active.mvp.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.model.DeviceModel;

import dagger.Module;
import dagger.Provides;

/**
 * Built with the screen that injects itself: it is the view of the DevicePresenter, and DeviceModel its model.
 */
@Module
public class DeviceModule {
    private DeviceContract.View view;

    public DeviceModule(DeviceContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public DeviceContract.View provideDeviceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public DeviceContract.Model provideDeviceModel(DeviceModel model) {
        return model;
    }
}
