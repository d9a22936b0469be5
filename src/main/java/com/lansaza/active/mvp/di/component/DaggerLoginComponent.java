/*
 * Builds a LoginPresenter graph from a LoginModule and the app-wide AppComponent, and hands that
 * presenter to each login and account screen. The Builder collects both inputs and build() checks
 * that they are set. The constructor's initialize() then wires lazy, memoizing providers: the view
 * and model come from the module, LoginModel comes from the repository manager, and the presenter
 * is made from model and view with AppComponent members filled in afterwards. Nothing is created
 * until the first inject call, and every later inject on the same component receives the same
 * presenter, bound to the view the module was built with.
 */
package com.lansaza.active.mvp.di.component;

import com.jess.arms.di.component.AppComponent;
import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.model.LoginModel;
import com.lansaza.active.mvp.presenter.LoginPresenter;
import com.lansaza.active.mvp.presenter.LoginPresenter_MembersInjector;
import com.lansaza.active.mvp.ui.activity.ForgetPswActivity;
import com.lansaza.active.mvp.ui.activity.LoginActivity;
import com.lansaza.active.mvp.ui.activity.ModifyPswActivity;
import com.lansaza.active.mvp.ui.activity.RegisterStepOneActivity;
import com.lansaza.active.mvp.ui.activity.SystemSettingActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.account.AccountDelActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountDelActivity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep1Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep1Activity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep2Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep2Activity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep3Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep4Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep1Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep1Activity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep2Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep2Activity_MembersInjector;
import com.lansaza.active.mvp.ui.activity.account.ForgetPswStep2Activity;
import com.lansaza.active.mvp.ui.activity.account.ForgetPswStep2Activity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * LoginComponent as dagger-compiler generates it (written by hand: no annotation processor runs). The
 * module's bindings, the model and the presenter are kept once per component; the presenter gets the
 * AppComponent's error handler, app manager, image loader and application.
 */
public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Set once in initialize and wrapped by DoubleCheck, so the first get() builds the presenter
     * and every later get() returns that same object for as long as this component lives.
     */
    private Provider<LoginPresenter> loginPresenterProvider;

    /**
     * Private, so the only way in is Builder.build(), which has already checked that the module
     * and the AppComponent are present; initialize therefore reads them without null checks.
     */
    private DaggerLoginComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Each call gives a fresh Builder, and components built from different builders share nothing,
     * each with its own presenter.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only wires providers: no model, view or presenter is created here, and the AppComponent's
     * repositoryManager() is not called until the model is first needed.
     */
    private void initialize(final Builder builder) {
        LoginModule module = builder.loginModule;
        AppComponent appComponent = builder.appComponent;
        // Cached, so the module's view is read once; the presenter always gets this view,
        // whichever screen is injected later.
        Provider<LoginContract.View> viewProvider = DoubleCheck.provider((Provider<LoginContract.View>) module::provideLoginView);
        // checkNotNullFromComponent throws NullPointerException at first use if the AppComponent
        // returns a null repository manager, rather than building a model around null.
        Provider<LoginModel> loginModelProvider = DoubleCheck.provider((Provider<LoginModel>) () -> new LoginModel(
                Preconditions.checkNotNullFromComponent(appComponent.repositoryManager())));
        // provideLoginModel receives the cached LoginModel, so the contract-typed model and the
        // concrete model are one object.
        Provider<LoginContract.Model> modelProvider = DoubleCheck.provider(
                (Provider<LoginContract.Model>) () -> module.provideLoginModel(loginModelProvider.get()));
        // The four AppComponent accessors are passed as method references, so they run when the
        // injector reads them, not at wiring time.
        MembersInjector<LoginPresenter> presenterInjector = LoginPresenter_MembersInjector.create(
                appComponent::rxErrorHandler, appComponent::appManager, appComponent::imageLoader, appComponent::application);
        // Order matters here: the constructor gets the model and view first, then injectMembers
        // sets the AppComponent-supplied fields, so those fields are still unset inside the
        // LoginPresenter constructor.
        this.loginPresenterProvider = DoubleCheck.provider((Provider<LoginPresenter>) () -> {
            LoginPresenter presenter = new LoginPresenter(modelProvider.get(), viewProvider.get());
            presenterInjector.injectMembers(presenter);
            return presenter;
        });
    }

    /**
     * Screens injected through SuperActivity_MembersInjector only get their presenter field set,
     * and this get() is what builds the presenter if no screen was injected before.
     */
    @Override
    public void inject(RegisterStepOneActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, loginPresenterProvider.get());
    }

    @Override
    public void inject(LoginActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, loginPresenterProvider.get());
    }

    @Override
    public void inject(ForgetPswActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, loginPresenterProvider.get());
    }

    /**
     * This screen has its own generated injector, which is handed the provider itself rather than
     * a presenter; because the provider is memoized, anything it draws is the same shared
     * presenter.
     */
    @Override
    public void inject(ForgetPswStep2Activity activity) {
        ForgetPswStep2Activity_MembersInjector.create(loginPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(SystemSettingActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, loginPresenterProvider.get());
    }

    @Override
    public void inject(AccountModifyEmailStep1Activity activity) {
        AccountModifyEmailStep1Activity_MembersInjector.create(loginPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(AccountModifyEmailStep2Activity activity) {
        AccountModifyEmailStep2Activity_MembersInjector.create(loginPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(AccountFindBackStep1Activity activity) {
        AccountFindBackStep1Activity_MembersInjector.create(loginPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(AccountFindBackStep2Activity activity) {
        AccountFindBackStep2Activity_MembersInjector.create(loginPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(AccountFindBackStep3Activity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, loginPresenterProvider.get());
    }

    @Override
    public void inject(AccountFindBackStep4Activity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, loginPresenterProvider.get());
    }

    @Override
    public void inject(AccountBindEmailActivity activity) {
        AccountBindEmailActivity_MembersInjector.create(loginPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(AccountDelActivity activity) {
        AccountDelActivity_MembersInjector.create(loginPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(ModifyPswActivity activity) {
        SuperActivity_MembersInjector.injectMPresenter(activity, loginPresenterProvider.get());
    }

    /**
     * Collects the two required inputs. Each setter rejects null at once with a
     * NullPointerException, and setters may be called in any order, or called again to replace a
     * value.
     */
    public static final class Builder {
        private LoginModule loginModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing class if either setter was never called.
         * Calling build twice gives two independent components with separate presenters.
         */
        public LoginComponent build() {
            Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerLoginComponent(this);
        }

        public Builder loginModule(LoginModule loginModule) {
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
