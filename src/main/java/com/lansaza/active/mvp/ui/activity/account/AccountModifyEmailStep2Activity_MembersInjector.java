/*
 * Dagger members injector that puts a LoginPresenter into AccountModifyEmailStep2Activity. It
 * holds a provider, and each injectMembers call takes one presenter from it and passes it to the
 * SuperActivity injector, which assigns the activity's presenter field.
 */
package com.lansaza.active.mvp.ui.activity.account;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountModifyEmailStep2Activity_MembersInjector implements MembersInjector<AccountModifyEmailStep2Activity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public AccountModifyEmailStep2Activity_MembersInjector(
      Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does exactly what the constructor does.
   */
  public static MembersInjector<AccountModifyEmailStep2Activity> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new AccountModifyEmailStep2Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountModifyEmailStep2Activity instance) {
    // get() is called on every injection, so sharing of the presenter depends on the provider's
    // scope.
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
