package com.lansaza.active.mvp.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.model.LoginModel;

import dagger.Module;
import dagger.Provides;

/**
 * Built with the screen that injects itself: it is the view of the LoginPresenter, and LoginModel its model.
 */
@Module
public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LoginContract.View provideLoginView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public LoginContract.Model provideLoginModel(LoginModel model) {
        return model;
    }
}
