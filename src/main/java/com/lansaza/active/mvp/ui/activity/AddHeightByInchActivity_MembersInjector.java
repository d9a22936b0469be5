/*
 * A Dagger members injector for the inch-height activity. It keeps the UserPresenter provider, and
 * on each injectMembers call it asks the provider for a presenter and hands it to SuperActivity's
 * injector to assign as mPresenter. The static create method is the factory for it.
 */
package com.lansaza.active.mvp.ui.activity;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddHeightByInchActivity_MembersInjector implements MembersInjector<AddHeightByInchActivity> {
    private final Provider<UserPresenter> mPresenterProvider;

    public AddHeightByInchActivity_MembersInjector(Provider<UserPresenter> provider) {
        this.mPresenterProvider = provider;
    }

    public static MembersInjector<AddHeightByInchActivity> create(Provider<UserPresenter> provider) {
        return new AddHeightByInchActivity_MembersInjector(provider);
    }


    @Override
    public void injectMembers(AddHeightByInchActivity addHeightByInchActivity) {
        SuperActivity_MembersInjector.injectMPresenter(addHeightByInchActivity, this.mPresenterProvider.get());
    }
}
