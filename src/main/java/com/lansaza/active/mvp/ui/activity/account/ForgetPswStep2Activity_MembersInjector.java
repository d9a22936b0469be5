/*
 * Dagger members injector that puts a LoginPresenter into ForgetPswStep2Activity. It holds a
 * provider, and each injectMembers call takes a presenter from it and hands it to the
 * SuperActivity injector, which sets the activity's presenter field.
 */
package com.lansaza.active.mvp.ui.activity.account;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPswStep2Activity_MembersInjector implements MembersInjector<ForgetPswStep2Activity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public ForgetPswStep2Activity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does exactly what the constructor does.
   */
  public static MembersInjector<ForgetPswStep2Activity> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new ForgetPswStep2Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPswStep2Activity instance) {
    // The provider's scope decides whether this presenter is shared with other screens.
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
