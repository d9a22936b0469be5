/*
 * Dagger members injector for AccountBindEmailActivity. It holds a provider of LoginPresenter, and
 * on each injectMembers call it takes an instance from that provider and passes it to
 * SuperActivity's injector, which sets the activity's presenter field.
 */
package com.lansaza.active.mvp.ui.activity.account;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountBindEmailActivity_MembersInjector implements MembersInjector<AccountBindEmailActivity> {
    private final Provider<LoginPresenter> mPresenterProvider;

    public AccountBindEmailActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that wraps the constructor. The provider is only stored here and is not
     * called until injection.
     */
    public static MembersInjector<AccountBindEmailActivity> create(Provider<LoginPresenter> mPresenterProvider) {
        return new AccountBindEmailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AccountBindEmailActivity instance) {
        SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
