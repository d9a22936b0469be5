/*
 * Dagger members injector for AccountDelActivity. injectMembers takes a LoginPresenter from the
 * stored provider and hands it to SuperActivity's injector, which sets the activity's presenter
 * field. create is a static factory that wraps the provider.
 */
package com.lansaza.active.mvp.ui.activity.account;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDelActivity_MembersInjector implements MembersInjector<AccountDelActivity> {
    private final Provider<LoginPresenter> mPresenterProvider;

    public AccountDelActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AccountDelActivity> create(Provider<LoginPresenter> mPresenterProvider) {
        return new AccountDelActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AccountDelActivity instance) {
        SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
