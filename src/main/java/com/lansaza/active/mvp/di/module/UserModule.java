package com.lansaza.active.mvp.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.model.UserModel;

import dagger.Module;
import dagger.Provides;

/**
 * Built with the screen that injects itself: it is the view of the UserPresenter, and UserModel its model.
 */
@Module
public class UserModule {
    private UserContract.View view;

    public UserModule(UserContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public UserContract.View provideUserView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public UserContract.Model provideUserModel(UserModel model) {
        return model;
    }
}
