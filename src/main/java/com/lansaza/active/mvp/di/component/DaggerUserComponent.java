/*
 * Builds a UserPresenter graph from a UserModule and the AppComponent and injects it into the
 * measuring, chart, profile, weight, height, Fitbit and settings screens and fragments. The
 * Builder requires both inputs, and initialize() chains memoizing providers: the module's view,
 * then UserModel built on the repository manager, then the module's contract-typed model, and
 * finally the presenter. The presenter is constructed from model and view, then receives the
 * AppComponent's members. Every inject on one component shares one presenter. For example,
 * injecting MeasureFragment and then MineFragment builds the presenter during the first call and
 * reuses it in the second.
 */
package com.lansaza.active.mvp.di.component;

import com.jess.arms.di.component.AppComponent;
import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.UserModel;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.presenter.UserPresenter_MembersInjector;
import com.lansaza.active.mvp.ui.activity.AberrantDataActivity;
import com.lansaza.active.mvp.ui.activity.AberrantDataActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.AddHeightByCmActivity;
import com.lansaza.active.mvp.ui.activity.AddHeightByInchActivity;
import com.lansaza.active.mvp.ui.activity.AddHeightByInchActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.FillUserInfoActivity;
import com.lansaza.active.mvp.ui.activity.FitBitActivity;
import com.lansaza.active.mvp.ui.activity.HistoryComparisonActivity;
import com.lansaza.active.mvp.ui.activity.HistoryComparisonActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.KeepBabyMeasureModeActivity;
import com.lansaza.active.mvp.ui.activity.KeepBabyMeasureModeActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.ManualRecordActivity;
import com.lansaza.active.mvp.ui.activity.ManualRecordActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.QuestionSubmitActivity;
import com.lansaza.active.mvp.ui.activity.RulerHistoryActivity;
import com.lansaza.active.mvp.ui.activity.RulerMeasureActivity;
import com.lansaza.active.mvp.ui.activity.TargetWeightSettingActivity;
import com.lansaza.active.mvp.ui.activity.TargetWeightSettingActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.UnitSettingActivity;
import com.lansaza.active.mvp.ui.fragment.AddWeightFragment;
import com.lansaza.active.mvp.ui.fragment.AddWeightFragment_MembersInjector;
import com.lansaza.active.mvp.ui.fragment.ChartFragment;
import com.lansaza.active.mvp.ui.fragment.ChartFragment_MembersInjector;
import com.lansaza.active.mvp.ui.fragment.MeasureFragment;
import com.lansaza.active.mvp.ui.fragment.MeasureFragment_MembersInjector;
import com.lansaza.active.mvp.ui.fragment.MineFragment;
import com.lansaza.active.mvp.ui.fragment.MineFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * UserComponent as dagger-compiler generates it (written by hand: no annotation processor runs). The
 * module's bindings, the model and the presenter are kept once per component; the presenter gets the
 * AppComponent's error handler, app manager, image loader and application.
 */
public final class DaggerUserComponent implements UserComponent {
    /**
     * Assigned only in initialize. DoubleCheck makes the first get() construct the presenter and
     * every later get(), from any inject method or generated injector, return that instance.
     */
    private Provider<UserPresenter> userPresenterProvider;

    /**
     * Reached only through Builder.build(), after both requirements have been checked.
     */
    private DaggerUserComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * A new Builder per call; every component it builds owns a separate presenter and model.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * No object is created while wiring; construction starts at the first inject call, and the
     * repository manager is first read when UserModel is built.
     */
    private void initialize(final Builder builder) {
        UserModule module = builder.userModule;
        AppComponent appComponent = builder.appComponent;
        // The view comes from the module once and is cached, so fragments and activities injected
        // by one component all get a presenter tied to that same view.
        Provider<UserContract.View> viewProvider = DoubleCheck.provider((Provider<UserContract.View>) module::provideUserView);
        // Fails with NullPointerException at first use if the AppComponent returns no repository
        // manager, before a UserModel exists.
        Provider<UserModel> userModelProvider = DoubleCheck.provider((Provider<UserModel>) () -> new UserModel(
                Preconditions.checkNotNullFromComponent(appComponent.repositoryManager())));
        // Depends on the cached UserModel, so provideUserModel is called once and
        // UserContract.Model and UserModel refer to the same instance.
        Provider<UserContract.Model> modelProvider = DoubleCheck.provider(
                (Provider<UserContract.Model>) () -> module.provideUserModel(userModelProvider.get()));
        // Method references defer the AppComponent accessor calls until the presenter's injector
        // reads them.
        MembersInjector<UserPresenter> presenterInjector = UserPresenter_MembersInjector.create(
                appComponent::rxErrorHandler, appComponent::appManager, appComponent::imageLoader, appComponent::application);
        // The constructor runs before injectMembers, so the error handler, app manager, image
        // loader and application are not yet set while UserPresenter's constructor runs; code
        // there cannot rely on them.
        this.userPresenterProvider = DoubleCheck.provider((Provider<UserPresenter>) () -> {
            UserPresenter presenter = new UserPresenter(modelProvider.get(), viewProvider.get());
            presenterInjector.injectMembers(presenter);
            return presenter;
        });
    }

    /**
     * Fragment injectors receive the provider itself; because of memoization, whatever they draw
     * from it is the shared presenter, not a new one per fragment.
     */
    @Override
    public void inject(MeasureFragment fragment) {
        MeasureFragment_MembersInjector.create(userPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(ChartFragment fragment) {
        ChartFragment_MembersInjector.create(userPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(MineFragment fragment) {
        MineFragment_MembersInjector.create(userPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(AddWeightFragment fragment) {
        AddWeightFragment_MembersInjector.create(userPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(TargetWeightSettingActivity activity) {
        TargetWeightSettingActivity_MembersInjector.create(userPresenterProvider).injectMembers(activity);
    }

    /**
     * SuperActivity_MembersInjector sets only the presenter field, and this get() builds the
     * presenter if nothing was injected earlier.
     */
    @Override
    public void inject(UnitSettingActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, userPresenterProvider.get());
    }

    @Override
    public void inject(AberrantDataActivity activity) {
        AberrantDataActivity_MembersInjector.create(userPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(AddHeightByCmActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, userPresenterProvider.get());
    }

    @Override
    public void inject(AddHeightByInchActivity activity) {
        AddHeightByInchActivity_MembersInjector.create(userPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(HistoryComparisonActivity activity) {
        HistoryComparisonActivity_MembersInjector.create(userPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(FitBitActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, userPresenterProvider.get());
    }

    @Override
    public void inject(KeepBabyMeasureModeActivity activity) {
        KeepBabyMeasureModeActivity_MembersInjector.create(userPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(RulerMeasureActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, userPresenterProvider.get());
    }

    @Override
    public void inject(RulerHistoryActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, userPresenterProvider.get());
    }

    @Override
    public void inject(FillUserInfoActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, userPresenterProvider.get());
    }

    @Override
    public void inject(ManualRecordActivity activity) {
        ManualRecordActivity_MembersInjector.create(userPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(QuestionSubmitActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, userPresenterProvider.get());
    }

    /**
     * Holds the two required inputs. Setters throw NullPointerException on null and may be called
     * again to replace a value before build().
     */
    public static final class Builder {
        private UserModule userModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming UserModule or AppComponent if that setter was
         * skipped. Each build() call creates an independent component.
         */
        public UserComponent build() {
            Preconditions.checkBuilderRequirement(userModule, UserModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerUserComponent(this);
        }

        public Builder userModule(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
