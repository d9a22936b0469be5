/*
 * Builds the device screens' presenter from a DeviceModule and the app-wide AppComponent, and
 * injects it into the five activities listed. initialize wires providers in dependency order. The
 * view and model come from the module, with the model wrapping a DeviceModel built on the
 * repository manager. The presenter is then constructed from both and given its injected members.
 * build requires both the module and the AppComponent to have been set first.
 */
package com.lansaza.active.mvp.di.component;

import com.jess.arms.di.component.AppComponent;
import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.model.DeviceModel;
import com.lansaza.active.mvp.presenter.DevicePresenter;
import com.lansaza.active.mvp.presenter.DevicePresenter_MembersInjector;
import com.lansaza.active.mvp.ui.activity.AddDeviceActivity;
import com.lansaza.active.mvp.ui.activity.InstagramAuthorizeActivity;
import com.lansaza.active.mvp.ui.activity.InstagramAuthorizeActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.LauncherScrollActivity;
import com.lansaza.active.mvp.ui.activity.MainActivity;
import com.lansaza.active.mvp.ui.activity.MyDeviceActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * DeviceComponent as dagger-compiler generates it (written by hand: no annotation processor runs). The
 * module's bindings, the model and the presenter are kept once per component; the presenter gets the
 * AppComponent's error handler, app manager, image loader and application.
 */
public final class DaggerDeviceComponent implements DeviceComponent {
    /**
     * A DoubleCheck provider: the first get builds the presenter and every later get returns that
     * same object, so all activities injected by one component share one presenter.
     */
    private Provider<DevicePresenter> devicePresenterProvider;

    private DaggerDeviceComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        DeviceModule module = builder.deviceModule;
        AppComponent appComponent = builder.appComponent;
        Provider<DeviceContract.View> viewProvider = DoubleCheck.provider((Provider<DeviceContract.View>) module::provideDeviceView);
        Provider<DeviceModel> deviceModelProvider = DoubleCheck.provider((Provider<DeviceModel>) () -> new DeviceModel(
                Preconditions.checkNotNullFromComponent(appComponent.repositoryManager())));
        Provider<DeviceContract.Model> modelProvider = DoubleCheck.provider(
                (Provider<DeviceContract.Model>) () -> module.provideDeviceModel(deviceModelProvider.get()));
        // Each of the four members is read from the AppComponent when the injector runs, not when
        // the providers are wired.
        MembersInjector<DevicePresenter> presenterInjector = DevicePresenter_MembersInjector.create(
                appComponent::rxErrorHandler, appComponent::appManager, appComponent::imageLoader, appComponent::application);
        this.devicePresenterProvider = DoubleCheck.provider((Provider<DevicePresenter>) () -> {
            DevicePresenter presenter = new DevicePresenter(modelProvider.get(), viewProvider.get());
            // Members are set after the constructor, so the constructor itself cannot use the
            // error handler, app manager, image loader or application.
            presenterInjector.injectMembers(presenter);
            return presenter;
        });
    }

    @Override
    public void inject(MainActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, devicePresenterProvider.get());
    }

    @Override
    public void inject(MyDeviceActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, devicePresenterProvider.get());
    }

    @Override
    public void inject(AddDeviceActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, devicePresenterProvider.get());
    }

    @Override
    public void inject(LauncherScrollActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, devicePresenterProvider.get());
    }

    @Override
    public void inject(InstagramAuthorizeActivity activity) {
        // This activity receives the presenter through its own members injector, which reads the
        // same scoped provider and so gets the shared presenter.
        InstagramAuthorizeActivity_MembersInjector.create(devicePresenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private DeviceModule deviceModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public DeviceComponent build() {
            // Throws IllegalStateException when either part was never set; the setters already
            // reject null.
            Preconditions.checkBuilderRequirement(deviceModule, DeviceModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerDeviceComponent(this);
        }

        public Builder deviceModule(DeviceModule deviceModule) {
            this.deviceModule = Preconditions.checkNotNull(deviceModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
