/*
 * Supplies the second find-back screen with its LoginPresenter. The constructor or create keeps a
 * Provider, and each injectMembers call takes one presenter from it and stores it on the activity
 * through the SuperActivity injector, before onViewClicked can use it.
 */
package com.lansaza.active.mvp.ui.activity.account;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFindBackStep2Activity_MembersInjector
    implements MembersInjector<AccountFindBackStep2Activity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public AccountFindBackStep2Activity_MembersInjector(
      Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountFindBackStep2Activity> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new AccountFindBackStep2Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountFindBackStep2Activity instance) {
    // Provider.get runs on every injection, so whether presenters are shared depends on how the
    // provider is scoped.
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
